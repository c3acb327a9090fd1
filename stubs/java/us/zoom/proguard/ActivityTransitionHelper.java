// Stand-in for the meeting SDK's activity-transition helper: sets the activity's enter and exit animations.
package us.zoom.proguard;

import android.app.Activity;

public final class ActivityTransitionHelper {
    private ActivityTransitionHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
