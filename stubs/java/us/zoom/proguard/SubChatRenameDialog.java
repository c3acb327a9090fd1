// Stand-in for the meeting SDK's subgroup rename dialog: an edit box with the group's name; OK renames the group
// through the sub-chat manager.
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.subchat.SubChatMgr;

public class SubChatRenameDialog extends DialogFragment {
    private static final String ARG_GROUP_ID = "groupId";
    private static final String ARG_GROUP_NAME = "groupName";

    public static void show(FragmentManager fragmentManager, String groupId, String groupName) {
        SubChatRenameDialog dialog = new SubChatRenameDialog();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_GROUP_NAME, groupName);
        dialog.setArguments(args);
        dialog.show(fragmentManager, SubChatRenameDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText edit = new EditText(requireContext());
        edit.setText(requireArguments().getString(ARG_GROUP_NAME));
        return new AlertDialog.Builder(requireContext())
                .setView(edit)
                .setPositiveButton(android.R.string.ok, (d, which) -> SubChatMgr.getInstance()
                        .modifySubChatGroupName(requireArguments().getString(ARG_GROUP_ID), edit.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
