// Stand-in for the meeting SDK's application object: a context wrapper over the app context set by the host (else the
// running application), the main-process id, and whether the conference process runs (with its listeners).
package com.belrozo.videobox;

import android.app.ActivityThread;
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

    /** The instance set by {@link #init}, or one over the running application when there is none or it is another. */
    public static VideoBoxApplication getNonNullInstance() {
        Context app = ActivityThread.currentApplication();
        if (app != null && (instance == null || instance.getApplicationContext() != app.getApplicationContext())) instance = new VideoBoxApplication(app);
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

    private static boolean confProcessRunning;
    private static final java.util.List<us.zoom.proguard.MeetingEventListener> confProcessListeners = new java.util.ArrayList<>();

    public boolean isConfProcessRunning() { return confProcessRunning; }
    public void addConfProcessListener(us.zoom.proguard.MeetingEventListener l) { if (!confProcessListeners.contains(l)) confProcessListeners.add(l); }
    public void removeConfProcessListener(us.zoom.proguard.MeetingEventListener l) { confProcessListeners.remove(l); }

    /** the conference process started or stopped: its listeners are told */
    public static void setConfProcessRunning(boolean running) {
        confProcessRunning = running;
        for (us.zoom.proguard.MeetingEventListener l : new java.util.ArrayList<>(confProcessListeners)) {
            if (running) l.onConfProcessStarted(); else l.onConfProcessStopped();
        }
    }
}
