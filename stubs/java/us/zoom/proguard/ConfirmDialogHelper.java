// Stand-in for the meeting SDK's confirm dialog: title, message and two buttons; the positive one calls the listener.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;

public final class ConfirmDialogHelper {
    private ConfirmDialogHelper() {
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                String negative, ConfirmDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, w) -> listener.onPositiveClick())
                .setNegativeButton(negative, (d, w) -> listener.onNegativeClick())
                .create();
        dialog.show();
        return dialog;
    }
}
