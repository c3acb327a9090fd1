/*
 * Lists events parsed from the "eventResponse" JSON array stored in default shared preferences.
 * Tapping a row opens EventDetail, with that event's fields as extras. If the array parses but
 * holds no events, the list is hidden and a no-data placeholder is shown instead. The theme color
 * must be loaded before the status bar and toolbar are tinted, and the views must be bound before
 * the JSON is rendered. Like EventDetail, it shows local broadcasts with action "1000" as dialogs
 * while resumed.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.EventAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events extends AppCompatActivity {
    private ListView eventListView;
    private String primaryColor;
    private Toolbar toolbar;
    /**
     * Filled only by getEventsFromJson. The click listener reads it by row position, so it must
     * stay the same list object handed to the adapter.
     */
    private List<Event> eventList = new ArrayList<>();
    private RelativeLayout no_data_placeholder;
    private SharedPreferences sharedPreferences;

    /**
     * Same handling as in EventDetail: the broadcast's title and message extras go into a dialog,
     * which is skipped while the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Events.this);
                dialog.setTitle(intent.getStringExtra("title"));
                dialog.setMessage(intent.getStringExtra("message"));
                dialog.setPositiveButton(getResources().getString(R.string.dismiss), (dialog1, which) -> {
                });

                AlertDialog dialogs = dialog.create();
                dialogs.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Order matters: primaryColor must be loaded before setStatusBarColor and configureToolbar
        // parse it, and the views must be bound before getEventsFromJson fills them.
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();
        getEventsFromJson();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume, and unregistered in both onPause and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));

        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);

        super.onPause();
    }

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }


    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.events));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }


    private void initializeViews() {
        eventListView = (ListView) findViewById(R.id.eventList);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarColor() {
        Window window = getWindow();

        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void getEventsFromJson() {
        // When nothing is stored, the fallback is a single space, which is not a JSON array, so
        // the constructor below throws and control goes straight to the catch.
        String eventJson = sharedPreferences.getString("eventResponse", " ");
        JSONArray allEventArray = null;
        try {
            allEventArray = new JSONArray(eventJson);
            // Each element needs all seven string keys. JSONObject.getString throws on a missing
            // key, which ends the loop, while events parsed earlier stay in eventList and are
            // shown by the view setup below.
            for (int i = 0; i < allEventArray.length(); i++) {
                JSONObject eventObject = allEventArray.getJSONObject(i);
                Event e1 = new Event();
                e1.setName(eventObject.getString("name"));
                e1.setDate(eventObject.getString("date"));
                // "edate" is the end date, later passed to EventDetail as "eventEndDate".
                e1.setEdate(eventObject.getString("edate"));
                e1.setAddress(eventObject.getString("address"));
                e1.setPhone(eventObject.getString("phone"));
                e1.setImage(eventObject.getString("image"));
                e1.setDescription(eventObject.getString("description"));
                eventList.add(e1);
            }
        } catch (JSONException e) {
            // Parse errors are only printed to the log; whatever was parsed is still shown below.
            e.printStackTrace();
        }

            if (!eventList.isEmpty()) {
                no_data_placeholder.setVisibility(View.GONE);

                // The adapter gets the application context and the same list instance the click
                // listener indexes.
                EventAdapter eventAdapter = new EventAdapter(getApplicationContext(), eventList);
                eventListView.setAdapter(eventAdapter);
                eventListView.setOnItemClickListener((parent, view, position, id) -> {
                    // The clicked row position is used directly as an index into eventList.
                    Event selecEvent = eventList.get(position);
                    Intent intent = new Intent(Events.this, EventDetail.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("eventTitle", selecEvent.getName());
                    bundle.putString("eventDesc", selecEvent.getDescription());
                    // The start date goes out under both "eventDate" and "eventStartDate";
                    // EventDetail reads "eventStartDate".
                    bundle.putString("eventDate", selecEvent.getDate());
                    bundle.putString("eventStartDate", selecEvent.getDate());
                    bundle.putString("eventImage", selecEvent.getImage());
                    bundle.putString("eventVenue", selecEvent.getAddress());
                    bundle.putString("eventContact", selecEvent.getPhone());
                    bundle.putString("eventEndDate", selecEvent.getEdate());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            } else {
                // Empty case: the list is hidden, and the placeholder is shown with its image,
                // header and footer set for events.
                eventListView.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView noDataPlaceHolderImageView = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(Events.this).load(R.mipmap.no_data_found_placeholder).into(noDataPlaceHolderImageView);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_events_ph_title);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_events_ph_message);
            }
    }
}
