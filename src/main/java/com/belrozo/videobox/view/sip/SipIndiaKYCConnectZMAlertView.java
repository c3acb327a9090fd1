/*
 * A frame layout that shows an alert message and, when a link comes with it, a retry text that
 * opens that link outside the view. show() and dismiss() work through the view's own visibility
 * and the stored link. show() does nothing while the view is already visible, so a new message
 * only replaces the old one after dismiss() has hidden the view.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.LinkOpener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;

public class SipIndiaKYCConnectZMAlertView extends FrameLayout {

    private static final String TAG = "SipIndiaKYCConnectZMAlertView";

    @Nullable
    private TextView alertText;
    @Nullable
    private TextView retryText;
    @Nullable
    private String link;

    public SipIndiaKYCConnectZMAlertView(@NonNull final Context context) {
        this(context, null);
    }

    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains to this one, so the layout is inflated exactly once whichever
     * constructor is used.
     */
    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateViews();
    }

    private void inflateViews() {
        // With this view passed as the root, the layout is attached to this frame and the frame
        // itself is returned, so the lookups below search the inflated children.
        View root = View.inflate(getContext(), R.layout.layout_zm_phone_india_kyc, this);
        if (root == null) {
            return;
        }
        alertText = root.findViewById(R.id.txtAlert);
        retryText = root.findViewById(R.id.txt_try);
        bindListeners();
    }

    private void bindListeners() {
        if (retryText == null) {
            return;
        }
        // The retry text starts hidden and is shown only by show() when a link is present.
        retryText.setVisibility(View.GONE);
        retryText.setOnClickListener(v -> onClickTry());
    }

    private void onClickTry() {
        Logger.info(TAG, "onClickTry");
        if (StringUtils.isEmpty(link)) {
            return;
        }
        // A false result is only logged; the user gets no feedback and the alert stays as it is.
        boolean willLeaveFromApp = LinkOpener.openUrl(getContext(), link, true);
        if (!willLeaveFromApp) {
            Logger.error(TAG, "onClickTry: openURL fail");
        }
    }

    public void show(@Nullable String message, @Nullable String link) {
        if (StringUtils.isEmpty(message)) {
            dismiss();
            return;
        }
        Logger.debug(TAG, "show: errorMessage:%s, link:%s", message, link);
        // The log above still runs, but the message and link of this call are dropped while an
        // earlier alert is showing.
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (alertText != null) {
            alertText.setText(message);
        }
        if (!(StringUtils.isEmpty(link)) && retryText != null) {
            this.link = link;
            retryText.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        Logger.debug(TAG, "dismiss: ");
        // If inflation left either text view missing, dismiss() changes nothing, including
        // visibility.
        if (alertText == null || retryText == null) {
            return;
        }
        if (getVisibility() == GONE) {
            return;
        }
        alertText.setText(R.string.zm_sip_error_network_unavailable_99728);
        retryText.setVisibility(GONE);
        // Clearing the link means a later show() without a link leaves the retry text hidden and a
        // tap does nothing.
        link = "";
        setVisibility(GONE);
    }
}
