/*
 * Supplies machine and CPU statistics through logged wrappers. Two public methods forward a type
 * and/or pid to MachInfoHelper. A private method, reachable from outside only through reflection,
 * returns ZmDeviceUtils' average CPU frequency.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belrozo.cmmlib.MachInfoHelper;

import us.zoom.libtools.model.CmmMachInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;

@Keep
public class MachInfoHelperReflection {

    private static final String TAG = "MachInfoHelperReflection";

    @NonNull
    public static CmmMachInfo getCmmMachInfo(int type, int pid) {
        ReflectionLog.logError(TAG, "[getCmmMachInfo] is called, type=%d, pid=%d", type, pid);
        // Both ints are forwarded unchanged; the result is declared non-null.
        return MachInfoHelper.getCmmMachInfo(type, pid);
    }

    private static long getCpuFreqAvg() {
        ReflectionLog.logError(TAG, "[getCpuFreqAvg] is called");
        return ZmDeviceUtils.getCpuFreqAvg();
    }

    public static double getProcessCpuUsage(int pid) {
        ReflectionLog.logError(TAG, "[getProcessCpuUsage] is called, pid=%d", pid);
        // CPU usage comes back as a double, unrounded, exactly as MachInfoHelper computes it.
        return MachInfoHelper.getProcessCpuUsage(pid);
    }

}
