// Stand-in for the meeting SDK's meeting-transfer dialogs: an alert asking to move the meeting here (title and
// device), shown in the given fragment manager; no waiting dialog is shown here, so dismissing it does nothing.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class TransferMeetingDialogHelper {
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

    public static void dismissWaitingDialog(FragmentManager fm) { }

    public static class TransferDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext()).setTitle(requireArguments().getString("title"))
                    .setMessage(requireArguments().getString("description")).setPositiveButton(android.R.string.ok, null)
                    .setNegativeButton(android.R.string.cancel, null).create();
        }
    }
}
