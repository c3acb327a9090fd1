// Stand-in for the meeting SDK's string helper: emptiness and equality checks and span lookup.
package us.zoom.proguard;

import android.text.Spanned;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The spans of the given type, in text order. */
    public static <T> T[] getSpans(Spanned text, Class<T> type) {
        if (text == null) {
            return null;
        }
        T[] spans = text.getSpans(0, text.length(), type);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }
}
