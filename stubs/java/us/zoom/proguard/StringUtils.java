// Stand-in for the meeting SDK's string utilities.
package us.zoom.proguard;

public final class StringUtils {
    private StringUtils() {
    }

    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
