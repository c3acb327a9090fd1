/*
 * Opens a secured reading-material link (extra "link") inside the app instead of the browser, so
 * it can be read but not kept: screenshots are blocked, the page cannot be long-pressed to copy or
 * save, and downloads are not offered. Pages the link leads to stay in this view.
 * DayReportWebActivity is this screen with its own title and extra, and none of those guards.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.BaseAppCompatActivity;

/**
 * Subclasses reuse the whole screen through the protected constructor; the title, extra name and
 * guard setting are fixed per instance and read in onCreate.
 */
public class WebActivityReadingMaterial extends BaseAppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private final int title;
    private final String linkExtra;
    private final boolean guarded;

    /**
     * The public no-argument constructor is the one the system calls when it starts this activity;
     * it selects the notes title, the "link" extra and the guards.
     */
    public WebActivityReadingMaterial() {
        this(R.string.notes, "link", true);
    }

    /**
     * Lets a subclass pass a string resource for the toolbar title, the name of the intent extra
     * holding the URL, and whether the guards apply; a subclass's own no-argument constructor must
     * call this.
     */
    protected WebActivityReadingMaterial(int title, String linkExtra, boolean guarded) {
        this.title = title;
        this.linkExtra = linkExtra;
        this.guarded = guarded;
    }

    /**
     * Shows each local broadcast it receives as a dialog built from the intent's "title" and
     * "message" extras; nothing is shown once the activity is finishing, since a dialog needs a
     * live window.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebActivityReadingMaterial.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and shows it blank
        // in the recent-apps list; it is set before the layout is inflated.
        if (guarded) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_web_reading_material);
        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#000000");
        setStatusBar(primaryColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        configureToolbar(toolbar, getResources().getString(title), primaryColor);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        // A missing extra yields null, which loadLink turns into an empty URL.
        loadLink(getIntent().getStringExtra(linkExtra));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLink(String link) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (guarded) {
            webView.setLongClickable(false);
            // A listener that returns true consumes the long press, so the WebView opens no
            // selection or context menu for copying or saving.
            webView.setOnLongClickListener(v -> true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link, whatever its host, is loaded in this same WebView; returning true
                // tells the WebView the request has been handled.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(link == null ? "" : link);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and only leaves the screen once there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The receiver listens only between onResume and onPause, so dialogs appear only while
        // this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }
}
