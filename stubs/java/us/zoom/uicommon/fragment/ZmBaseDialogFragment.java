// Stand-in for the meeting SDK's dialog-fragment base: finishFragment dismisses the dialog, or ends the hosting activity.
package us.zoom.uicommon.fragment;

import android.app.Activity;

public class ZmBaseDialogFragment extends ZMDialogFragment {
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
