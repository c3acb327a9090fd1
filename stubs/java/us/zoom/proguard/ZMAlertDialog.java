// Stand-in for the meeting SDK's alert dialog: a platform AlertDialog made by the SDK's builder.
package us.zoom.proguard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ZMAlertDialog extends AlertDialog {
    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positive;
        private DialogInterface.OnClickListener negative;
        private DialogInterface.OnDismissListener onDismiss;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setTitle(int titleRes) { return setTitle(context.getString(titleRes)); }
        public Builder setTitle(CharSequence title) { this.title = title; return this; }
        public Builder setMessage(int messageRes) { return setMessage(context.getString(messageRes)); }
        public Builder setMessage(CharSequence message) { this.message = message; return this; }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) { onDismiss = listener; return this; }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(textRes);
            positive = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(textRes);
            negative = listener;
            return this;
        }

        public ZMAlertDialog create() {
            ZMAlertDialog dialog = new ZMAlertDialog(context);
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positive);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negative);
            dialog.setCancelable(cancelable);
            if (onDismiss != null) dialog.setOnDismissListener(onDismiss);
            return dialog;
        }
    }
}
