// Stand-in for the meeting SDK's log-message helper: text followed by a number.
package us.zoom.proguard;

public final class IntMessageFormatter {
    private IntMessageFormatter() {
    }

    public static String format(String text, int value) { return text + value; }
}
