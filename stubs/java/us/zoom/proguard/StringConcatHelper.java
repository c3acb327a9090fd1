// Stand-in for the meeting SDK's string joiner.
package us.zoom.proguard;

public final class StringConcatHelper {
    private StringConcatHelper() { }

    public static String concat(String prefix, Object value) { return prefix + value; }
}
