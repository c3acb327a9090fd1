// Stand-in for the meeting SDK's string builder helper.
package us.zoom.proguard;

public final class MessageBuilder {
    private final StringBuilder sb;

    private MessageBuilder(String start) {
        sb = new StringBuilder(start == null ? "" : start);
    }

    public static MessageBuilder newBuilder(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(Object o) {
        sb.append(o);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
