// Stand-in for the meeting SDK's application object: a context wrapper over the app context set by the host, and the
// main-process id.
package com.belrozo.videobox;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Process;
import android.app.Application;

public class VideoBoxApplication extends ContextWrapper {
    private static VideoBoxApplication instance;
    private int ptProcessId = Process.myPid();

    private VideoBoxApplication(Context base) { super(base); }

    public static void init(Context context) { instance = context == null ? null : new VideoBoxApplication(context.getApplicationContext()); }

    public static VideoBoxApplication getInstance() { return instance; }

    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) throw new IllegalStateException("VideoBoxApplication not initialised");
        return instance;
    }

    public int getPTProcessId() { return ptProcessId; }
    public void setPTProcessId(int pid) { ptProcessId = pid; }

    /** The running application (the host's), whether or not init was called. */
    public static Context getGlobalContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
