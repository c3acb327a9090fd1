/*
 * Lists the user's borrowed library books in a two-column grid and schedules a reminder before
 * each due date. With a connection, onCreate requests the list through LibraryJson, caches the raw
 * response under "library" and renders it. Without one, it renders the cached copy, or an empty
 * array. populateLibrary first cancels all reminder alarms, then parses each record into a model
 * object, schedules a reminder for every book that has a due date, and either fills the adapter or
 * shows the empty-state placeholder. Date comparison uses today's midnight, built by
 * getCurrentTime and formatDate.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.LibraryAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.LibraryAlarmUtils;
import com.alridex.veda.json.LibraryJson;
import com.alridex.veda.services.LibraryBookReminderService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library extends AppCompatActivity {

    private RecyclerView recyclerView;
    private String primaryColor;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private RelativeLayout no_data_placeholder;
    private ProgressBar progressBar;
    private int alarmIdOffset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        Utilities utils = new Utilities(this);
        if (utils.hasInternetConnection()) {
            String appUserId = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String deviceToken = sharedPreferences.getString("device_token", "");

            new LibraryJson().requestLibrary(deviceToken, appUserId, publicKey, (error, response) -> {
                // A "logout" response shows UserUtil's log-out dialog on this screen and is
                // neither cached nor rendered.
                if (response.equalsIgnoreCase("logout")) {
                    new UserUtil().removeUnauthorizedLogin(this);
                    return;
                }
                progressBar.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Caching the raw response is what the offline branch later reads back.
                editor.putString("library", response);
                editor.apply();
                populateLibrary(response);
            });
        } else {
            progressBar.setVisibility(View.GONE);
            // When nothing is cached, "[]" gives an empty list, so the placeholder is shown.
            String storedLibrary = sharedPreferences.getString("library", "[]");
            populateLibrary(storedLibrary);
        }
    }

    private void populateLibrary(String response) {
        // All reminder alarms are cleared first so the reminders scheduled below match only the
        // books in this response.
        cancelAllAlarm();
        try {
            List<com.alridex.veda.model.Library> libraryList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject rec = jsonArray.getJSONObject(i);
                com.alridex.veda.model.Library library = new com.alridex.veda.model.Library();

                // Every key is read with a getter that throws on a missing key, and the
                // JSONException is caught below, so one malformed record stops the whole render.
                boolean isReturnDateExceed = rec.getBoolean("return_date_exceed");
                String bookName = rec.getString("book_name");
                String bookBarCode = rec.getString("book_bar_code");
                String issuedDate = rec.getString("issued_date");
                String shouldReturnBefore = rec.getString("should_return_before");
                String returnedDate = rec.getString("returned_date");

                library.setReturnDateExceed(isReturnDateExceed);
                library.setIssuedDate(issuedDate);
                library.setBookName(bookName);
                library.setBookBarCode(bookBarCode);
                library.setShouldReturnBefore(shouldReturnBefore);
                library.setReturnDate(returnedDate);
                // Books with an empty due date get no reminder but are still listed.
                if (!shouldReturnBefore.isEmpty()) {
                    setLibraryBookReturnDateReminder(shouldReturnBefore, bookName);
                }
                libraryList.add(library);
            }
            if (!libraryList.isEmpty()) {
                no_data_placeholder.setVisibility(View.GONE);
                LibraryAdapter libraryAdapter = new LibraryAdapter(Library.this, libraryList);
                recyclerView.setAdapter(libraryAdapter);
            } else {
                // The grid is hidden and the placeholder is given its image, header and footer
                // text only in this empty case.
                recyclerView.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);

                ImageView noDataHolderIV = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(this).load(R.mipmap.no_files_found_placeholder).into(noDataHolderIV);

                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_library_material_title);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_library_material_message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set alarm of reminder for library books return date
     *
     * @param returnDateWithBook
     * @param bookName
     */
    private void setLibraryBookReturnDateReminder(String returnDateWithBook, String bookName) {

        try {
            // The due date must be in yyyy-MM-dd form, and it parses to midnight at the start of
            // that day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = sdf.parse(returnDateWithBook);
            // after() is strict, so a book due today is not after today's midnight and gets no
            // reminder; only future due dates are scheduled.
            if (date.after(getCurrentTime())) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Stepping back one day and forward 7 hours from midnight gives 07:00 on the day
                // before the due date.
                cal.add(Calendar.DAY_OF_MONTH, -1);
                cal.add(Calendar.HOUR_OF_DAY, 7);
                Date onceADayBeforeTime = cal.getTime();

                Intent intent = new Intent(this, LibraryBookReminderService.class);
                intent.putExtra("date", getString(R.string.library_reminder_notification_title) + bookName);
                intent.putExtra("message", getString(R.string.library_reminder_notification_message));

                // The alarm id comes from the clock truncated to an int plus a running offset, so
                // each call in a loop gets a fresh id.
                int id = (int) System.currentTimeMillis() + alarmIdOffset++;
                if (onceADayBeforeTime.getTime() > 1) {
                    LibraryAlarmUtils.addAlarm(this, intent, id, onceADayBeforeTime.getTime());
                }
            }
        } catch (Exception e) {
            // A parse or scheduling failure is logged, and only this book's reminder is skipped.
            e.printStackTrace();
        }
    }

    public void cancelAllAlarm() {
        Intent runIntent = new Intent(this, LibraryBookReminderService.class);
        LibraryAlarmUtils.cancelAllAlarms(this, runIntent);
    }

    /**
     * Builds today's date without leading zeros, so a month of 3 and a day of 5 give "year-3-5".
     * formatDate normalizes that string, and the final parse returns today at midnight, which is
     * the comparison point used by setLibraryBookReturnDateReminder.
     */
    public Date getCurrentTime() throws ParseException {
        Calendar c = Calendar.getInstance();
        String currentDate = String.valueOf(c.get(Calendar.DATE));
        String currentMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String currentYear = String.valueOf(c.get(Calendar.YEAR));
        String mCurrentDate = currentYear + "-" + currentMonth + "-" + currentDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.parse(formatDate(mCurrentDate));
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(String date) {
        String mFormattedJoiningDate = "";
        try {
            // The single-letter d pattern accepts days with one or two digits, the MM pattern
            // still parses a one-digit month, and the output pads both, so "-3-5" becomes
            // "-03-05".
            SimpleDateFormat fromInputDateFormat = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            Date mJoiningDate = fromInputDateFormat.parse(date);
            SimpleDateFormat toformatForOutputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            mFormattedJoiningDate = toformatForOutputDateFormat.format(mJoiningDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure this returns an empty string, which makes the caller's parse throw
        // ParseException.
        return mFormattedJoiningDate;
    }


    // Initialize views
    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so the list fills a grid of two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(Library.this, 2));
    }


    /**
     * Retrieve primary color saved in shared preferences
     */
    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }


    /**
     * Close the screen when the toolbar home button is pressed
     *
     * @param item
     * @return
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The stored theme color is parsed without an empty check, as is also done in
            // setStatusBarColor.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.library));
        }

    }

    /**
     * Darken primary color and set it to the status bar
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                .generateDarkColor()));
    }
}
