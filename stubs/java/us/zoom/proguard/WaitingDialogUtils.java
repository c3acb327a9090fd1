// Stand-in for the meeting SDK's waiting dialog: a progress dialog fragment with a message, shown under a tag (or an
// activity's one "please wait" dialog).
package us.zoom.proguard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.videomeetings.R;

public final class WaitingDialogUtils {
    private WaitingDialogUtils() {
    }

    public static void show(int messageRes, boolean cancelable, FragmentManager fm, String tag) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fm, tag);
    }

    private static final String ACTIVITY_TAG = "WaitingDialogUtils.activity";

    public static void show(FragmentActivity activity) {
        show(R.string.zm_msg_waiting, false, activity.getSupportFragmentManager(), ACTIVITY_TAG);
    }

    public static void dismiss(@Nullable FragmentActivity activity) {
        if (activity == null) return;
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(ACTIVITY_TAG);
        if (dialog instanceof DialogFragment) ((DialogFragment) dialog).dismissAllowingStateLoss();
    }

    public static class WaitingDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            dialog.setMessage(getString(requireArguments().getInt("message")));
            return dialog;
        }
    }
}
