// Stand-in for the meeting SDK's string-builder helper: starts a builder with the given text.
package us.zoom.proguard;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder create(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder start(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder of(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder builder(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder newBuilder(String prefix) { return new StringBuilder(prefix); }
}
