/*
 * Shows a set of homework images full-screen in a swipeable pager, with a "current/total" counter
 * in a dark toolbar. onCreate reads the image list from the launching intent and uses it for both
 * the counter and the nested SamplePagerAdapter. The adapter turns each entry into a zoomable
 * PhotoView loaded by Glide. A page-change listener keeps the counter in step with the selected
 * page. The status bar takes a darkened form of the stored theme color.
 */
package com.alridex.veda.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.alridex.veda.adapter.FadePageTransformer;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class HomeworkFullImage extends AppCompatActivity {

    private ViewPager mViewPager;
    private TextView tv_counter;
    /**
     * Holds one entry per page, and the same list backs both the counter text and the adapter, so
     * the two totals always agree.
     */
    private List<String> imagesList;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_full_image);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored primary theme color string is parsed and passed through ColorGenerator, and
        // its dark variant is applied as an HSV color to the status bar.
        String primaryColor = sharedPreferences.getString("primaryColor", "");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                .generateDarkColor()));
        tv_counter = (TextView) findViewById(R.id.tv_counter);
        // Entries are whatever Glide accepts as a load model (paths or URLs), one per page in
        // intent order.
        imagesList = getIntent().getStringArrayListExtra("PhotosOfHomework");

        configureToolbar();
        // ViewPager opens on page 0, so the counter starts at 1 of the list size.
        tv_counter.setText("1/" + imagesList.size());
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // The true flag makes ViewPager draw pages in reverse order while FadePageTransformer
        // animates them.
        mViewPager.setPageTransformer(true, new FadePageTransformer());
        HomeworkFullImage.SamplePagerAdapter samplePagerAdapter = new HomeworkFullImage.SamplePagerAdapter(this, imagesList);
        mViewPager.setAdapter(samplePagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, and position + 1 is added as integers before the
                // string join, so position 2 of 5 images shows "3/5".
                tv_counter.setText(position + 1 + "/" + imagesList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void configureToolbar() {
        toolbar = findViewById(R.id.imageAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar gets a fixed dark background here rather than the theme color used
            // elsewhere.
            toolbar.setBackgroundColor(Color.parseColor("#212121"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, control still falls through to the superclass handler.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds pager pages on demand, and each page object is the PhotoView itself.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private ProgressBar progressBar;
        private Context mContext;
        private List<String> imagePathList = new ArrayList<>();

        private SamplePagerAdapter(Context context, List<String> imagePathList) {
            mContext = context;
            this.imagePathList = imagePathList;
        }

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // This is the activity's single progress bar, not a per-page view, so every page being
            // created shows it again.
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            PhotoView photoView = new PhotoView(container.getContext());
            progressBar.setVisibility(View.VISIBLE);
            // Glide loads the entry asynchronously into the PhotoView, and the listener only
            // reacts to the outcome.
            Glide.with(mContext).load(imagePathList.get(position)).listener(
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its normal failure
                            // handling, and the shared spinner is hidden.
                            progressBar.setVisibility(View.INVISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Any page that finishes loading hides the shared spinner.
                            progressBar.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    }).into(photoView);
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            // Returning the view as the page key is what lets isViewFromObject use a plain
            // identity comparison and destroyItem remove it directly.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
