// Stand-in for the meeting SDK's log-message helper: starts a builder with text, a value and more text.
package us.zoom.proguard;

public final class StringFormatter {
    private StringFormatter() {
    }

    public static StringBuilder format(String text, int value, String more) {
        return new StringBuilder(String.valueOf(text)).append(value).append(more);
    }

    public static StringBuilder format(String text, boolean value, String more) {
        return new StringBuilder(String.valueOf(text)).append(value).append(more);
    }
}
