/*
 * Shows one image full-screen in a zoomable PhotoView with its caption. The launching intent's
 * extras carry imageURL (a URL or a local file path, whatever Glide loads), imageCaption and
 * isDownload; an optional "title" extra names the toolbar. With isDownload true a download icon
 * saves the image through ImageDownloader. The status bar takes a darkened form of the stored
 * theme color.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.ImageDownloader;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.io.Serializable;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements the downloader's listener so ImageDownloader reports the result of a save back here.
 */
public class FullImage_Single extends AppCompatActivity implements ImageDownloader.DownloadSuccessListener {

    /**
     * Kept as a field because the Glide and download callbacks hide it after onCreate has
     * returned.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_single);

        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        Bundle bundle = getIntent().getExtras();
        // These defaults stand when the intent has no extras; the download icon then stays hidden.
        String imageURL = "";
        String caption = "";
        boolean isDownload = false;
        if (bundle != null) {
            imageURL = bundle.getString("imageURL", "");
            // Any Serializable caption is accepted and shown through its toString; a missing one
            // gives an empty caption.
            Serializable imageCaption = bundle.getSerializable("imageCaption");
            caption = imageCaption == null ? "" : imageCaption.toString();
            // Read from the bundle, so with no extras the download icon stays hidden.
            isDownload = bundle.getBoolean("isDownload", false);
        }

        Toolbar toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title extra is optional; without it the bar has no title.
            String title = getIntent().getStringExtra("title");
            getSupportActionBar().setTitle(title == null ? "" : title);
            toolbar.setBackgroundColor(Color.parseColor("#212121"));
        }

        ((TextView) findViewById(R.id.tv_caption)).setText(caption);
        progressBar = findViewById(R.id.progressBar);
        PhotoView photoView = findViewById(R.id.image);
        // Either callback hides the spinner; returning false lets Glide still set the image or its
        // failure on the PhotoView.
        Glide.with(this).load(imageURL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.INVISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.INVISIBLE);
                return false;
            }
        }).into(photoView);

        ImageView download = findViewById(R.id.download);
        download.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        // The lambda needs an effectively final copy, since imageURL is reassigned inside the
        // bundle check.
        final String url = imageURL;
        download.setOnClickListener(v -> {
            // The spinner shows while saving and is hidden again by onSuccess or onFailure.
            progressBar.setVisibility(View.VISIBLE);
            new ImageDownloader(this, "image", this).execute(url);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Uri uri) {
        // A null uri hides the spinner but shows no toast.
        progressBar.setVisibility(View.INVISIBLE);
        if (uri != null) Utilities.CustomToast.show("File Saved", Utilities.CustomToast.SUCCESS);
    }

    @Override
    public void onFailure() {
        // runOnUiThread lets this be called from a background thread and still update the views.
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            Utilities.CustomToast.show("Download Failed!", Utilities.CustomToast.WARNING);
        });
    }
}
