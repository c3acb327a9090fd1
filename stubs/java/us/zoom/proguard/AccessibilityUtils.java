// Stand-in for the meeting SDK's accessibility helper: asks the system's AccessibilityManager.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /** A screen reader is on when accessibility and touch exploration are both enabled. */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        if (context == null) return false;
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static void announce(View view, CharSequence text) {
        if (view != null) view.announceForAccessibility(text);
    }
}
