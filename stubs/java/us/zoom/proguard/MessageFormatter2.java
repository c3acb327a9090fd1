// Stand-in for the meeting SDK's log-text helper: a prefix followed by a value.
package us.zoom.proguard;

public final class MessageFormatter2 {
    private MessageFormatter2() {
    }

    public static String format(String prefix, Object value) {
        return prefix + value;
    }
}
