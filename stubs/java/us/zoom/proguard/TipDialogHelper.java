// Stand-in for the meeting SDK's in-meeting tip: an empty dialog fragment under the tip's tag.
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class TipDialogHelper {
    private TipDialogHelper() {
    }

    public static void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved()) {
            new DialogFragment().show(fragmentManager, tag);
        }
    }
}
