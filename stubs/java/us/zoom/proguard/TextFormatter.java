// Stand-in for the meeting SDK's log-text helper: concatenation.
package us.zoom.proguard;

public final class TextFormatter {
    private TextFormatter() {
    }

    public static String concat(String a, Object b) {
        return a + b;
    }
}
