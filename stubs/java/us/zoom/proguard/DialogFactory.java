// Stand-in for the meeting SDK's dialog factory: an empty alert dialog whose window takes the given share of the
// screen's width.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

public final class DialogFactory {
    private DialogFactory() {
    }

    public static Dialog createDialog(Context context, float widthFraction) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setOnShowListener(d -> {
            if (dialog.getWindow() == null) return;
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthFraction);
            dialog.getWindow().setAttributes(lp);
        });
        return dialog;
    }
}
