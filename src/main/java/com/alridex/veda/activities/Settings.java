/*
 * A settings screen that lists six fixed rows in a ListView and acts on taps by row position. The
 * calendar and timeline rows check the per-user login flag at tap time and show a toast when the
 * user is not logged in. Two rows open web pages through ACTION_VIEW, and the last row only shows
 * text. The title, subtitle and icon lists are built in the same order, so index i in each
 * describes the same row.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.SettingsAdapter;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class Settings extends AppCompatActivity {

    private ListView settingListView;
    private String primaryColor;
    private Toolbar toolbar;
    /**
     * Read in onCreate, then read again on each calendar or timeline tap, so a login made after
     * the screen opened still counts.
     */
    private Boolean loginStatus = false;
    private SharedPreferences prefs;
    private String userName;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_settings);
        // Views are looked up before preferences are read. configureToolbar must follow the read
        // of primaryColor because it parses that colour.
        initializeViews ();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        userName = prefs.getString ("userName","");
        // The login flag is stored per user, under "loggedIn" followed by the user name.
        loginStatus = prefs.getBoolean ("loggedIn"+userName,false);
        setStatusBarColor();
        configureToolbar();

        // These three lists run in parallel: position 0 is calendar, 1 language, 2 timeline, and 3
        // to 5 the remaining rows, matching the switch cases below.
        List<Integer>icons = new ArrayList<> ();
        List<String> title = new ArrayList<> ();
        List<String> subtitle = new ArrayList<>();

        title.add(getResources().getString(R.string.calendar));
        subtitle.add(getResources().getString(R.string.setting_menu_calender));
        title.add(getResources().getString(R.string.selectLanguage));
        subtitle.add(getResources().getString(R.string.setting_menu_detail_language));

        title.add(getResources().getString(R.string.timeline_settings));
        subtitle.add(getResources().getString(R.string.setting_menu_detail_timeline));

        title.add (getResources ().getString (R.string.alridex));
        subtitle.add (getResources ().getString (R.string.setting_menu_detail_alridex));

        title.add (getResources ().getString (R.string.veda));
        subtitle.add (getResources ().getString (R.string.setting_menu_detail_veda));

        // The version row has no case in the switch, so tapping it does nothing.
        title.add ("App version 4.1.1");
        subtitle.add ("App version 4.1.1");

        icons.add(R.mipmap.ic_setting_calendar);
        icons.add(R.drawable.ic_language);
        icons.add(R.drawable.ic_timeline);
        icons.add (R.mipmap.ic_alridex_logo);
        icons.add (R.mipmap.ic_flame);
        // The last two rows share the same icon.
        icons.add (R.mipmap.ic_flame);

        SettingsAdapter adapter = new SettingsAdapter(this, title ,icons ,subtitle);
        settingListView.setAdapter (adapter);

        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the order the rows were added; a position with no case falls
                // through the switch.
                switch (position){
                    // The login flag is re-read here instead of using the value read in onCreate,
                    // so a login made since then is seen.
                    case 0: loginStatus = prefs.getBoolean ("loggedIn"+userName , false);
                            if(loginStatus){
                                startActivity(new Intent(Settings.this ,
                                        CalenderSettingActivity.class));
                            }else {
                                Toast.makeText (Settings.this ,
                                        R.string.login_required_for_calender,
                                        Toast.LENGTH_SHORT).show ();
                            }
                            break;
                    // Language selection needs no login check.
                    case 1: startActivity(new Intent(Settings.this ,Language.class));
                            break;
                    case 2: loginStatus = prefs.getBoolean ("loggedIn"+userName ,false);
                            if(loginStatus){
                                startActivity (new Intent (Settings.this,
                                        TimelineSetting.class));
                            }else {
                                Toast.makeText (Settings.this ,
                                        R.string.login_required_for_timeline_setting,
                                        Toast.LENGTH_SHORT).show ();
                            }
                            break;
                    // ACTION_VIEW with an https Uri is handled by whatever app on the device opens
                    // web links.
                    case 3: Intent intentios = new Intent(Intent.ACTION_VIEW);
                            intentios.setData(Uri.parse ("https://www.portal.example/")) ;
                            startActivity(intentios);
                            break;
                    case 4: Intent intentandroid = new  Intent(Intent.ACTION_VIEW);
                            intentandroid.setData(Uri.parse("https://www.product.example/"));
                            startActivity(intentandroid);
                            break;

                }

            }
        });

    }
    private void setStatusBarColor(){
        // Darkens the theme colour the same way Routine does, by turning the HSV array from
        // ColorGenerator back into a colour int.
        float[] colorFactor = new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(colorFactor));
    }

    private void initializeViews(){
        toolbar = findViewById(R.id.settingsToolbar);
        settingListView = findViewById(R.id.settingListView);
    }
    /**
     * Unlike Routine, the toolbar is coloured only when the support action bar exists.
     */
    private void configureToolbar(){
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.settings));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The up arrow finishes the activity, returning to the screen below it.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
