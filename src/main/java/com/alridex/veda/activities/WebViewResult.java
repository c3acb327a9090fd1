/*
 * The report card screen opened from the Menu: loads the signed-in student's report card page
 * from the school's server into a WebView, sending the stored public key in the "Public-key"
 * header, with a progress bar until the page has loaded.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.BaseAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the reading-material screen, this one builds its URL from stored preferences and keeps
 * sending the key header on pages it follows on the same host.
 */
public class WebViewResult extends BaseAppCompatActivity {

    private SharedPreferences sharedPreferences;
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Each broadcast's "title" and "message" extras become an alert with a dismiss button; nothing
     * is shown once the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewResult.this);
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
        setContentView(R.layout.activity_web_view_result);
        // Kept in a field because loadReportCard reads the user id and key from it after onCreate
        // has set it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String primaryColor = sharedPreferences.getString("primaryColor", "#000000");
        setStatusBar(primaryColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        configureToolbar(toolbar, getResources().getString(R.string.reportCard), primaryColor);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        loadReportCard();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadReportCard() {
        // With no stored "app_user_id" the parameter is sent empty, as "app_user_id=&app_id="
        // followed by the app id.
        String url = "https://www.school-portal.example/school/userControlJson/reportCard?app_user_id="
                + sharedPreferences.getString("app_user_id", "") + "&app_id=" + AppConstants.appId;
        Map<String, String> extraHeaders = new HashMap<>();
        // Extra headers travel only with requests made through loadUrl(url, headers), not with
        // later navigations, so the client below re-sends them for links it follows.
        extraHeaders.put("Public-key", sharedPreferences.getString("publicKey", ""));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links to the report card's own host are reloaded with the header; for any other
                // host, or a URL with no host, returning false lets the WebView load it plainly,
                // without the key.
                String host = request.getUrl().getHost();
                if (host != null && host.equals(Uri.parse(url).getHost())) {
                    view.loadUrl(request.getUrl().toString(), extraHeaders);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The parameter url here shadows the report card URL; only the progress bar is
                // changed.
                progressBar.setVisibility(View.GONE);
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages followed inside the report first, and leaves the screen only
        // when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Listening only while resumed means broadcast dialogs appear only while this screen is in
        // front.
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
