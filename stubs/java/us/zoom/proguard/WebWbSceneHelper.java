// Stand-in for the meeting SDK's web-whiteboard scene helper: tells the meeting activity's scene view model whether
// the web whiteboard is loaded.
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public final class WebWbSceneHelper {
    private WebWbSceneHelper() {
    }

    public static void onWebWbLoaded(@Nullable FragmentActivity activity) { set(activity, true); }

    public static void onWebWbDestroyed(@Nullable FragmentActivity activity) { set(activity, false); }

    private static void set(@Nullable FragmentActivity activity, boolean loaded) {
        SwitchSceneViewModel vm = SwitchSceneHelper.getViewModel(activity);
        if (vm != null) vm.setWebWbLoaded(loaded);
    }
}
