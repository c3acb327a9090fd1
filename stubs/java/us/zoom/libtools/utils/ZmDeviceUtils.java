// Stand-in for the meeting SDK's device-info helpers: answered from Build, ActivityManager, the JVM and the configuration.
package us.zoom.libtools.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import us.zoom.libtools.ZmBaseApplication;

public class ZmDeviceUtils {
    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = ZmBaseApplication.getAppContext();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) am.getMemoryInfo(info);
        }
        return info;
    }

    public static int getApiLevel() { return Build.VERSION.SDK_INT; }
    public static int getAvailableMemorySizeInKB() { return (int) (memoryInfo().availMem / 1024); }
    public static int getFreeMemorySizeInKB() { return (int) (Runtime.getRuntime().freeMemory() / 1024); }
    public static int getTotalMemorySizeInKB() { return (int) (memoryInfo().totalMem / 1024); }
    public static String getManufacturer() { return String.valueOf(Build.MANUFACTURER); }
    public static String getModel() { return String.valueOf(Build.MODEL); }
    public static String getProductName() { return String.valueOf(Build.PRODUCT); }
    public static String getOSVersion() { return String.valueOf(Build.VERSION.RELEASE); }
    public static boolean isDeviceSupportWebWB() { return Build.VERSION.SDK_INT >= 24; }
    public static boolean isTabletNew() { return isTabletOrTV(); }
    /** a tablet is a screen of 600dp or more */
    public static boolean isTabletNew(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
    public static boolean isTabletOrTV() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) return false;
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    public static long getCpuFreqAvg() { return getCPUKernelFrequency(0, 0); }
    public static String getPreferredCpuABI() { return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : ""; }
    public static int getCPUKernalNumbers() { return Runtime.getRuntime().availableProcessors(); }
    /** No cpufreq files are read here: 0 kHz. */
    public static int getCPUKernelFrequency(int cpu, int type) { return 0; }
}
