/*
 * Shows the signed-in user's billing transactions in a WebView. onCreate reads the stored theme
 * color, tints the status bar and toolbar, then loads a transaction URL built from the stored app
 * user id and the app id. Requests to the billing host go through WebClient, which adds the stored
 * public key as a request header. While resumed, the activity listens for local broadcasts and
 * shows each one's title and message in a dialog.
 */
package com.alridex.veda.Account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.util.HashMap;
import java.util.Map;

public class AccountWebView extends AppCompatActivity {


    private SharedPreferences sharedPreferences;
    private String primaryColor;
    private Toolbar toolbar;
    private WebView webView;


    /**
     * Registered in onResume and unregistered in onPause and onStop, so alerts appear only while
     * the screen is in front; the isFinishing check avoids showing a dialog on a closing activity.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AccountWebView.this);
                builder.setTitle(i.getStringExtra("title"));
                builder.setMessage(i.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    };


    /**
     * Depends on primaryColor, so getThemeColor must run first; the stored value has to be a
     * string that Color.parseColor accepts.
     */
    private void setStatusBarColor(){
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_web_view);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The color is read before the status bar and toolbar use it, and views are looked up
        // before the toolbar and WebView are configured.
        getThemeColor();
        setStatusBarColor();
        initializeView();
        initializeToolbar();
        loadWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {
        // This indeterminate dialog stays up until the installed client's onPageFinished dismisses
        // it.
        final ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading...", true);
        String url = "https://billing.example/school/billingApi/getStudentTransaction?app_user_id="+ sharedPreferences.getString("app_user_id", "")+"&app_id="+ AppConstants.appId;
        Utilities.showDebug("url",url);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        WebClient client = new WebClient();
        // The anonymous subclass keeps WebClient's header handling for later navigations and also
        // closes the loading dialog.
        webView.setWebViewClient(new WebClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                dialogBox.dismiss();
            }
        });
        // Starts the first load by calling the override directly on a separate WebClient instance,
        // which calls loadUrl with the key header instead of a plain load.
        client.shouldOverrideUrlLoading(webView, url);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void initializeView() {

        toolbar=findViewById(R.id.toolbar);
        webView=findViewById(R.id.webview);
    }
    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.accountString));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Same theme color as the status bar, which uses a darker shade of it.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // URLs on other hosts return false, so the WebView loads them itself with no key
            // header.
            if (!"billing.example".equals(Uri.parse(url).getHost())) {
                return false;
            }
            String publicKey = sharedPreferences.getString("publicKey","");
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Public-key", publicKey);
            Utilities.showDebug("key",publicKey);
            // Loading here and returning true replaces the default navigation with one that
            // carries the Public-key header.
            view.loadUrl(url, extraHeaders);
            return true;
        }
        
    }

}
