// Stand-in for the meeting SDK's string helper: null-safe emptiness, equality and formatting.
package us.zoom.proguard;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmptyOrNull(CharSequence s) { return isEmpty(s); }
    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
    public static String safeString(String s) { return s == null ? "" : s; }
    public static String defaultString(String s) { return s == null ? "" : s; }

    public static boolean isSameString(String a, String b) { return a == null ? b == null : a.equals(b); }
    public static boolean isSameStringStrict(String a, String b) { return a != null && a.equals(b); }
    public static boolean isSameStringIgnoreCase(String a, String b) { return a == null ? b == null : a.equalsIgnoreCase(b); }
    public static boolean isSame(String a, String b) { return isSameString(a, b); }
    public static boolean isEqual(String a, String b) { return isSameString(a, b); }

    public static String formatFullName(String firstName, String lastName, String regionCode) {
        String first = safeString(firstName).trim();
        String last = safeString(lastName).trim();
        if (first.isEmpty()) return last;
        if (last.isEmpty()) return first;
        return first + " " + last;
    }
}
