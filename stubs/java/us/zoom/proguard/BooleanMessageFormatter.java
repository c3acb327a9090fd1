// Stand-in for the meeting SDK's log helper that appends a boolean to a message.
package us.zoom.proguard;

public class BooleanMessageFormatter {
    public static String format(String message, boolean value) { return message + value; }
}
