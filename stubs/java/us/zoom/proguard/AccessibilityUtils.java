// Stand-in for the meeting SDK's accessibility helper: null-safe front for AccessibilityUtil.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** A screen reader is on when accessibility and touch exploration are both enabled. */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        return context != null && AccessibilityUtil.isAccessibilityEnabled(context)
                && AccessibilityUtil.isTouchExplorationEnabled(context);
    }

    public static void announce(View view, CharSequence text) {
        if (view != null) view.announceForAccessibility(text);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return context != null && AccessibilityUtil.isAccessibilityEnabled(context);
    }
}
