/*
 * Hosts two tabs, an asset list and a downloaded-assets list, in a ViewPager driven by a
 * TabLayout, with the toolbar, tab strip and status bar tinted from the "primaryColor" preference.
 * onCreate reads the color first and binds the views next, because the toolbar and pager setup
 * both use those fields. Last, it asks for external-storage write permission. Below Android 11,
 * the screen closes if that request is refused or cancelled.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.fragment.Assets;
import com.alridex.veda.fragment.DownloadedAssets;
import com.alridex.veda.helper.ColorGenerator;

public class Downloads extends AppCompatActivity {


    /**
     * Set by initializeViews; both must be bound before setUpViewPager wires the tab strip to the
     * pager.
     */
    private TabLayout assetsTabLayout;
    private ViewPager assetsViewPager;

    private Toolbar toolbar;
    /**
     * Read once in onCreate; the stored value must be a string Color.parseColor accepts, and
     * "#ffffff" is used when nothing is stored.
     */
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets);

        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#ffffff");

        setStatusBar();
        initializeViews();
        configureToolbar();
        setUpViewPager();
        getPermission();
    }


    private void setStatusBar() {
        // The HSV array returned by ColorGenerator.generateDarkColor is converted back into a
        // color int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void setUpViewPager() {

        DownloadsViewPagerAdapter downloadsViewPagerAdapter = new DownloadsViewPagerAdapter(getSupportFragmentManager());

        Assets assets = new Assets();
        DownloadedAssets downloadedAssets = new DownloadedAssets();

        // Insertion order sets tab order: position 0 is the asset list and position 1 the
        // downloaded list, each titled from a string resource.
        downloadsViewPagerAdapter.addFragment(assets, getResources().getString(R.string.assets));
        downloadsViewPagerAdapter.addFragment(downloadedAssets, getResources().getString(R.string.downloaded));

        assetsTabLayout.setBackgroundColor(Color.parseColor(primaryColor));
        // Unselected tab labels are partly transparent white and the selected label is opaque
        // white; the indicator is transparent, so only text color marks the selected tab.
        assetsTabLayout.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
        assetsTabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);

      /*
      * Giving adapter to the view pager here
      * */
        assetsViewPager.setAdapter(downloadsViewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page from the titles given to
        // addFragment, so the adapter has to be set before this call.
        assetsTabLayout.setupWithViewPager(assetsViewPager);

        // ViewPagerOnTabSelectedListener moves the pager to the tapped tab's position; the
        // override only defers to that behavior.
        assetsTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(assetsViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }
        });
    }

    /*
     * FindViewById() and views are getting initialised in this method
     * */
    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.assetsToolbar);
        assetsTabLayout = findViewById(R.id.assetsTabLayout);
        assetsViewPager = findViewById(R.id.assetsViewPager);
    }

    /*
     * Here the action bar or toolbar is configured and updated
     * */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Tinting happens only when an action bar exists, which setSupportActionBar has just
            // provided.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.download));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    private void getPermission() {
        // Request code 123 must match the case handled in onRequestPermissionsResult; nothing is
        // requested when the permission is already granted.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // From Android 11 on, the result is ignored and the screen stays open. Below that,
                // an empty result array from a cancelled request or a denial closes the screen and
                // shows a message.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length <= 0
                            || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        Toast.makeText(this, getResources().getString(R.string.noPerToCreateFile), Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
