/*
 * Shows one Montessori day or week report: loads the report page whose address the list passes
 * in the "LINK" extra into a WebView, with a progress bar until the page has loaded.
 */
package com.alridex.veda.day_report;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alridex.veda.helper.BaseAppCompatActivity;

public class DayReportWebActivity extends BaseAppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DayReportWebActivity.this);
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
        setContentView(R.layout.activity_day_report_web);
        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#000000");
        setStatusBar(primaryColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        configureToolbar(toolbar, getResources().getString(R.string.dayReport), primaryColor);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressBar);
        loadLink(getIntent().getStringExtra("LINK"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLink(String link) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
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
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onStart();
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
