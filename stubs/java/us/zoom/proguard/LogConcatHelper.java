// Stand-in for the meeting SDK's log-and-build helper: logs a message, then starts a StringBuilder with a prefix.
package us.zoom.proguard;

public final class LogConcatHelper {
    private LogConcatHelper() {
    }

    public static StringBuilder logAndConcat(String tag, String message, Object[] args, String prefix) {
        Logger.debug(tag, message);
        return new StringBuilder(prefix);
    }
}
