// Stand-in for the meeting SDK's in-meeting tip: an empty dialog fragment under the tip's tag (once per tag).
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public final class TipDialogHelper {
    private TipDialogHelper() {
    }

    public static void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.findFragmentByTag(tag) == null) DialogTags.show(fragmentManager, tag, null);
    }
}
