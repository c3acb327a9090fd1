/*
 * Shows one event passed in through intent extras (title, description, dates, times, venue,
 * contact and image), with the chrome tinted from the "primaryColor" preference. The button
 * schedules an exact alarm broadcast at the event's start time. Tapping the image opens it in
 * FullImage_Single. From onResume until onPause, a local receiver turns broadcasts with action
 * "1000" into dialogs. Event fields read in onCreate are kept in members so that setReminder and
 * onClick can reuse them.
 */
package com.alridex.veda.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.ParseHtml;

import java.util.Calendar;

public class EventDetail extends AppCompatActivity implements View.OnClickListener {

    private ImageView eventIV;
    private TextView eventNameTV;
    private TextView eventDescriptionTV;
    private String eventImagePath;
    private String primaryColor;
    private Toolbar toolbar;
    private TextView eventDetailTimeTV;
    private Button addAsReminder;
    private TextView eventDetailDateTV;
    private TextView eventVenueTV;
    private TextView eventContactTv;

    /**
     * Start date string from the extras, kept so setReminder can turn it into milliseconds through
     * Utilities.getMillisecond.
     */
    private String eventStartTime = "";
    private String eventTitle = "";
    private String eventTContact = "";
    private String eventVenue = "";
    private String eventDesc = "";

    /**
     * Shows a broadcast's "title" and "message" extras in a dialog, skipped once the activity is
     * finishing. It is registered in onResume and unregistered in onPause and onStop.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(EventDetail.this);
                dialog.setTitle(intent.getStringExtra("title"));
                dialog.setMessage(intent.getStringExtra("message"));
                // The handler does no work because the dialog closes on its own when its positive
                // button is pressed.
                dialog.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here there is nothing to be done when PositiveButton is clicked
                    }
                });

                AlertDialog dialogs = dialog.create();
                dialogs.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        // Must be a color string Color.parseColor accepts; setStatusBarColor, configureToolbar and
        // configureButton all parse it.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");

        setStatusBarColor();
        initializeView();
        configureToolbar();
        // Must run after initializeView, because addAsReminder is unset until findViewById binds
        // it.
        configureButton(addAsReminder);

        // The activity needs its extras; Events supplies every key read here and in setEventData.
        Bundle bundle = getIntent().getExtras();
        eventTitle = bundle.getString("eventTitle", "");
        eventDesc = bundle.getString("eventDesc");
        eventVenue = bundle.getString("eventVenue");
        eventTContact = bundle.getString("eventContact");
        // Runs after configureToolbar, so the event's own title replaces the generic event-details
        // title set there.
        setTitle(eventTitle);
        setEventData(bundle);
        initializeListeners();
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        int colorFromHex = Color.parseColor(primaryColor);
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(colorFromHex).generateDarkColor()));
    }

    private void setEventData(Bundle bundle) {
        eventImagePath = bundle.getString("eventImage");
        String eventDate = bundle.getString("eventStartDate");
        String eventEndDate = bundle.getString("eventEndDate");
        eventStartTime = eventDate;
        // Start and end are formatted separately and joined as "start - end" for the time line.
        String timeStart = new Utilities(getApplicationContext()).getTime(eventDate);
        String timeEnd = new Utilities(getApplicationContext()).getTime(eventEndDate);
        StringBuffer buffer = new StringBuffer().append(timeStart).append(" - ").append(timeEnd);
        eventDetailTimeTV.setText(buffer);
        eventVenueTV.setText(eventVenue);
        eventContactTv.setText(eventTContact);
        String eventDateStart = new Utilities(getApplicationContext()).getDayAndMonth(eventDate);
        String eventDateEnd = new Utilities(getApplicationContext()).getDayAndMonth(eventEndDate);
        // A date range is shown only when the formatted day-and-month values differ. For example,
        // an event that starts and ends on the same day gets the same text from getDayAndMonth
        // twice, so a single date is shown.
        if (!eventDateStart.equals(eventDateEnd)) {
            StringBuffer stringBufferDateTime = new StringBuffer().append(eventDateStart).append(" - ").append(eventDateEnd);
            eventDetailDateTV.setText(stringBufferDateTime);
        } else {
            eventDetailDateTV.setText(eventDateStart);
        }
        // Title and description can carry HTML markup, which ParseHtml renders into styled text.
        eventNameTV.setText(ParseHtml.fromHtml(eventTitle));
        eventDescriptionTV.setText(ParseHtml.fromHtml(eventDesc));
        // Glide loads the image URL asynchronously into the header view; the application context
        // ties the request to the application's lifecycle rather than to this activity's.
        Glide.with(getApplicationContext()).load(eventImagePath).into(eventIV);
    }


    private void initializeListeners() {
        addAsReminder.setOnClickListener(this);
        eventIV.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so dialogs appear whenever the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);

        super.onPause();
    }

    private void configureButton(View view) {
        if (view instanceof Button) {
            // Precondition: the button background must be a GradientDrawable, because it is cast
            // without a check; its fill is then set to the primary color.
            Drawable gradientColor = view.getBackground();
            ((GradientDrawable) gradientColor).setColor(Color.parseColor(primaryColor));
        }
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.eventDetails));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }


    public void initializeView() {
        eventIV = (ImageView) findViewById(R.id.eventDetailImage);
        eventNameTV = (TextView) findViewById(R.id.eventDetailTitleTV);
        eventDescriptionTV = (TextView) findViewById(R.id.eventDetailDescTV);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        addAsReminder = (Button) findViewById(R.id.addToCalendarBtn);
        eventDetailTimeTV = (TextView) findViewById(R.id.eventDetailTimeTV);
        eventDetailDateTV = (TextView) findViewById(R.id.eventDetailDateTV);
        eventVenueTV = (TextView) findViewById(R.id.eventVenueTV);
        eventContactTv = (TextView) findViewById(R.id.eventContactTv);
    }


    private void setReminder() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.SECOND, 15);
        long earliestReminderTime = now.getTimeInMillis();
        long time = (new Utilities(getApplicationContext()).getMillisecond(eventStartTime));
        // Example: an event starting 10 seconds from now fails this test and gets the
        // cannotAddEvent alert, while one starting an hour from now gets an alarm.
        if (time > earliestReminderTime) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The alarm broadcasts the DISPLAY_NOTIFICATION action, carrying the event's title and
            // description as the "title" and "description" extras.
            Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("title", eventTitle);
            intent.putExtra("description", eventDesc);
            // The current time in milliseconds, cast to int, serves as the request code. Each
            // reminder therefore gets its own PendingIntent instead of FLAG_UPDATE_CURRENT
            // overwriting the previous one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Exact alarms need an explicit permission check only from Android 12 on
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                // RTC_WAKEUP measures the trigger in wall-clock milliseconds and wakes the device
                // when the event starts.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
            setAlert(getResources().getString(R.string.remainderAdded));

        } else
            setAlert(getResources().getString(R.string.cannotAddEvent));
    }

    @Override
    public void onClick(View view) {
        // Handles taps from both views registered in initializeListeners, telling them apart by
        // view id.
        int id = view.getId();
        if (id == R.id.addToCalendarBtn) {
            setReminder();
        } else if (id == R.id.eventDetailImage) {
            Intent intent = new Intent(EventDetail.this, FullImage_Single.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageURL", eventImagePath);
            // The caption goes in as a Serializable String, and isDownload false tells
            // FullImage_Single not to offer a download.
            bundle.putSerializable("imageCaption", eventTitle);
            bundle.putBoolean("isDownload", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void setAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EventDetail.this);
        // The message is parsed as HTML, so string resources used here may contain markup.
        builder.setMessage(ParseHtml.fromHtml(message));
        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
