// Stand-in for the meeting SDK's log-text helper: a prefix followed by a number.
package us.zoom.proguard;

public final class IntMessageFormatter {
    private IntMessageFormatter() {
    }

    public static String format(String prefix, int value) { return prefix + value; }
}
