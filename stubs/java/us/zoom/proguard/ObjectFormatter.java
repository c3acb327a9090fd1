// Stand-in for the meeting SDK's toString helper: appends the last value and the closing char.
package us.zoom.proguard;

public class ObjectFormatter {
    public static String format(StringBuilder builder, int value, char close) { return builder.append(value).append(close).toString(); }
}
