/*
 * Shows one club event's details taken from Intent extras. onCreate sets the layout and status bar
 * colour, finds the views, fills them from the launching Intent, then sets the toolbar title from
 * "CLUB_NAME". Each section is filled only when its extras are present, and the location, date,
 * time and link rows are made visible only in that case. Nothing else is fetched; only the image
 * is loaded by Glide from the string it is given.
 */
package com.alridex.veda.student_club.clubevent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.BaseAppCompatActivity;

public class EventDetailActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;
    TextView eventName,eventDetail,createdOn,timeOn,link,location;
    ImageView eventImage;
    private SharedPreferences prefs;
    String primaryColor;
    LinearLayout locationLL, createdLL, timeLL, linkLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail2);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        // primaryColor comes from the default shared preferences and is also passed to
        // configureToolbar; "" is used when it was never saved.
        setStatusBar(primaryColor);

        // The views must be found before setUpView writes into them, and the toolbar must be found
        // before configureToolbar uses it.
        initializeViews();
        setUpView(getIntent());

        configureToolbar(toolbar, getIntent().getStringExtra("CLUB_NAME"), primaryColor);
    }

    public void initializeViews(){
        toolbar = findViewById(R.id.toolbar);
        eventImage = findViewById(R.id.eventImage);
        eventName = findViewById(R.id.eventName);
        eventDetail = findViewById(R.id.eventDetail);
        locationLL = findViewById(R.id.locationLL);
        createdLL = findViewById(R.id.createdLL);
        timeLL = findViewById(R.id.timeLL);
        linkLL = findViewById(R.id.linkLL);

        location = findViewById(R.id.location);
        createdOn = findViewById(R.id.createdOn);
        timeOn = findViewById(R.id.timeOn);
        link = findViewById(R.id.link);
    }

    private void setUpView(Intent intent) {

        if (intent.hasExtra("EVENT_NAME")) {
            String event_name = intent.getStringExtra("EVENT_NAME");
            eventName.setText(event_name);
        }
        if (intent.hasExtra("EVENT_DETAIL")) {
            String event_detail = intent.getStringExtra("EVENT_DETAIL");
            eventDetail.setText(event_detail);
        }
        // Both dates are required; each gets " 00:00:00" appended so the value passed to
        // Utilities.getDate carries a time part, and the two results are joined as "start - end".
        if (intent.hasExtra("EVENT_START_DATE") && intent.hasExtra("EVENT_END_DATE")) {
            String start_date = intent.getStringExtra("EVENT_START_DATE");
            String end_date = intent.getStringExtra("EVENT_END_DATE");
            createdLL.setVisibility(View.VISIBLE);
            createdOn.setText(new Utilities(this).getDate(start_date+" 00:00:00")+" - "+new Utilities(this).getDate(end_date+ " 00:00:00"));
        }
        // Both times are required; each is passed through Hour24ToAMPMTime and the results are
        // joined with " - ".
        if (intent.hasExtra("EVENT_START_TIME") && intent.hasExtra("EVENT_END_TIME")) {
            String start_time = intent.getStringExtra("EVENT_START_TIME");
            String end_time = intent.getStringExtra("EVENT_END_TIME");
            timeLL.setVisibility(View.VISIBLE);
            timeOn.setText(new Utilities(this).Hour24ToAMPMTime(start_time) +" - "+new Utilities(this).Hour24ToAMPMTime(end_time));
        }
        // The location and link rows appear whenever their extra exists, even if its value is
        // empty.
        if (intent.hasExtra("EVENT_LOCATION")) {
            String event_location = intent.getStringExtra("EVENT_LOCATION");
            locationLL.setVisibility(View.VISIBLE);
            location.setText(event_location);
        }
        if (intent.hasExtra("EVENT_LINK")) {
            String event_link = intent.getStringExtra("EVENT_LINK");
            linkLL.setVisibility(View.VISIBLE);
            link.setText(event_link);
        }
        // Glide loads the image asynchronously into eventImage; without this extra the view keeps
        // whatever the layout gives it.
        if (intent.hasExtra("EVENT_IMAGE")) {
            String event_image = intent.getStringExtra("EVENT_IMAGE");
            Glide.with(EventDetailActivity.this).load(event_image).into(eventImage);

        }

    }
}
