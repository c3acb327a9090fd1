/*
 * Reports device properties. Every method is private, so code outside the class can reach them
 * only through reflection. Each one logs and then returns a ZmDeviceUtils value. Two methods do
 * more: getTotalRAMGB converts kilobytes to whole gigabytes, and isDeviceSupportVB guards its
 * check by thread and catches failures.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.TraceLogger;
import us.zoom.proguard.VideoBoxSupport;

@Keep
public class DeviceReflection {

    private static final String TAG = "DeviceReflection";

    private static int getApiLevel() {
        ReflectionLog.logError(TAG, "[getApiLevel] is called");
        return ZmDeviceUtils.getApiLevel();
    }

    private static int getAvailableMemorySizeInKB() {
        ReflectionLog.logError(TAG, "[getAvailableMemorySizeInKB] is called");
        return ZmDeviceUtils.getAvailableMemorySizeInKB();
    }

    private static int getFreeMemorySizeInKB() {
        ReflectionLog.logError(TAG, "[getFreeMemorySizeInKB] is called");
        return ZmDeviceUtils.getFreeMemorySizeInKB();
    }

    @NonNull
    private static String getManufacturer() {
        ReflectionLog.logError(TAG, "[getManufacturer] is called");
        return ZmDeviceUtils.getManufacturer();
    }

    @NonNull
    private static String getModel() {
        ReflectionLog.logError(TAG, "[getModel] is called");
        return ZmDeviceUtils.getModel();
    }

    @NonNull
    private static String getOSVersion() {
        ReflectionLog.logError(TAG, "[getOSVersion] is called");
        return ZmDeviceUtils.getOSVersion();
    }

    private static int getTotalMemorySizeInKB() {
        ReflectionLog.logError(TAG, "[getTotalMemorySizeInKB] is called");
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }

    private static int getTotalRAMGB() {
        ReflectionLog.logError(TAG, "[getTotalRAMGB] is called");
        // Integer division truncates. For example, 3,900,000 KB / 1,048,576 gives 3, so a device
        // just under 4 GB reports 3, and anything under 1 GB reports 0.
        return ZmDeviceUtils.getTotalMemorySizeInKB() / (1024 * 1024);
    }

    private static boolean isDeviceSupportVB() {
        ReflectionLog.logError(TAG, "[isDeviceSupportVB] is called");
        try {
            // The support check is allowed only on the main thread. Any other thread gets a report
            // through ExceptionReporter and an answer of false.
            if (!TraceLogger.isMainThread()) {
                ExceptionReporter.report("isDeviceSupportVB must be called from the main thread");
                return false;
            }
            return VideoBoxSupport.isSupported();
        } catch (Throwable throwable) {
            // Any Throwable, including an Error, goes to the process's default uncaught-exception
            // handler instead of propagating, and the caller receives false.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return false;
        }
    }

    private static boolean isDeviceSupportWebWB() {
        ReflectionLog.logError(TAG, "[isDeviceSupportWebWB] is called");
        return ZmDeviceUtils.isDeviceSupportWebWB();
    }

    private static boolean isTabletNew() {
        ReflectionLog.logError(TAG, "[isTabletNew] is called");
        return ZmDeviceUtils.isTabletNew();
    }

    private static boolean isTabletOrTV() {
        ReflectionLog.logError(TAG, "[isTabletOrTV] is called");
        return ZmDeviceUtils.isTabletOrTV();
    }

}
