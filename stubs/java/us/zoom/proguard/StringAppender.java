// Stand-in for the meeting SDK's log-text helper: appends a value to a builder and returns the text.
package us.zoom.proguard;

public final class StringAppender {
    private StringAppender() {
    }

    public static String appendAndBuild(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }
}
