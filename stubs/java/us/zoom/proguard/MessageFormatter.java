// Stand-in for the meeting SDK's string-concatenation helper.
package us.zoom.proguard;

public class MessageFormatter {
    public static String concat(String a, String b) { return a + b; }
    public static String format(String a, int b, String c, int d) { return a + b + c + d; }
}
