// Stand-in for the meeting SDK's thread helper: whether the caller is on the main thread; a trace line goes to the log.
package us.zoom.proguard;

import android.os.Looper;

public class TraceLogger {
    public static boolean isMainThread() { return Looper.myLooper() == Looper.getMainLooper(); }
    public static void trace(String message) { android.util.Log.v("TraceLogger", message); }
}
