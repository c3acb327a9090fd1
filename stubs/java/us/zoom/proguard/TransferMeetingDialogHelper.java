// Stand-in for the meeting SDK's meeting-transfer dialogs: an alert asking to move the meeting here (title and
// device), shown in the given fragment manager; the waiting dialog is dismissed when the call status changes.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class TransferMeetingDialogHelper {
    public static final String TAG_WAITING = "TransferMeetingWaiting";

    private TransferMeetingDialogHelper() {
    }

    public static void showDialog(String title, String description, FragmentManager fm) { show(title, description, fm, "TransferMeeting"); }

    public static void showOtherDialog(String title, String description, FragmentManager fm) { show(title, description, fm, "TransferOtherMeeting"); }

    private static void show(String title, String description, FragmentManager fm, String tag) {
        if (fm == null) return;
        TransferDialog dialog = new TransferDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    public static void dismissWaitingDialog(FragmentManager fm) {
        Fragment waiting = fm == null ? null : fm.findFragmentByTag(TAG_WAITING);
        if (waiting instanceof DialogFragment) ((DialogFragment) waiting).dismissAllowingStateLoss();
    }

    public static class TransferDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext()).setTitle(requireArguments().getString("title"))
                    .setMessage(requireArguments().getString("description")).setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null).create();
        }
    }
}
