/*
 * Tablet variant of the threads screen, shown as a dialog. The dialog comes from DialogFactory
 * with a 0.7 factor. Once the view exists, it gets bottom padding, is placed into the AlertDialog
 * and resizes the dialog on each layout change. dismiss goes through finishFragment, and
 * isDialogFragment reports true to the base class.
 */
package us.zoom.zimmsg.chats.tablet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.DialogFactory;
import us.zoom.zimmsg.chats.IMThreadsFragment;

public class MMThreadsDialogFragment extends IMThreadsFragment {

    @Override
    @NonNull
    protected String getFragTag() {
        return "MMThreadsDialogFragment";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogFactory.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = ZmBaseApplication.getAppContext();
        // Without an application context, both the padding and the dialog setup are skipped.
        if (context == null) return;
        view.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            // The view is moved into the dialog only when the fragment is shown as a dialog;
            // otherwise the view stays where it was laid out.
            if (getShowsDialog()) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                alertDialog.setView(view);
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Called on every layout pass so the dialog's size follows the content's
                        // current bounds.
                        adjustDialogSize(dialog);
                    }
                });
            }
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    protected boolean isDialogFragment() {
        return true;
    }
}
