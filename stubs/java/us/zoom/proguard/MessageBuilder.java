// Stand-in for the meeting SDK's log-text helper: a StringBuilder started with a prefix.
package us.zoom.proguard;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
