/*
 * Shows the school's privacy policy, a web page the school's server publishes for this app
 * (GET json/privacyPolicy/{appId}), in a WebView; the toolbar takes the page's title once it has
 * loaded. Links open inside the same WebView. Reached from LogIn's "Privacy policy".
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

/**
 * An activity with no state besides the progress bar, which the WebView client's callbacks show
 * and hide as pages start and finish.
 */
public class WebActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        // The status bar uses a darker shade of the stored primary color: ColorGenerator works on
        // the parsed color and returns HSV components, which HSVToColor turns back into a color
        // int.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title starts empty so nothing stale shows while the page loads; onPageFinished
            // fills it in from the page.
            getSupportActionBar().setTitle("");
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }

        progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Shows the progress bar at the start of every page load, including links followed
            // inside the view.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Keeps the current title when the page reports none, such as a page without a
                // title element.
                if (getSupportActionBar() != null && !TextUtils.isEmpty(view.getTitle()))
                    getSupportActionBar().setTitle(view.getTitle());
            }

            // Returning false lets the WebView load the link itself, so navigation stays in this
            // view rather than going to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // Without a connection nothing is loaded, so the bar is hidden here; no page callback will
        // ever run to hide it.
        if (new Utilities(this).hasInternetConnection()) {
            webView.loadUrl("https://www.schoolportal.example/school/json/privacyPolicy/" + AppConstants.appId);
        } else {
            progressBar.setVisibility(View.GONE);
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen; the item is still passed to the superclass
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
