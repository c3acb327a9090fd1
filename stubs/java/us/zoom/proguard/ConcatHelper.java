// Stand-in for the meeting SDK's log-text helper: a prefix, a value and a suffix in a StringBuilder.
package us.zoom.proguard;

public final class ConcatHelper {
    private ConcatHelper() {
    }

    public static StringBuilder concat(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
