// Stand-in for the meeting SDK's string-concatenation helper.
package us.zoom.proguard;

public class MessageFormatter {
    public static String concat(String a, String b) { return a + b; }
}
