// Stand-in for the meeting SDK's welcome sheet of a channel share link: names the channel (and bot) the link leads to.
package us.zoom.zimmsg.view.mm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class IMWelcomeToZoomShareLinkFragment extends DialogFragment {
    public static IMWelcomeToZoomShareLinkFragment newInstance(String groupId, String robotJid) {
        IMWelcomeToZoomShareLinkFragment fragment = new IMWelcomeToZoomShareLinkFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("robotJid", robotJid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage(requireArguments().getString("groupId"))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
