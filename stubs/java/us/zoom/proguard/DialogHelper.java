// Stand-in for the meeting SDK's chat dialog helper: the suspicious-link warning and the share-link dialog as plain
// alert dialogs.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() { return INSTANCE; }

    public static class MessageDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, null).create();
        }
    }

    private static void show(FragmentManager fm, String tag, String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    public void showSuspiciousLinkDialog(FragmentManager fm, String url, String domainNameOrIp) {
        show(fm, "SuspiciousLink", url);
    }

    public void showShareLinkDialog(Fragment fragment, String sessionId, String link) {
        show(fragment.getChildFragmentManager(), "ShareLink", link);
    }
}
