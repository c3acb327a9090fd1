/*
 * Displays a PDF from a URL in a WebView by loading it through Google Docs' embedded viewer, and
 * can save it with the system DownloadManager. onCreate reads pdfPath and isDownload from the
 * intent and shows a progress dialog. Both onCreate and the Callback page listener close that
 * dialog after a fixed delay. Callback also reloads the viewer whenever a page finishes with an
 * empty title. The download icon is shown only when isDownload is true, and tapping it enqueues
 * the PDF into a VedaDownloads folder under public Downloads. A local broadcast receiver shows
 * alerts while the activity is started.
 */
package com.alridex.veda.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.ImageDownloader;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.io.File;

public class ViewPDF extends AppCompatActivity implements ImageDownloader.DownloadSuccessListener {

    private WebView webView;
    private String pdfURL, primaryColor;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * Set from the intent only in the online branch; otherwise it stays false.
     */
    private boolean isDownload = false;
    private ImageView download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpdf);


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sp.getString("primaryColor", "");

        // primaryColor must be a valid colour string, because Color.parseColor throws on the empty
        // default.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        // configureToolbar also finds the download icon, so it must run before the visibility
        // check and click listener below.
        configureToolbar();
        configureProgressDialog();


        Utilities utils = new Utilities(getApplicationContext());
        Boolean isInternetPresent = utils.hasInternetConnection();
        // Without a connection, the layout is replaced by an offline one and no URL or flag is
        // read.
        if (isInternetPresent) {
            showProgressDialog();
            webView = (WebView) findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new ViewPDF.Callback());
            // Clearing the cache and history makes each opening fetch the viewer page again.
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setBuiltInZoomControls(true);

            pdfURL = getIntent().getStringExtra("pdfPath");
            isDownload = getIntent().getBooleanExtra("isDownload",false);
            // The PDF address is encoded (all but ':' and '/') before it is appended, so the viewer
            // receives it whole as its url query parameter.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(this.pdfURL, ":/"));
            // Closes the dialog after 3000 ms whether or not the page has loaded. Callback also
            // schedules its own 4000 ms close on every page start.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            }, 3000);

        } else {
            setContentView(R.layout.meridian_activity_pdf_reader);
        }

        if (isDownload)
            download.setVisibility(View.VISIBLE);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when shared storage is mounted. The request shows a notification,
                // may use metered networks, and always targets Veda_file.pdf in VedaDownloads, so
                // every download gets that same name. The success toast appears right after
                // enqueue, before the transfer finishes. Only exceptions thrown while building or
                // enqueuing the request reach the error toast.
                if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    try {
                        DownloadManager downloadManager = (DownloadManager) ViewPDF.this.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(pdfURL);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.setAllowedOverMetered(true);
                        // save into a "VedaDownloads" folder inside the public downloads directory
                        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/VedaDownloads/");
                        // The result of mkdir is ignored; it returns false when the folder already
                        // exists.
                        root.mkdir();
                        File namePDF = new File(root, "Veda_" + "file" + ".pdf");
                        request.setDestinationUri(Uri.fromFile(namePDF));
                        downloadManager.enqueue(request);
                        Utilities.CustomToast.show("File Downloaded", Utilities.CustomToast.SUCCESS);
                    } catch (Exception e) {
                        Utilities.CustomToast.show(e.getMessage(), Utilities.CustomToast.ERROR);
                    }
                }else{
                    Utilities.CustomToast.show("External storage is not available to download", Utilities.CustomToast.ERROR);
                }

            }
        });

    }

    private void configureToolbar() {

        toolbar = (Toolbar) findViewById(R.id.imageAppBar);
        download = (ImageView)findViewById(R.id.download);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A fixed dark colour is used here instead of primaryColor.
            toolbar.setBackgroundColor(Color.parseColor("#212121"));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Shows each local broadcast's title and message in an alert closed by its single button.
     * Nothing is shown while the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewPDF.this);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(ViewPDF.this.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener()

                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Registers before super.onResume and is removed in both onPause and onStop, so alerts appear
     * only between onResume and the next onPause.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver),
                new IntentFilter("1000")
        );
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    /**
     * Both download-listener callbacks close the progress dialog and report the outcome in a
     * toast.
     */
    @Override
    public void onSuccess(Uri uri) {
        progressDialog.dismiss();
        Utilities.CustomToast.show("File Saved", Utilities.CustomToast.SUCCESS);
    }

    @Override
    public void onFailure() {
        progressDialog.dismiss();
        Utilities.CustomToast.show("Download Failed!", Utilities.CustomToast.WARNING);
    }

    private void configureProgressDialog() {
        progressDialog = new ProgressDialog(ViewPDF.this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.progress));
        progressDialog.setMessage(getResources().getString(R.string.loadingPdf));
    }

    /**
     * Both helpers do nothing when Utilities.isActivityFinishing(this) is true. They also skip a
     * show or dismiss when the dialog is already in that state, so the delayed hides can run
     * repeatedly.
     */
    private void showProgressDialog() {
        if (Utilities.isActivityFinishing(this)) return;
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgressDialog() {
        if (Utilities.isActivityFinishing(this)) return;
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * WebViewClient that keeps all navigation inside this WebView, shows the dialog again for each
     * page start, and reloads when the viewer finishes with no title.
     */
    private class Callback extends WebViewClient {
        private Callback() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Every page start, including a reload from onPageFinished, shows the dialog again and
            // schedules its close 4000 ms later.
            showProgressDialog();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            }, 4000);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each reload starts a new page load, so this cycle repeats until a page finishes with
            // a non-empty title.
            super.onPageFinished(view, url);
            // an empty title means the viewer did not load; try again
            if (view.getTitle().equals(""))
                view.reload();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the new URL itself instead of handing it to
            // another app.
            return false;
        }
    }
}
