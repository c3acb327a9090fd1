// Stand-in for the meeting SDK's string utilities.
package us.zoom.proguard;

public class StringUtils {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }
    public static boolean isEmptyOrNull(CharSequence s) { return s == null || s.length() == 0; }
    public static String safeString(String s) { return s == null ? "" : s; }
    public static String defaultString(String s) { return s == null ? "" : s; }
    public static String formatFullName(String firstName, String lastName, String regionCode) {
        String first = safeString(firstName).trim();
        String last = safeString(lastName).trim();
        if (first.isEmpty()) return last;
        if (last.isEmpty()) return first;
        return first + " " + last;
    }
}
