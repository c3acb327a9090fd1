/*
 * Shows a school profile screen built entirely from values cached in default shared preferences: a
 * JSON about response, a logo URL and a theme color. onCreate must read primaryColor first,
 * because the status bar, toolbar and tabs all parse it, and must find the views before
 * setAboutData fills them. setAboutData parses the JSON, writes the name and address back to
 * preferences, and sets the ViewPager adapter; configureSchoolName then reads those two values for
 * the header. Pull-to-refresh reruns setAboutData against the same cached string, and a local
 * broadcast receiver shows notification dialogs while the screen is visible.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.AboutViewPagerAdapter;
import com.alridex.veda.helper.ColorGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class About extends AppCompatActivity implements View.OnClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private ImageView ivSchoolLogo;
    private TabLayout tabLayout;
    private TextView collegeNameTV;
    private TextView collegeAddressTV;
    private String collegeName;
    private CardView cardView;
    /**
     * Coordinates stay empty strings unless the JSON parses through the "lat" and "long" keys, so
     * ViewLocation may receive empty extras.
     */
    private String latitude = "";
    private String longitude = "";
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must run before setStatusBarColor, initializeToolbar and configureTabLayout, which all
        // call Color.parseColor on primaryColor.
        getThemeColor();
        setStatusBarColor();
        initializeView();
        initializeToolbar();
        // Runs before configureSchoolName because it stores the collegeName and collegeAddress
        // preferences that configureSchoolName reads.
        setAboutData();
        configureSchoolName();
        configureTabLayout();
        initializeListeners();
    }

    private void setStatusBarColor() {
        // generateDarkColor yields an HSV float array, which HSVToColor turns back into the packed
        // color int the window needs.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void configureTabLayout() {
        // Unselected tab labels are drawn gray and the selected label uses the theme color.
        tabLayout.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));
        // Keeps up to four pages on each side of the current one alive, so swiping between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initializeListeners() {
        findViewById(R.id.rlViewLocation).setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Listens only for local broadcasts with action "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    // Shows incoming local notifications as a dialog while this screen is active
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the dialog once the activity is finishing, since it could no longer be
            // attached to a live window.
            if (!isFinishing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(About.this, R.style.CustomAlertDialog_Notification);

                alertDialogBuilder.setTitle(intent.getStringExtra("title"));
                alertDialogBuilder.setMessage(intent.getStringExtra("message"));
                // The empty listener still gives the button its default behavior of closing the
                // dialog.
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    };

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    private void configureSchoolName() {
        // This local shadows the collegeName field; the header uses the stored preference, not the
        // field.
        String collegeName = sharedPreferences.getString("collegeName", "");
        String collegeAddress = sharedPreferences.getString("collegeAddress", "");
        collegeNameTV.setText(collegeName);
        collegeAddressTV.setText(collegeAddress);
    }

    private void initializeView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        ivSchoolLogo = findViewById(R.id.ivSchoolLogo);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        collegeNameTV = (TextView) findViewById(R.id.collegeName);
        collegeAddressTV = (TextView) findViewById(R.id.collegeAddress);
        cardView = (CardView) findViewById(R.id.card_view_schoolname);
        // Refreshing reparses the cached preference string with no network call; setAboutData
        // itself ends the refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(this::setAboutData);
    }

    private void initializeToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.about));
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            // The up arrow simply finishes this activity and returns to whatever screen started
            // it.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void setAboutData() {
        String aboutResponse = sharedPreferences.getString("aboutResponse", "");
        String logo = sharedPreferences.getString("logo", "");
        // The logo load starts before parsing, so it still shows when the JSON is missing or
        // malformed.
        Glide.with(getApplicationContext()).load(logo).into(ivSchoolLogo);

        try {
            // With the empty default, this throws JSONException, the adapter is never set and the
            // pager stays empty.
            JSONObject jsonObject = new JSONObject(aboutResponse);
            // The value is discarded, but getString still throws if "image" is absent, aborting
            // everything after it.
            jsonObject.getString("image");
            collegeName = jsonObject.getString("company");
            String collegeAddress = jsonObject.getString("address");
            String collegeEmail = jsonObject.getString("email");
            String collegePhone = jsonObject.getString("phone");
            String collegeFax = jsonObject.getString("fax");
            String message = jsonObject.getString("message");
            String principal_img = jsonObject.getString("principal_img");
            String rules = jsonObject.getString("rules");
            String introduction = jsonObject.getString("introduction");
            String vision_statement = jsonObject.getString("vision_statement");
            latitude = jsonObject.getString("lat");
            longitude = jsonObject.getString("long");

            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so configureSchoolName sees the new values immediately.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("collegeName", collegeName);
            editor.putString("collegeAddress", collegeAddress);
            editor.apply();

            // A new adapter is built on every refresh and replaces the previous one.
            AboutViewPagerAdapter aboutViewPagerAdapter = new AboutViewPagerAdapter(About.this, getSupportFragmentManager(), collegeName, collegeAddress, collegeEmail, collegePhone, collegeFax, message, rules, introduction, vision_statement, principal_img);
            viewPager.setAdapter(aboutViewPagerAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded, so the spinner always stops.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlViewLocation:
                Intent intent = new Intent(About.this, ViewLocation.class);
                intent.putExtra("latitude", String.valueOf(latitude));
                intent.putExtra("longitude", String.valueOf(longitude));
                // collegeName is the field set during parsing; it stays null if the JSON failed
                // before "company" was read.
                intent.putExtra("locationName", collegeName);
                startActivity(intent);
                break;
        }
    }
}
