// Stand-in for the meeting SDK's helper that shows a dialog fragment in a screen's child fragment manager.
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class ChildFragmentHelper {
    private ChildFragmentHelper() { }

    public static void show(FragmentManager fm, DialogFragment content) {
        content.show(fm, content.getClass().getName());
    }
}
