// Stand-in for the meeting SDK's log-message helper: starts a builder with the parts.
package us.zoom.proguard;

public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder create(String a, String b, String c) { return new StringBuilder(String.valueOf(a)).append(b).append(c); }
}
