// Stand-in for the meeting SDK's string-concatenation helper.
package us.zoom.proguard;

public class TextJoiner {
    public static String join(String a, Object b) { return a + b; }
}
