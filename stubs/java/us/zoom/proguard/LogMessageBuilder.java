// Stand-in for the meeting SDK's log-text helper: a StringBuilder started with prefix, value and infix.
package us.zoom.proguard;

public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder newBuilder(String prefix, long value, String infix) {
        return new StringBuilder(prefix).append(value).append(infix);
    }
}
