// Stand-in for the meeting SDK's waiting dialog: a progress dialog fragment with a message, shown under a tag.
package us.zoom.proguard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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

    public static class WaitingDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            dialog.setMessage(getString(requireArguments().getInt("message")));
            return dialog;
        }
    }
}
