// Stand-in for the meeting SDK's logger: writes to android.util.Log.
package us.zoom.proguard;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    private static String text(String msg, Object... args) {
        if (msg == null) return "";
        if (args == null || args.length == 0) return msg;
        try {
            return String.format(msg, args);
        } catch (RuntimeException e) {
            return msg;
        }
    }

    public static void info(String tag, String msg, Object... args) { Log.i(tag, text(msg, args)); }
    public static void i(String tag, String msg, Object... args) { Log.i(tag, text(msg, args)); }
    public static void debug(String tag, String msg, Object... args) { Log.d(tag, text(msg, args)); }
    public static void d(String tag, String msg, Object... args) { Log.d(tag, text(msg, args)); }
    public static void verbose(String tag, String msg, Object... args) { Log.v(tag, text(msg, args)); }
    public static void warn(String tag, String msg, Object... args) { Log.w(tag, text(msg, args)); }
    public static void w(String tag, String msg, Object... args) { Log.w(tag, text(msg, args)); }
    public static void error(String tag, String msg, Object... args) { Log.e(tag, text(msg, args)); }
    public static void e(String tag, String msg, Object... args) { Log.e(tag, text(msg, args)); }
    public static void e(String tag, Throwable t, String msg, Object... args) { Log.e(tag, text(msg, args), t); }
    public static void error(String tag, Throwable t, String msg, Object... args) { Log.e(tag, text(msg, args), t); }
}
