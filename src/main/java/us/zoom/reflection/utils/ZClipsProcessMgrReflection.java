/*
 * Logs the full command line and then asks the ZClipsProcessMgr singleton to start a process with
 * it, returning the manager's int result unchanged.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;

import com.belrozo.videobox.ptapp.ZClipsProcessMgr;

@Keep
public class ZClipsProcessMgrReflection {

    private static final String TAG = "ZClipsProcessMgrReflection";

    public static int createZClipsProcess(String commandLine) {
        ReflectionLog.logError(TAG, "[createZClipsProcess] is called, commandLine=%s", commandLine);
        return ZClipsProcessMgr.getInstance().createZClipsProcess(commandLine);
    }

}
