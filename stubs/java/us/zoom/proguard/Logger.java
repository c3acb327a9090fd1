// Stand-in for the meeting SDK's logger: writes to android.util.Log (format arguments as String.format).
package us.zoom.proguard;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    private static String fmt(String msg, Object... args) {
        if (msg == null) return "";
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, fmt(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, fmt(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, fmt(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, fmt(msg, args));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg == null ? "" : msg);
    }
}
