// Stand-in for the meeting SDK's string helper: null-safe emptiness, equality and formatting, span lookup.
package us.zoom.proguard;

import android.text.Spanned;

import java.util.Arrays;

public final class StringUtils {
    private StringUtils() {
    }

    /** The string resource with its %1$s, %2$s... filled by the arguments. */
    public static CharSequence format(android.content.Context context, int resId, CharSequence[] args) {
        return context.getString(resId, (Object[]) args);
    }

    public static String formatResString(android.content.Context context, int resId, CharSequence[] args) {
        return format(context, resId, args).toString();
    }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    /** Null, empty or only white space. */
    public static boolean isEmptyOrNull(CharSequence s) { return s == null || s.toString().trim().length() == 0; }

    public static boolean isBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
    public static String safeString(String s) { return s == null ? "" : s; }
    public static String normalize(String s) { return s == null ? "" : s; }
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

    /** The spans of the given type, in text order. */
    public static <T> T[] getSpans(Spanned text, Class<T> type) {
        if (text == null) return null;
        T[] spans = text.getSpans(0, text.length(), type);
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }
}
