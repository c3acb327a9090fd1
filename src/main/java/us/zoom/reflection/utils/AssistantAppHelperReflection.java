/*
 * Wraps helper-process queries behind static, logged entry points. Only the pid query does real
 * work, by reading it from the application singleton; the other two methods return or do nothing
 * on their own.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;

import com.belrozo.videobox.VideoBoxApplication;

@Keep
public class AssistantAppHelperReflection {

    private static final String TAG = "AssistantAppHelperReflection";

    public static int getAssistantPid() {
        ReflectionLog.logError(TAG, "[getAssistantPid] is called");
        // getNonNullInstance is used so the call chain goes straight to getPTProcessId without a
        // null check here.
        return VideoBoxApplication.getNonNullInstance().getPTProcessId();
    }

    /**
     * Reports true without checking anything and without logging.
     */
    public static boolean isAssistantRunning() {
        return true;
    }

    /**
     * Only writes the log line; no process is stopped here.
     */
    public static void stopAssistantApp() {
        ReflectionLog.logError(TAG, "[stopAssistantApp] is called");
    }

}
