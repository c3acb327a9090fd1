/*
 * Shows a list of images full-screen in a swipeable pager of zoomable PhotoViews, opened on the
 * tapped one, with a "current/total" counter and the current image's caption. The launching
 * intent's extras carry imagePathList and imageCaptionList (Serializable lists of the same
 * length) and position (the page to open); the albumId they also carry is not needed here. With
 * isDownload true a download icon saves the current image through ImageDownloader. The status bar
 * takes a darkened form of the stored theme color.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.ImageDownloader;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Implements the downloader's listener so ImageDownloader reports the result of a save back to
 * this screen.
 */
public class FullImage extends AppCompatActivity implements ImageDownloader.DownloadSuccessListener {

    /**
     * Both lists start empty, so a missing extra gives a pager with no pages instead of a null
     * list.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();
    private TextView tvCounter, tvCaption;
    private ViewPager viewPager;
    private ProgressBar progressBar;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);

        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        Bundle bundle = getIntent().getExtras();
        int position = 0;
        // Read from the intent, not the bundle, so it is false even when there are no extras.
        boolean isDownload = getIntent().getBooleanExtra("isDownload", false);
        if (bundle != null) {
            // Each cast runs only when the extra exists, so an absent list keeps the empty
            // default.
            if (bundle.getSerializable("imagePathList") != null)
                imagePathList = (List<String>) bundle.getSerializable("imagePathList");
            if (bundle.getSerializable("imageCaptionList") != null)
                imageCaptionList = (List<String>) bundle.getSerializable("imageCaptionList");
            position = bundle.getInt("position", 0);
        }

        configureToolbar();
        tvCounter = findViewById(R.id.tv_counter);
        tvCaption = findViewById(R.id.tv_caption);
        progressBar = findViewById(R.id.progressBar);
        ImageView download = findViewById(R.id.download);
        download.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        // The lambda reads viewPager at click time; it is assigned below, which is fine because
        // clicks only come after onCreate. The bound check keeps an empty list from being indexed.
        download.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() < imagePathList.size()) {
                progressBar.setVisibility(View.VISIBLE);
                // Saves the page that is showing now, not the one the screen opened on.
                new ImageDownloader(this, "image", this).execute(imagePathList.get(viewPager.getCurrentItem()));
            }
        });

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Keeps the counter and caption in step as the user swipes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // Jumps without animation; ViewPager clamps the index to its pages, so position 5 with 3
        // images opens page 2.
        viewPager.setCurrentItem(position, false);
        // Called directly because no page-change event fires when the start page is 0. Reading
        // getCurrentItem shows the clamped index, here "3/3".
        showPosition(viewPager.getCurrentItem());
    }

    private void showPosition(int position) {
        // The counter is one-based: page index 2 of 5 images reads "3/5".
        tvCounter.setText((position + 1) + "/" + imagePathList.size());
        // A shorter caption list or a null caption shows an empty caption instead of failing.
        tvCaption.setText(position < imageCaptionList.size() && imageCaptionList.get(position) != null
                ? imageCaptionList.get(position) : "");
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            // A fixed dark bar instead of the theme colour, which suits a full-screen image.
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

    @Override
    public void onSuccess(Uri uri) {
        // A null uri still hides the spinner but shows no toast.
        progressBar.setVisibility(View.INVISIBLE);
        if (uri != null) Utilities.CustomToast.show("File Saved", Utilities.CustomToast.SUCCESS);
    }

    @Override
    public void onFailure() {
        // Wrapped in runOnUiThread so it can be called from a background thread and still touch
        // the views.
        runOnUiThread(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            Utilities.CustomToast.show("Download Failed!", Utilities.CustomToast.WARNING);
        });
    }

    /** One zoomable PhotoView per image, loaded by Glide; the page object is the view itself. */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // The spinner is shared by all pages: each new page shows it and each page's load
            // hides it on success or failure. ViewPager also builds the neighbouring pages.
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(FullImage.this).load(imagePathList.get(position)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Returning false lets Glide go on and handle the target as usual; the
                    // listener only hides the spinner.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            }).into(photoView);
            // ViewPager expects instantiateItem to add the page to the container itself; the
            // returned view is the key that isViewFromObject checks.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Called when a page leaves ViewPager's window of kept pages; the object is the
            // PhotoView returned above.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
