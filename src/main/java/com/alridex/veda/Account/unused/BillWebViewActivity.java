/*
 * Shows one bill in a web view. The bill's type, fiscal year, number and title come in as intent
 * extras, while the user id, public key and theme color come from the default shared preferences.
 * onCreate reads these values, tints the status bar and toolbar, then builds the bill URL and
 * loads it with a key header. While the screen is resumed, local broadcasts with action "1000" pop
 * up a dismissible dialog.
 */
package com.alridex.veda.Account.unused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.ColorGenerator;

import im.delight.android.webview.AdvancedWebView;

/**
 * Expects the string extras "number", "fiscalYearId", "type" and "title", which are read once in
 * onCreate.
 */
public class BillWebViewActivity extends AppCompatActivity {

    /**
     * Theme color string from preferences, parsed with Color.parseColor in two places, so it must
     * be in a form such as "#3F51B5".
     */
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private WebView webView;
    AdvancedWebView mWebView;
    String number;
    String fiscalYearId;
    String type;
    String title ="";


    /**
     * Turns the stored theme color into an HSV triple through ColorGenerator and applies the
     * result to the status bar, so primaryColor must already be loaded.
     */
    private void setStatusBarColor(){
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] hsv = colorGenerator.generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(hsv));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_web_view);

        number= getIntent().getStringExtra("number");
        fiscalYearId= getIntent().getStringExtra("fiscalYearId");
        type= getIntent().getStringExtra("type");
        title= getIntent().getStringExtra("title");


        // Order matters here: the theme color is loaded before the status bar and toolbar use it,
        // and initializeView finds the toolbar before initializeToolbar installs it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getThemeColor();
        setStatusBarColor();

        initializeView();
        initializeToolbar();
        loadWebView2();

    }

    private void loadWebView2() {
        String app_user_id = sharedPreferences.getString("app_user_id","");
        mWebView = (AdvancedWebView) findViewById(R.id.webview1);
        // Blocks plain http resources from loading inside the https bill page.
        mWebView.setMixedContentAllowed(false);

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        String publicKey = sharedPreferences.getString("publicKey","");
        // The header is registered before loadUrl so that the bill request carries the stored
        // public key.
        mWebView.addHttpHeader("Public-key", publicKey);

        // load the bill view for the selected type, fiscal year and bill number
        String url = "https://billing.example/school/billingApi/getBillView/"+type+"/"+fiscalYearId+"/"+number+"?app_user_id="+app_user_id+"&app_id="+ AppConstants.appId;
        // For example, type "annual", fiscal year "7" and number "42" give the path
        // getBillView/annual/7/42, followed by the user id and app id as query parameters.
        mWebView.loadUrl(url);

    }


    private void initializeView() {
        toolbar =  findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
    }


    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor","");
    }
    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        // The title and toolbar color are applied only once the toolbar has been installed as the
        // action bar.
        if (getSupportActionBar()!=null){
            setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes this screen, and the item is still passed on to the superclass.
        if (item.getItemId()==android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an alert from the broadcast's "title" and "message" extras.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the dialog while the activity is finishing, because a dialog shown then would
            // attach to a window that is going away.
            if (!isFinishing())
            {
                //show dialog


                AlertDialog.Builder builder = new AlertDialog.Builder(BillWebViewActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));

                String positiveText = getResources().getString(R.string.dismiss);
                // The empty listener is enough, because clicking a button on an AlertDialog
                // dismisses it.
                builder.setPositiveButton(positiveText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });


                AlertDialog dialog = builder.create();

                // display dialog
                dialog.show();



            }


        }
    };


    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening is tied to the resumed state and paired with the unregister in onPause, so
        // alerts appear only while this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,new IntentFilter("1000"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
