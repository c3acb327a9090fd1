/*
 * Collects memory and CPU figures for the current process and the device, and keeps a shared
 * CmmMachInfo singleton filled from the platform's per-process memory report. The public getters
 * for memory usage and the summary code first call updateCmmMachInfo to rebuild that singleton for
 * a given process id, then read a value back from it. CPU usage is taken from a shared tracker,
 * which is sampled right before it is read. getMemoryInfoTest runs every memory probe in turn and
 * only writes what it finds to the log; it returns nothing. Any probe that fails is logged or
 * skipped and does not throw to the caller.
 */
package com.belrozo.cmmlib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.model.CmmMachInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.CpuUsageTracker;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageFormatKt;

public class MachInfoHelper {
    private static final String TAG = "MachInfoHelper";

    @NonNull
    private static String getCPUInfo(@NonNull String filter) {
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr);
            String text;
            while ((text = reader.readLine()) != null) {
                if (text.contains(filter)) {
                    return text;
                }
            }
        } catch (Exception e) {
            // Read errors are logged here and the method falls through to the empty-string result.
            Logger.log(TAG, MessageFormatKt.concat("getCPUInfo: Exception ", e));
        }
        return "";
    }

    @NonNull
    public static CmmMachInfo getCmmMachInfo(int type, int processId) {
        // The shared singleton is rebuilt for processId and then returned, so callers get the same
        // instance on every call.
        updateCmmMachInfo(processId);
        return CmmMachInfo.getInstance();
    }

    @Deprecated
    private static long getCpuFreqAvg() {
        return ZmDeviceUtils.getCpuFreqAvg();
    }

    private static void getMemoryInfoByActivityManager(@NonNull ActivityManager am) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        // Used memory is derived, not reported: for example totalMem 8000 and availMem 3000 give
        // useMem 5000, in the same units as the two inputs.
        long useMem = totalMem - availMem;
        boolean lowMemory = memoryInfo.lowMemory;
        long threshold = memoryInfo.threshold;
        String text = String.format(Locale.US, "totalMem=%d, availMem=%d, useMem=%d, lowMemory=%b, threshold=%d",
                totalMem, availMem, useMem, lowMemory, threshold);
        Logger.log(TAG, "getMemoryInfoByActivityManager: %s\n", text);
    }

    private static void getMemoryInfoByDebug(@NonNull ActivityManager am) {
        Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        // A single pid is requested, so anything other than exactly one entry is treated as no
        // data.
        if (memoryInfo == null || memoryInfo.length != 1) {
            return;
        }
        Debug.MemoryInfo debugMemoryInfo = memoryInfo[0];
        if (debugMemoryInfo == null) {
            return;
        }
        String debugText = "=========== Debug.MemoryInfo start ===========\n";
        debugText += String.format(Locale.US, "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d\n",
                debugMemoryInfo.getTotalPss(), debugMemoryInfo.getTotalSharedDirty(), debugMemoryInfo.getTotalPrivateDirty());
        debugText += String.format(Locale.US, "Dalvik:[%d, %d, %d]\n",
                debugMemoryInfo.dalvikPss, debugMemoryInfo.dalvikSharedDirty, debugMemoryInfo.dalvikPrivateDirty);
        debugText += String.format(Locale.US, "Native:[%d, %d, %d]\n",
                debugMemoryInfo.nativePss, debugMemoryInfo.nativeSharedDirty, debugMemoryInfo.nativePrivateDirty);
        debugText += String.format(Locale.US, "Other:[%d, %d, %d]\n",
                debugMemoryInfo.otherPss, debugMemoryInfo.otherSharedDirty, debugMemoryInfo.otherPrivateDirty);
        // Besides feeding the log text, this call refills the shared singleton from this process's
        // figures, so it changes what the getters return.
        CmmMachInfo machInfo = CmmMachInfo.getInstance().build(debugMemoryInfo);
        debugText += machInfo.toString();
        debugText += "=========== Debug.MemoryInfo end ===========\n";
        Logger.log(TAG, "getMemoryInfoByDebug: %s\n", debugText);

        // Each entry of the per-process memory stats map is logged as its own line after the
        // summary block.
        Map<String, String> memoryStats = debugMemoryInfo.getMemoryStats();
        Set<String> keySet = memoryStats.keySet();
        for (String key : keySet) {
            Logger.log(TAG, "getMemoryInfoByDebug: memoryStats key=%s, value=%s", key, memoryStats.get(key));
        }
    }

    private static void getMemoryInfoByDebugNative() {
        // 使用 android.os.Debug 来获取 native Heap 情况, in bytes
        long nativeHeapSize = Debug.getNativeHeapSize();
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
        long peakProcessMemoryUsed = Debug.getPss();

        // Debug.getPss() reports the process's current PSS, which the log labels Pss.
        String summary = String.format(Locale.US, "nativeHeap=%d, nativeFree=%d, nativeAlloc=%d, Pss=%d",
                nativeHeapSize, nativeHeapFreeSize, nativeHeapAllocatedSize, peakProcessMemoryUsed);
        Logger.log(TAG, "getMemoryInfoByDebugNative: %s\n", summary);
        Map<String, String> runtimeStats = Debug.getRuntimeStats();
        // getRuntimeStats is checked for null before its keys are walked.
        if (runtimeStats != null) {
            Set<String> keySet = runtimeStats.keySet();
            for (String key : keySet) {
                Logger.log(TAG, "getMemoryInfoByDebugNative: getRuntimeStats key=%s, value=%s", key, runtimeStats.get(key));
            }
        }
    }

    private static void getMemoryInfoByRuntime() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();
        // Allocated heap is what is in use now: the current heap size minus its free part.
        // maxMemory is the most the heap may grow to.
        long allocatedMemory = totalMemory - freeMemory;
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        String summary = String.format(Locale.US, "maxMemory=%d, totalMemory=%d, freeMemory=%d, allocatedMemory=%d, availableProcessors=%d",
                maxMemory, totalMemory, freeMemory, allocatedMemory, availableProcessors);
        Logger.log(TAG, "getMemoryInfoByRuntime: %s\n", summary);
    }

    public static void getMemoryInfoTest() {
        // These three probes need no Context, so they run even when the app context or
        // ActivityManager is missing and the method returns early below.
        getMemoryInfoByRuntime();
        getMemoryInfoByDebugNative();
        getMemoryInfoByProMeminfoFile();
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }
        getMemoryInfoByActivityManager(am);
        getMemoryInfoByDebug(am);
        int deviceFrequency = ZmDeviceUtils.getCPUKernelFrequency(0, 0);
        // Samples CPU usage for this process, so the reading is taken now rather than left from an
        // earlier call.
        double cpuUsage = getProcessCpuUsage(Process.myPid());
        Logger.log(TAG, "cpuFreq: %d, processCpuUsage=%.2f", deviceFrequency, cpuUsage);
    }

    public static double getProcessCpuUsage(int processId) {
        // The tracker is sampled for this pid before it is read, so the value reflects this call's
        // sample.
        CpuUsageTracker.getInstance().sample(new int[]{processId});
        return CpuUsageTracker.getInstance().getCpuUsage(processId);
    }

    public static float getProcessMemPercent() {
        long totalMem = getTotalMemory();
        // A zero or negative total would break the division below, so the method returns 0
        // instead.
        if (totalMem <= 0) {
            return 0;
        }
        int pid = Process.myPid();
        long curMem = getProcessMemUsage(pid);
        // Gives a percentage of total memory: curMem 200000 with totalMem 4000000 gives 200000 /
        // 4000000 * 100 = 5.0.
        return curMem * 1.0f / totalMem * 100f;
    }

    public static long getProcessMemUsage(int processId) {
        updateCmmMachInfo(processId);
        // If the update could not run, this reads whatever the singleton held from an earlier
        // build.
        return CmmMachInfo.getInstance().getTotalPss();
    }

    public static long getProcessSummaryCode(int processId) {
        updateCmmMachInfo(processId);
        return CmmMachInfo.getInstance().getSummaryCode();
    }

    public static long getTotalMemory() {
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }

    /**
     * Refreshes the shared singleton from the platform's memory report for processId. It returns
     * without changing anything when there is no app context or ActivityManager, or when the
     * report is not exactly one non-null entry. In those cases callers read the values from the
     * last successful build.
     */
    private static void updateCmmMachInfo(int processId) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{processId});
        if ((memoryInfos != null) && (memoryInfos.length == 1) && (memoryInfos[0] != null)) {
            CmmMachInfo.getInstance().build(memoryInfos[0]);
        }
    }

    private static void getMemoryInfoByProMeminfoFile() {
        // Try-with-resources closes both readers. Each line of /proc/meminfo is logged as it is
        // read, and any exception is logged instead of thrown.
        try (FileReader fr = new FileReader("/proc/meminfo")) {
            try (BufferedReader reader = new BufferedReader(fr)) {
                String text;
                while ((text = reader.readLine()) != null) {
                    Logger.log(TAG, "getMemoryInfoByProMeminfoFile: %s", text);
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, MessageFormatKt.concat("getMemoryInfoByProMeminfoFile: Exception ", e));
        }
    }
}
