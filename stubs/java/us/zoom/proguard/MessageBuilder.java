// Stand-in for the meeting SDK's string-builder helper: starts a builder with the given text.
package us.zoom.proguard;

public final class MessageBuilder {
    private final StringBuilder sb;

    private MessageBuilder(String start) { sb = new StringBuilder(start == null ? "" : start); }

    public static StringBuilder create(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder of(String start) { return new StringBuilder(String.valueOf(start)); }
    public static StringBuilder builder(String start) { return new StringBuilder(String.valueOf(start)); }

    public static MessageBuilder newBuilder(String start) { return new MessageBuilder(start); }

    public MessageBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    @Override
    public String toString() { return sb.toString(); }
}
