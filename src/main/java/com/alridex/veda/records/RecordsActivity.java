/*
 * Shows a two-tab screen of record and merit pages, colored from a string saved in default shared
 * preferences, and pops up an alert for local notification broadcasts while the screen is visible.
 * onCreate reads the color first, and then the status bar, toolbar and tab strip each parse it.
 * The stored value must therefore be a string Color.parseColor accepts, or creation throws
 * IllegalArgumentException. The broadcast receiver is registered in onResume and removed in
 * onPause and again in onStop, so alerts appear only while the activity is in the foreground.
 */
package com.alridex.veda.records;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.helper.ColorGenerator;

public class RecordsActivity extends AppCompatActivity {

    private SharedPreferences prefs;
    String primaryColor = "";

    private TabLayout tlRecords;
    private ViewPager vpRecords;
    private DownloadsViewPagerAdapter adapter;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once per creation, so a color saved later takes effect only when the activity is
        // created again.
        primaryColor = prefs.getString("primaryColor", "");

        tlRecords = (TabLayout) findViewById(R.id.tlRecords);
        vpRecords = (ViewPager) findViewById(R.id.vpRecords);

        // These three calls come after the views are found and the color is read, because each of
        // them uses one or both.
        setStatusBar();
        configureToolbar();
        setUpViewPager();
    }

    private void setUpViewPager() {
        adapter = new DownloadsViewPagerAdapter(getSupportFragmentManager());

        // Tabs follow the order in which fragments are added: records first, merit second.
        adapter.addFragment(new RecordFragment(), getResources().getString(R.string.records));
        adapter.addFragment(new MeritFragment(), getResources().getString(R.string.merit));

        tlRecords.setBackgroundColor(Color.parseColor(primaryColor));
        // Unselected tabs get white at alpha 0xB4 (about 71% opacity) and the selected tab gets
        // opaque white. The indicator is made transparent, so the text color alone marks the
        // selection.
        tlRecords.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
        tlRecords.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        vpRecords.setAdapter(adapter);

        // Fills the tabs from the adapter's page titles and keeps the tabs and pages in step when
        // the user swipes.
        tlRecords.setupWithViewPager(vpRecords);
        // The override only defers to the base class, which sets the pager's current item to the
        // tapped tab.
        tlRecords.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpRecords) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }

        });
    }

    private void setStatusBar() {
        // generateDarkColor yields an HSV array, and HSVToColor turns it into an opaque ARGB int
        // for the status bar.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        int colorInt = Color.HSVToColor(colorGenerator.generateDarkColor());
        getWindow().setStatusBarColor(colorInt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow closes this screen, but the item still goes to super, and super's
            // result is returned.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



    private void configureToolbar() {
        toolbar = findViewById(R.id.assetsToolbar);
        // Must come first, because getSupportActionBar returns this toolbar only after it is set
        // as the action bar.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getString(R.string.records));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }
    /**
     * Builds an alert from the broadcast's "title" and "message" extras, which arrive as null when
     * absent. The dialog uses the activity as its context, and nothing is shown once the activity
     * is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecordsActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));


                // The empty listener is enough, because an AlertDialog button dismisses the dialog
                // by itself after the click.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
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
        // Hears only broadcasts sent through LocalBroadcastManager whose action is exactly "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(
                (mNotificationReceiver),
                new IntentFilter("1000")
        );
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Pairs with the registration in onResume. The repeat call in onStop has no effect,
        // because LocalBroadcastManager returns quietly for a receiver it does not hold.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
}
