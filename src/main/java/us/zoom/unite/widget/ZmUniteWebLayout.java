/*
 * Hosts one web view inside a screenshot-capable frame and can overlay an error panel that has a
 * refresh button. loadWebView asks SafeWebViewProvider for a view for the URL, removes every child
 * and adds the new view at full size. If no view is returned, it shows a toast and calls the
 * listener's onLoadFailed instead. showErrorTip inflates the panel the first time it is needed and
 * reuses it later, while hideErrorTip only hides it. A single RefreshListener serves both the
 * refresh button and the load-failure path, and a string-keyed extras map lets callers attach any
 * value to the layout.
 */
package us.zoom.unite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import us.zoom.hybrid.safeweb.core.SafeWebViewProvider;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.libtools.screenshot.ZmShotLayout;
import us.zoom.proguard.ToastUtils;
import us.zoom.videomeetings.R;

public class ZmUniteWebLayout extends ZmShotLayout {
    private static final String TAG = "ZmUniteWebLayout";

    @Nullable
    private ZmSafeWebView safeWebView;
    @Nullable
    private RefreshListener listener;
    @NonNull
    private final Map<String, Object> extras;

    public ZmUniteWebLayout(@NonNull Context context,
            @Nullable AttributeSet attributeSet,
            int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        extras = new HashMap<>();
    }

    public ZmUniteWebLayout(@NonNull Context context,
            @Nullable AttributeSet attributeSet,
            int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        extras = new HashMap<>();
    }

    public ZmUniteWebLayout(@NonNull Context context,
            @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        extras = new HashMap<>();
    }

    public ZmUniteWebLayout(@NonNull Context context) {
        super(context);
        extras = new HashMap<>();
    }

    /**
     * Put extra data by key.
     */
    public void putExtra(@NonNull String key, @NonNull Object value) {
        extras.put(key, value);
    }

    @Nullable
    public Object getExtra(@NonNull String key) {
        return extras.get(key);
    }

    public void showErrorTip(@NonNull String error) {
        // The panel is reused while it is still a child, but loadWebView's removeAllViews takes it
        // out, so the next call after a load inflates a fresh panel.
        View layout = findViewById(R.id.zm_unite_error_tips_cl);
        if (layout == null) {
            // Inflated with attachToRoot false so that the full-size params passed to addView
            // below are the ones applied.
            layout = LayoutInflater.from(getContext())
                    .inflate(R.layout.zm_unite_error_tip_layout, this, false);
            if (layout == null) {
                return;
            }

            addView(layout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            View button = layout.findViewById(R.id.zm_unite_btn_refresh);
            // The listener field is read when the button is clicked, not when the panel is built,
            // so a later setListener or reset changes where the click goes.
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onRefresh();
                }
            });
        }

        // Runs for both newly inflated and reused panels, which undoes any earlier hideErrorTip.
        layout.setVisibility(VISIBLE);
        TextView tvError = layout.findViewById(R.id.zm_unite_tv_error_tip);
        tvError.setText(error);
        // The content description repeats the text so accessibility services read the same message
        // that is shown.
        tvError.setContentDescription(error);
    }

    @Nullable
    public ZmSafeWebView getSafeWebView() {
        return safeWebView;
    }

    @Nullable
    public ZmSafeWebView loadWebView(@NonNull String url) {
        // The field is overwritten even when the provider returns null, so getSafeWebView also
        // returns null after a failed load.
        safeWebView = SafeWebViewProvider.getInstance()
                .obtainWebView(getContext(), url);
        if (safeWebView != null) {
            // Remove all old views first
            removeAllViews();

            // Add new webView to this layout
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(safeWebView, params);
        } else {
            ToastUtils.showToast(R.string.zm_alert_unknown_error, Toast.LENGTH_LONG);
            if (listener != null) {
                // No web view could be created for the url.
                listener.onLoadFailed();
            }
        }
        return safeWebView;
    }

    public void hideErrorTip() {
        View layout = findViewById(R.id.zm_unite_error_tips_cl);
        if (layout != null) {
            layout.setVisibility(GONE);
        }
    }

    public void setListener(@Nullable final RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Calls release first and then drops the listener, so later refresh clicks or load failures
     * are delivered to no one.
     */
    public void reset() {
        release();
        listener = null;
    }

    /**
     * Callback for the owner: onRefresh fires when the error panel's button is clicked, and
     * onLoadFailed fires when loadWebView gets no web view.
     */
    public interface RefreshListener {
        void onRefresh();
        void onLoadFailed();
    }
}
