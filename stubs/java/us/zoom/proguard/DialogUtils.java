// Stand-in for the meeting SDK's dialog helper (same confirm dialog as ConfirmDialogHelper).
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positive,
                                                String negative, ConfirmDialogListener listener) {
        return ConfirmDialogHelper.showConfirmDialog(context, title, message, positive, negative, listener);
    }
}
