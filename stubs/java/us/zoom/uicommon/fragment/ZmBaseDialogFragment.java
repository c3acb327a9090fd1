// Stand-in for the meeting SDK's dialog-fragment base: hands out its fragment managers by type (1: the one it is in,
// 2: its own children's); finishFragment dismisses the dialog, or ends the hosting activity.
package us.zoom.uicommon.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class ZmBaseDialogFragment extends ZMDialogFragment {
    public FragmentManager getFragmentManagerByType(int type) {
        if (!isAdded()) return null;
        return type == 2 ? getChildFragmentManager() : getParentFragmentManager();
    }

    public void finishFragment(int resultCode) {
        if (getShowsDialog() && getDialog() != null) {
            dismissAllowingStateLoss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
