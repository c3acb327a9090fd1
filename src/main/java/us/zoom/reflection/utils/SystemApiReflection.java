/*
 * Reports system, locale, display and hardware details as values that are mostly strings. Most
 * methods are private and can be reached from outside only through reflection; getClientInfo,
 * getHardwareInfo and getOSInfo are public. Each method logs first. Some return a helper's value
 * directly, while others assemble a labelled string with MessageBuilder or concatenation. No state
 * is kept, so the methods can be called in any order.
 */
package us.zoom.reflection.utils;

import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.SystemInfoHelper;
import com.belrozo.videobox.ptapp.sysinfo.SystemInfoAcquisition;

import java.util.Locale;
import java.util.TimeZone;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.GpuInfo;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.StringUtils;

@Keep
public class SystemApiReflection {

    private static final String TAG = "SystemApiReflection";

    private static long elapsedRealTime() {
        ReflectionLog.logError(TAG, "[elapsedRealTime] is called");
        // Milliseconds since boot, including time spent asleep, as defined by
        // SystemClock.elapsedRealtime.
        return SystemClock.elapsedRealtime();
    }

    @NonNull
    private static String getCPUType() {
        ReflectionLog.logError(TAG, "[getCPUType] is called");
        // Builds one semicolon-separated string of the form CPU_ABI:<abi>;CPU Kernels:<count>;CPU
        // Frequency:<value>, with the frequency taken from ZmDeviceUtils using the two fixed
        // arguments shown.
        return MessageBuilder.create("CPU_ABI:").append(ZmDeviceUtils.getPreferredCpuABI()).append(";CPU Kernels:").append(ZmDeviceUtils.getCPUKernalNumbers()).append(";CPU Frequency:").append(ZmDeviceUtils.getCPUKernelFrequency(0, 2)).toString();
    }

    @NonNull
    public static String getClientInfo() {
        ReflectionLog.logError(TAG, "[getClientInfo] is called");
        // A constant, independent of device or build.
        return "Android";
    }

    @Nullable
    private static String getCurrentTimeZoneDisplayName() {
        ReflectionLog.logError(TAG, "[getCurrentTimeZoneDisplayName] is called");
        // The time zone's name is rendered in the device's current default locale, so the same
        // zone can read differently after a language change.
        return TimeZone.getDefault().getDisplayName(Locale.getDefault());
    }

    @Nullable
    private static String getCurrentTimeZoneID() {
        ReflectionLog.logError(TAG, "[getCurrentTimeZoneID] is called");
        // Returns the default zone's identifier, such as Europe/Paris, rather than a display name.
        return TimeZone.getDefault().getID();
    }

    @NonNull
    private static String getDeviceName() {
        ReflectionLog.logError(TAG, "[getDeviceName] is called");
        return SystemInfoAcquisition.getDeviceNameImpl();
    }

    @NonNull
    private static String getGPUModel() {
        ReflectionLog.logError(TAG, "[getGPUModel] is called");
        // StringUtils.safeString wraps the GPU model so that this method still meets its non-null
        // contract.
        return StringUtils.safeString(GpuInfo.getModel());
    }

    @NonNull
    private static String getHardwareFingerprint() {
        ReflectionLog.logError(TAG, "[getHardwareFingerprint] is called");
        return SystemInfoAcquisition.getHardwareFingerprintImpl();
    }

    @NonNull
    public static String getHardwareInfo() {
        ReflectionLog.logError(TAG, "[getHardwareInfo] is called");
        return SystemInfoHelper.getHardwareInfo();
    }

    @NonNull
    private static String getLanguageSetting() {
        ReflectionLog.logError(TAG, "[getLanguageSetting] is called");
        return SystemInfoAcquisition.getLanguageImpl();
    }

    @NonNull
    private static String getMacAddress() {
        ReflectionLog.logError(TAG, "[getMacAddress] is called");
        return SystemInfoAcquisition.getMacAddressImpl();
    }

    @NonNull
    private static String getNetworkType() {
        ReflectionLog.logError(TAG, "[getNetworkType] is called");
        String[] mccAndMnc = SystemInfoAcquisition.getMccAndMncImpl();
        // Expects an array with at least two entries, index 0 for the mobile country code and
        // index 1 for the network code. It yields strings such as mcc:001;mnc:01.
        return MessageBuilder.create("mcc:").append(mccAndMnc[0]).append(";mnc:").append(mccAndMnc[1]).toString();
    }

    @NonNull
    public static String getOSInfo() {
        ReflectionLog.logError(TAG, "[getOSInfo] is called");
        // Puts Android and a space in front of the Build.VERSION.RELEASE string.
        return MessageBuilder.create("Android ").append(Build.VERSION.RELEASE).toString();
    }

    @NonNull
    private static String getRegionName() {
        ReflectionLog.logError(TAG, "[getRegionName] is called");
        // The country ISO code is passed through StringUtils.safeString so that this method still
        // meets its non-null contract.
        return StringUtils.safeString(SystemInfoAcquisition.getCountryIsoImpl());
    }

    @NonNull
    private static String getResolution() {
        ReflectionLog.logError(TAG, "[getResolution] is called");
        // Width comes first, then x, then height, as in 1080x2340. The application instance is
        // fetched separately for each dimension.
        return DisplayUtils.getScreenWidth(VideoBoxApplication.getNonNullInstance()) + "x" + DisplayUtils.getScreenHeight(VideoBoxApplication.getNonNullInstance());
    }

    @NonNull
    private static String getScreenSizeIn() {
        ReflectionLog.logError(TAG, "[getScreenSizeIn] is called");
        return SystemInfoAcquisition.getScreenSizeInImpl();
    }

    @NonNull
    private static String getSystemManuManufacturer() {
        ReflectionLog.logError(TAG, "[getSystemManuManufacturer] is called");
        // Returns the same value as DeviceReflection.getManufacturer, because both read
        // ZmDeviceUtils.getManufacturer.
        return ZmDeviceUtils.getManufacturer();
    }

    @NonNull
    private static String getSystemProductName() {
        ReflectionLog.logError(TAG, "[getSystemProductName] is called");
        return ZmDeviceUtils.getProductName();
    }

}
