// Stand-in for the meeting SDK's three-part string-concatenation helper.
package us.zoom.proguard;

public class TextComposer {
    public static String compose(String a, String b, String c) { return a + b + c; }
}
