// Stand-in for the meeting SDK's log-message helper: text followed by a flag.
package us.zoom.proguard;

public final class BoolMessageFormatter {
    private BoolMessageFormatter() {
    }

    public static String format(String text, boolean value) { return text + value; }
}
