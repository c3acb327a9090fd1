// Stand-in for the meeting SDK's string-concatenation helper (message plus an object).
package us.zoom.proguard;

public class MessageFormatKt {
    public static String concat(String a, Object b) { return a + b; }
}
