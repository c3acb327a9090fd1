// Stand-in for the meeting SDK's log-message helper: starts a builder with text, a time and more text.
package us.zoom.proguard;

public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static StringBuilder format(String text, long value, String more) { return new StringBuilder(String.valueOf(text)).append(value).append(more); }
}
