/*
 * Forwards process-management calls to the ConfProcessMgr singleton, fetching it with getInstance
 * on every call, and returns its int or boolean results unchanged.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;

import com.belrozo.videobox.ptapp.ConfProcessMgr;

@Keep
public class ConfProcessMgrReflection {

    private static final String TAG = "ConfProcessMgrReflection";

    public static int createConfProcess(String commandLine) {
        ReflectionLog.logError(TAG, "[createConfProcess] is called, commandLine=%s", commandLine);
        // The command line is logged in full before it is handed to the manager.
        return ConfProcessMgr.getInstance().createConfProcess(commandLine);
    }

    public static int getLastError() {
        ReflectionLog.logError(TAG, "[getLastError] is called");
        return ConfProcessMgr.getInstance().getLastError();
    }

    /**
     * Unlike the other methods in this class, this check writes no log line.
     */
    public static boolean isConfProcessRunning() {
        return ConfProcessMgr.getInstance().isConfProcessRunning();
    }

    /**
     * The pid passed in is not included in the log message.
     */
    public static boolean terminateConfProcess(int pid) {
        ReflectionLog.logError(TAG, "[terminateConfProcess] is called");
        return ConfProcessMgr.getInstance().terminateConfProcess(pid);
    }

}
