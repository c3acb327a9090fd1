// Stand-in for the meeting SDK's string-builder helper: starts a StringBuilder with the given text.
package us.zoom.proguard;

public class MessageBuilder {
    public static StringBuilder create(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder of(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder builder(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder newBuilder(String prefix) { return new StringBuilder(prefix); }
}
