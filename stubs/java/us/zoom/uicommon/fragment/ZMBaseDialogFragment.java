// Stand-in for the meeting SDK's base dialog fragment: hands out its fragment managers by type (1: the one it is in,
// 2: its own children's) and finishes itself (dismissed as a dialog, else its host activity finishes).
package us.zoom.uicommon.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ZMBaseDialogFragment extends ZMDialogFragment {
    public FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) return null;
        return type == 2 ? getChildFragmentManager() : getParentFragmentManager();
    }

    public void finishFragment(int animType) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }
}
