/*
 * Dialog showing an HTML-formatted title and a cancel button. The button dismisses the dialog and
 * then notifies the listener given at construction. The title may be set before or after the
 * dialog is created: setTitleText stores it, and onCreate applies it once the views exist.
 */
package com.alridex.veda.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class CustomAlertDialog extends Dialog
        implements View.OnClickListener {

    private TextView mTitleTextView;
    private String mTitleText;
    private View mDialogView;
    private Button mCancelButton;

    public CustomAlertDialog(Context context, OnCustomDialogDismissListener listener) {
        super(context, R.style.alert_dialog);
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    public interface OnCustomDialogDismissListener {
        void onCustomDialogDismiss();
    }

    private OnCustomDialogDismissListener listener;

    @Override
    protected void onCreate(Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        setContentView(R.layout.custom_alert_dialog_popup);
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        // A transparent window background lets only the layout's own background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mTitleTextView = (TextView) mDialogView.findViewById(R.id.title_text);
        setTitleText(mTitleText);
        mCancelButton = (Button) mDialogView.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(this::onClick);
    }

    public CustomAlertDialog setTitleText(String text) {
        mTitleText = text;
        // Before onCreate the text view is null, so the text is only stored; a null text leaves
        // the current title as it is.
        if (mTitleTextView != null && text != null) {
            mTitleTextView.setText(Html.fromHtml(text));
            // TextView.setTextSize(float) uses scaled pixels, so this is 13 sp.
            mTitleTextView.setTextSize(13);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                // The listener runs after dismiss and must be non-null.
                listener.onCustomDialogDismiss();
                break;

            default:
                break;
        }
    }

}
