// Stand-in for the meeting SDK's logger: writes to android.util.Log under the caller's tag (format arguments applied
// when they fit).
package us.zoom.proguard;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    private static String fmt(String format, Object... args) {
        if (format == null) return "";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void log(String tag, String msg) { Log.i(tag, msg == null ? "" : msg); }
    public static void log(String tag, String format, Object... args) { Log.i(tag, fmt(format, args)); }
    public static void verbose(String tag, String format, Object... args) { Log.v(tag, fmt(format, args)); }
    public static void debug(String tag, String format, Object... args) { Log.d(tag, fmt(format, args)); }
    public static void d(String tag, String format, Object... args) { Log.d(tag, fmt(format, args)); }
    public static void info(String tag, String format, Object... args) { Log.i(tag, fmt(format, args)); }
    public static void infoFormat(String tag, String format, Object... args) { Log.i(tag, fmt(format, args)); }
    public static void i(String tag, String format, Object... args) { Log.i(tag, fmt(format, args)); }
    public static void warn(String tag, String format, Object... args) { Log.w(tag, fmt(format, args)); }
    public static void warn(String tag, Throwable t, String format, Object... args) { Log.w(tag, fmt(format, args), t); }
    public static void w(String tag, String format, Object... args) { Log.w(tag, fmt(format, args)); }
    public static void error(String tag, String format, Object... args) { Log.e(tag, fmt(format, args)); }
    public static void error(String tag, Throwable t, String format, Object... args) { Log.e(tag, fmt(format, args), t); }
    public static void error(String tag, String message, Throwable t) { Log.e(tag, message, t); }
    public static void e(String tag, String format, Object... args) { Log.e(tag, fmt(format, args)); }
    public static void e(String tag, Throwable t, String format, Object... args) { Log.e(tag, fmt(format, args), t); }
    public static void logException(String tag, Throwable t, String message) { Log.e(tag, message, t); }
    public static void logError(String tag, Throwable t, String message) { Log.e(tag, message, t); }
}
