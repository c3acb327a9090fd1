/*
 * Lets the user view and change three timeline settings held in one list: a morning GPS time
 * window at index 0, an evening GPS time window at index 1 and a homework on/off flag at index 2.
 * onCreate reads the color and user name from the default SharedPreferences, asks Utilities to
 * write defaults when nothing is saved for that user, loads the list and pushes it into the
 * switches and time labels. Switch toggles and time-range picks each build a fresh
 * TimelineSettingModel, replace one list slot and persist the whole list through
 * updateTimelineList. One shared TimePickerDialog serves both windows, told apart by the fragment
 * tag passed to show.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.borax12.materialdaterangepicker.time.RadialPickerLayout;
import com.borax12.materialdaterangepicker.time.TimePickerDialog;
import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.TimelineSettingModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click, switch and time-set listener, so each callback dispatches on the
 * view id or on the dialog tag.
 */
public class TimelineSetting extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TimePickerDialog.OnTimeSetListener {


    /**
     * Color string read from preferences, used as-is for the toolbar and darkened for the status
     * bar; both steps pass it to Color.parseColor, so it must be a form that method accepts, such
     * as "#3F51B5".
     */
    private String primaryColor;
    private ExpansionHeader assignmentHeader;
    private ExpansionHeader gpsEveningHeader;
    private ExpansionHeader gpsMorningHeader;
    /**
     * A single picker reused for the morning and evening windows; before each show its start and
     * end are reset from the stored slot, so it never carries over the other window's range.
     */
    private TimePickerDialog timePickerDialog;
    private String userName;
    private Toolbar toolbar;
    private TextView morningGpsFromTime;
    private TextView morningGpsToTime;
    private TextView eveningGpsFromTime;
    private TextView eveningGpsToTime;
    private SwitchCompat morningGpsSwitch;
    private SwitchCompat eveningGpsSwitch;
    private SwitchCompat assignmentSwitch;
    private ExpansionLayout gpsMorningLayout;
    private ExpansionLayout gpsEveningLayout;
    private LinearLayout morningLayout;
    private LinearLayout eveningLayout;
    /**
     * Becomes true only at the end of setUpTimelineSettings; the morning and evening switch
     * handlers do nothing while it is false, so if no list was loaded those switches save nothing.
     */
    private boolean isLoaded = false;
    /**
     * Slots are read by fixed position, 0 for morning GPS, 1 for evening GPS and 2 for homework,
     * so the loaded list must hold at least three entries.
     */
    private List<TimelineSettingModel> timelineSettingModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_setting);
        initializeViews();
        // Preferences are read after initializeViews but before any view is styled or filled,
        // since the color and user name are needed by every later step.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        // The saved settings are stored per user under "timelineSettings" plus the user name; an
        // empty value means nothing is stored yet, so defaults are written first and
        // getTimelineSetting then has something to return.
        String isSaved = sharedPreferences.getString("timelineSettings" + userName, "");
        if (isSaved.isEmpty())
            Utilities.saveDefaultTimelineSetting(userName);

        // When the list is null or empty, setUpTimelineSettings is skipped, the labels keep their
        // layout text and isLoaded stays false.
        if (Utilities.getTimelineSetting() != null) {
            if (Utilities.getTimelineSetting().size() > 0) {
                timelineSettingModelList = new ArrayList<>();
                timelineSettingModelList = Utilities.getTimelineSetting();
                setUpTimelineSettings();
            }
        }
        // Styling needs primaryColor, so these calls come after it is read.
        setStatusBarColor();
        configureToolbar();
        // Listeners are attached only after setUpTimelineSettings, so its setChecked calls do not
        // reach onCheckedChanged and do not re-save the list while it is being shown.
        initializeListener();

    }

    private void setStatusBarColor() {
        // generateDarkColor returns a float array that is fed to Color.HSVToColor, so it is
        // treated as hue, saturation and value.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] darkColor = colorGenerator.generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(darkColor));
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.settingsToolbar);
        morningGpsFromTime = findViewById(R.id.from_morning_time);
        morningGpsToTime = findViewById(R.id.to_morning_time);
        eveningGpsFromTime = findViewById(R.id.from_evening_time);
        eveningGpsToTime = findViewById(R.id.to_evening_time);
        morningGpsSwitch = findViewById(R.id.switch_morning);
        eveningGpsSwitch = findViewById(R.id.switch_evening);
        assignmentSwitch = findViewById(R.id.switch_assignment);
        gpsMorningHeader = findViewById(R.id.gps_morning_expansion_header);
        gpsEveningHeader = findViewById(R.id.gps_evening_expansion_header);
        assignmentHeader = findViewById(R.id.assignment_header);
        gpsMorningLayout = findViewById(R.id.gps_morning_expansion_layout);
        gpsEveningLayout = findViewById(R.id.gps_evening_expansion_layout);
        morningLayout = findViewById(R.id.gps_morning);
        eveningLayout = findViewById(R.id.gps_evening);

        // Both GPS headers and expansion layouts are forced visible; whether they can be opened is
        // decided later by the switches.
        gpsMorningHeader.setVisibility(View.VISIBLE);
        gpsEveningHeader.setVisibility(View.VISIBLE);
        gpsMorningLayout.setVisibility(View.VISIBLE);
        gpsEveningLayout.setVisibility(View.VISIBLE);


    }

    private void initializeListener() {


        gpsMorningHeader.setOnClickListener(this);
        gpsEveningHeader.setOnClickListener(this);
        // Each header is clickable only while its switch is on, matching the state
        // setUpTimelineSettings gave the switches; the homework header is never enabled because it
        // has no time window to show.
        gpsMorningHeader.setEnabled(morningGpsSwitch.isChecked());
        gpsEveningHeader.setEnabled(eveningGpsSwitch.isChecked());
        assignmentHeader.setEnabled(false);
        gpsMorningLayout.setOnClickListener(this);
        gpsEveningLayout.setOnClickListener(this);
        morningLayout.setOnClickListener(this);
        eveningLayout.setOnClickListener(this);
        assignmentSwitch.setOnCheckedChangeListener(this);
        morningGpsSwitch.setOnCheckedChangeListener(this);
        eveningGpsSwitch.setOnCheckedChangeListener(this);


        // The picker starts at the current hour and minute; these are overwritten by setStartTime
        // and setEndTime before each show in onClick.
        final Calendar calendar = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
        );
        timePickerDialog.setAccentColor(ContextCompat.getColor(this, R.color.indigo));
        timePickerDialog.vibrate(false);
    }

    /**
     * Copies each stored slot into its switch and header; a checked GPS slot expands its panel and
     * an unchecked one collapses it. Times are shown in either case, so a disabled window still
     * shows its last saved range.
     */
    private void setUpTimelineSettings() {
        
        if (timelineSettingModelList.get(0).isChecked()) {
            morningGpsSwitch.setChecked( true);
            gpsMorningHeader.setEnabled(true);
            gpsMorningLayout.expand(true);
            // Stored times are 24-hour "HH:mm" strings and are shown in 12-hour form, e.g. "14:05"
            // becomes "02:05 PM".
            morningGpsFromTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(0).getTimeFromMorning()));
            morningGpsToTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(0).getTimeToMorning()));

        } else {
            morningGpsSwitch.setChecked( false);
            gpsMorningLayout.collapse(true);
            gpsMorningHeader.setEnabled(false);
            morningGpsFromTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(0).getTimeFromMorning()));
            morningGpsToTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(0).getTimeToMorning()));
        }

        if (timelineSettingModelList.get(1).isChecked()) {
            eveningGpsSwitch.setChecked( true);
            gpsEveningHeader.setEnabled(true);
            gpsEveningLayout.expand(true);
            eveningGpsFromTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(1).getTimeFromEvening()));
            eveningGpsToTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(1).getTimeToEvening()));
        } else {
            eveningGpsSwitch.setChecked( false);
            gpsEveningLayout.collapse(true);
            gpsEveningHeader.setEnabled(false);
            eveningGpsFromTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(1).getTimeFromEvening()));
            eveningGpsToTime.setText(formatDateIntoTwevelHour(timelineSettingModelList.get(1).getTimeToEvening()));
        }

        // The homework slot only carries an on/off flag; its times are never shown here.
        if (timelineSettingModelList.get(2).isChecked()) {
            assignmentSwitch.setChecked( true);
        } else {
            assignmentSwitch.setChecked( false);
        }

        // Set last, so switch changes are only persisted once every control reflects the stored
        // list.
        isLoaded = true;
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.timeline_settings));
            // The toolbar takes the raw primary color while the status bar gets the darker
            // variant.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation just closes this screen; settings are already saved on every change, so
        // nothing is lost.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A header tap can only open the panel while its switch is on; otherwise it forces the
            // panel closed.
            case R.id.gps_morning_expansion_header:
                if (morningGpsSwitch.isChecked())
                    gpsMorningLayout.expand(true);
                else
                    gpsMorningLayout.collapse(true);
                break;
            case R.id.gps_morning:
                // The picker is preset from the stored "HH:mm" strings, e.g. "07:30" gives hour 7
                // and minute 30, so it opens on the currently saved window.
                timePickerDialog.setStartTime(getFirstSplitText(timelineSettingModelList.get(0).getTimeFromMorning()), getSecondSplitText(timelineSettingModelList.get(0).getTimeFromMorning()));
                timePickerDialog.setEndTime(getFirstSplitText(timelineSettingModelList.get(0).getTimeToMorning()), getSecondSplitText(timelineSettingModelList.get(0).getTimeToMorning()));

                // The tag "M" is what onTimeSet later reads to know this pick is for the morning
                // slot.
                timePickerDialog.show(getFragmentManager(), "M");
                break;
            case R.id.gps_evening_expansion_header:
                if (eveningGpsSwitch.isChecked())
                    gpsEveningLayout.expand(true);
                else
                    gpsEveningLayout.collapse(true);
                break;
            case R.id.gps_evening:
                timePickerDialog.setStartTime(getFirstSplitText(timelineSettingModelList.get(1).getTimeFromEvening()), getSecondSplitText(timelineSettingModelList.get(1).getTimeFromEvening()));
                timePickerDialog.setEndTime(getFirstSplitText(timelineSettingModelList.get(1).getTimeToEvening()), getSecondSplitText(timelineSettingModelList.get(1).getTimeToEvening()));

                timePickerDialog.show(getFragmentManager(), "E");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        switch (compoundButton.getId()) {
            // The homework slot is saved with all four default times, so only its checked flag
            // carries meaning; unlike the GPS switches this branch does not wait for isLoaded.
            case R.id.switch_assignment:
                TimelineSettingModel assignmentModel = new TimelineSettingModel();
                assignmentModel.setChecked(b);
                assignmentModel.setTitle("Homework");
                assignmentModel.setTimeFromMorning(Utilities.DEFAULT_TIME_MORNING_FROM);
                assignmentModel.setTimeToMorning(Utilities.DEFAULT_TIME_MORNING_TO);
                assignmentModel.setTimeFromEvening(Utilities.DEFAULT_TIME_EVENING_FROM);
                assignmentModel.setTimeToEvening(Utilities.DEFAULT_TIME_EVENING_TO);
                try {
                    updateTimelineList(assignmentModel, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.switch_evening:
                // Toggling keeps the stored evening times from slot 1 and fills the unused morning
                // fields with defaults, then opens or closes the panel to match the new state.
                if (isLoaded) {
                    TimelineSettingModel eveningModel = new TimelineSettingModel();
                    eveningModel.setChecked(b);
                    eveningModel.setTitle("Gps Evening");
                    eveningModel.setTimeFromMorning(Utilities.DEFAULT_TIME_MORNING_FROM);
                    eveningModel.setTimeToMorning(Utilities.DEFAULT_TIME_MORNING_TO);
                    eveningModel.setTimeFromEvening(timelineSettingModelList.get(1).getTimeFromEvening());
                    eveningModel.setTimeToEvening(timelineSettingModelList.get(1).getTimeToEvening());
                    try {
                        updateTimelineList(eveningModel, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (b) {
                        gpsEveningLayout.expand(true);
                        gpsEveningHeader.setEnabled(true);
                    } else {
                        gpsEveningLayout.collapse(true);
                        gpsEveningHeader.setEnabled(false);
                    }
                }

                break;
            case R.id.switch_morning:
                // Same as the evening branch, but keeps the morning times from slot 0 and fills
                // the evening fields with defaults.
                if (isLoaded) {
                    TimelineSettingModel morningModel = new TimelineSettingModel();
                    morningModel.setChecked(b);
                    morningModel.setTitle("Gps Morning");
                    morningModel.setTimeFromMorning(timelineSettingModelList.get(0).getTimeFromMorning());
                    morningModel.setTimeToMorning(timelineSettingModelList.get(0).getTimeToMorning());
                    morningModel.setTimeFromEvening(Utilities.DEFAULT_TIME_EVENING_FROM);
                    morningModel.setTimeToEvening(Utilities.DEFAULT_TIME_EVENING_TO);
                    try {
                        updateTimelineList(morningModel, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (b) {
                        gpsMorningLayout.expand(true);
                        gpsMorningHeader.setEnabled(true);
                    } else {
                        gpsMorningLayout.collapse(true);
                        gpsMorningHeader.setEnabled(false);
                    }


                }
                break;
        }

    }

    /**
     * Replaces one slot in the in-memory list and then hands the whole list to Utilities for
     * saving, so memory and storage stay in step after every change.
     */
    private void updateTimelineList(TimelineSettingModel t, int position) throws Exception {
        timelineSettingModelList.set(position, t);

        Utilities.saveToSharedPrefences(timelineSettingModelList);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd) {


        // The tag given to show in onClick picks which slot this result updates: "M" for morning,
        // anything else for evening.
        boolean isMorning = timePickerDialog.getTag().equals("M");
        if (isMorning) {
            String time1 = "" + hourOfDay + ":" + minute;
            String time2 = "" + hourOfDayEnd + ":" + minuteEnd;
            // times as HHmm numbers so the end must come after the start
            int HHmm_start = hourOfDay * 100 + minute;
            int HHmm_end = hourOfDayEnd * 100 + minuteEnd;
            // E.g. 09:30 to 17:05 gives 930 and 1705, a positive difference, so it is accepted; a
            // start equal to or later than the end is rejected with a toast and nothing is saved.
            if (HHmm_end - HHmm_start > 0) {
                Date date1 = null;
                Date date2 = null;
                // The strings are built without padding, e.g. "9:5", and parsed as "HH:mm";
                // SimpleDateFormat's default lenient parsing reads this as 09:05 before it is
                // reformatted in 12-hour form.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                try {
                    date1 = sdf.parse(time1);
                    date2 = sdf.parse(time2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sdf = new SimpleDateFormat("hh:mm aa");
                morningGpsFromTime.setText(sdf.format(date1));
                morningGpsToTime.setText(sdf.format(date2));

                // A chosen range always marks the slot as on. The saved times are taken back from
                // the label text, so the stored "HH:mm" values are exactly what is displayed.
                TimelineSettingModel morningModel = new TimelineSettingModel();
                morningModel.setChecked(true);
                morningModel.setTitle("Gps Morning");
                morningModel.setTimeFromMorning(formatTwentyFourHour(morningGpsFromTime.getText().toString()));
                morningModel.setTimeToMorning(formatTwentyFourHour(morningGpsToTime.getText().toString()));
                morningModel.setTimeFromEvening(Utilities.DEFAULT_TIME_EVENING_FROM);
                morningModel.setTimeToEvening(Utilities.DEFAULT_TIME_EVENING_TO);
                try {
                    updateTimelineList(morningModel, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, "Please select valid time range.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Mirrors the morning branch for the evening labels and slot 1, with the unused
            // morning fields set to defaults.
            String time1 = "" + hourOfDay + ":" + minute;
            String time2 = "" + hourOfDayEnd + ":" + minuteEnd;
            int HHmm_start = hourOfDay * 100 + minute;
            int HHmm_end = hourOfDayEnd * 100 + minuteEnd;
            if (HHmm_end - HHmm_start > 0) {
                Date date1 = null;
                Date date2 = null;
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                try {
                    date1 = sdf.parse(time1);
                    date2 = sdf.parse(time2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sdf = new SimpleDateFormat("hh:mm aa");
                eveningGpsFromTime.setText(sdf.format(date1));
                eveningGpsToTime.setText(sdf.format(date2));

                TimelineSettingModel eveningModel = new TimelineSettingModel();
                eveningModel.setChecked(true);
                eveningModel.setTitle("Gps Evening");
                eveningModel.setTimeFromMorning(Utilities.DEFAULT_TIME_MORNING_FROM);
                eveningModel.setTimeToMorning(Utilities.DEFAULT_TIME_MORNING_TO);
                eveningModel.setTimeFromEvening(formatTwentyFourHour(eveningGpsFromTime.getText().toString()));
                eveningModel.setTimeToEvening(formatTwentyFourHour(eveningGpsToTime.getText().toString()));
                try {
                    updateTimelineList(eveningModel, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(this, "Please select valid time range.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Converts a stored 24-hour "HH:mm" string to "hh:mm aa" for display, e.g. "18:45" to "06:45
     * PM"; the result's AM/PM text follows the default locale.
     */
    private String formatDateIntoTwevelHour(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
        String formattedDate = dateFormat.format(d);
        return formattedDate;
    }

    /**
     * Hour part of an "HH:mm" string as an integer, e.g. 7 from "07:30".
     */
    private Integer getFirstSplitText(String text) {
        return Integer.parseInt(text.split(":")[0]);
    }

    /**
     * Minute part of an "HH:mm" string as an integer, e.g. 30 from "07:30".
     */
    private Integer getSecondSplitText(String text) {
        return Integer.parseInt(text.split(":")[1]);
    }

    /**
     * Reverses formatDateIntoTwevelHour, e.g. "06:45 PM" back to "18:45"; it parses label text
     * written by the same "hh:mm aa" pattern and default locale, so the two round-trip.
     */
    private String formatTwentyFourHour(String text) {
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

        try {
            d = sdf.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(d);
    }
}
