/*
 * Shows an image the student has picked or taken (not yet uploaded) full-screen in a zoomable
 * PhotoView. The image's Uri is handed over in the static imageUri, set by the caller just before
 * starting this screen; the intent's "title" names the toolbar and imageCaption is shown under
 * the image. The status bar takes a darkened form of the stored theme color.
 */
package com.alridex.veda;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ColorGenerator;

import java.io.Serializable;

import uk.co.senab.photoview.PhotoView;

public class AssignmentImageFullActivity extends AppCompatActivity {

    /** The image to show; set by the caller before it starts this activity. */
    public static Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_single);

        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        Toolbar toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            getSupportActionBar().setTitle(title == null ? "" : title);
            toolbar.setBackgroundColor(Color.parseColor("#212121"));
        }

        Serializable imageCaption = getIntent().getSerializableExtra("imageCaption");
        ((TextView) findViewById(R.id.tv_caption)).setText(imageCaption == null ? "" : imageCaption.toString());
        findViewById(R.id.download).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        PhotoView photoView = findViewById(R.id.image);
        Glide.with(this).load(imageUri).into(photoView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
