// Stand-in for the meeting SDK's toString helper: appends a value, a closing char and the next label.
package us.zoom.proguard;

public class ToStringAppender {
    public static StringBuilder append(StringBuilder builder, String value, char close, String next) {
        return builder.append(value).append(close).append(next);
    }
}
