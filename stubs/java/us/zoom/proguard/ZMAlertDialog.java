// Stand-in for the meeting SDK's alert dialog: the platform's AlertDialog behind the SDK's builder.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ZMAlertDialog {
    private final AlertDialog dialog;

    private ZMAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() { dialog.show(); }
    public void dismiss() { dialog.dismiss(); }
    public boolean isShowing() { return dialog.isShowing(); }
    public AlertDialog getDialog() { return dialog; }

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setCancelable(boolean cancelable) { builder.setCancelable(cancelable); return this; }
        public Builder setTitle(int title) { builder.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { builder.setMessage(message); return this; }
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) { builder.setPositiveButton(text, listener); return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) { builder.setOnDismissListener(listener); return this; }
        public ZMAlertDialog create() { return new ZMAlertDialog(builder.create()); }
    }
}
