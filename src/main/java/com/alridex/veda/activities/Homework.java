/*
 * Shows a student's homework for one month as swipeable tabs, with one page per assignment date,
 * and schedules local reminder alarms for each deadline. onCreate reads the theme color, user name
 * and cached profile from default SharedPreferences, then loads the current month. It fetches data
 * from the server when online, or reads a cached JSON string when offline. getAssignmentFromJson
 * filters the response by month, grade and section, then either builds the pager through
 * setHomeworkViewpager and setupViewPager or shows a placeholder. setupViewPager first cancels
 * alarms whose request codes were saved under "homework"+studentId, then asks setAlarm for new
 * ones, which records their codes in the shared set. The month popup reuses the progress dialog
 * created in setHomeworkData and re-runs the same fetch-and-parse path.
 */
package com.alridex.veda.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.util.Log;
import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.fragment.HomeworkFragment;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.Assignment;
import com.alridex.veda.model.AssignmentDetail;
import com.alridex.veda.model.AssignmentImagesDetail;
import com.alridex.veda.services.HomeworkReminderServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also handles clicks for both month controls, so onClick must switch on the view
 * id.
 */
public class Homework extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TabLayout assignmentTabs;
    private ViewPager mViewPager;
    private TextView monthSpinner, tvGradeSection;
    private ImageView monthDropdownIV;
    private LinearLayout viewPagerLayout;
    private RelativeLayout no_data_placeholder, relativeNoDataRl;
    private ListPopupWindow monthPopupWindow;
    /**
     * Filled in setMonthSpinner, in calendar order, so that a popup position maps directly to a
     * month name getMonth understands.
     */
    private final List<String> monthList = new ArrayList<>();
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    /**
     * Holds the month text shown before the popup opened; a pick equal to it skips reloading, and
     * the offline dialog restores it.
     */
    private String prevSelectedMonth = "Month", currentClass, currentSection;
    private String userName;
    private ProgressDialog pDialog;
    /**
     * Request codes issued by setAlarm in this activity instance; the whole set is saved under
     * "homework"+studentId so a later cancelAllScheduleAlarm can rebuild the matching
     * PendingIntents.
     */
    private final Set<String> set = new HashSet<>();
    private String studentId = "";
    /**
     * Keeps setAlarm, which runs once per reminder, from opening the exact-alarm settings screen
     * more than once per activity instance.
     */
    private boolean exactAlarmSettingsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: primaryColor must be read before setStatusBarColor and the color filters
        // parse it, views must be found before configureToolbar uses the toolbar, and the month
        // text set by setHomeworkData is what the popup later compares against. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse, so a valid color string must
        // already be stored under "primaryColor".
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        setStatusBarColor();
        initializeViews();
        configureToolbar();
        monthDropdownIV.setColorFilter(Color.parseColor(primaryColor));
        monthSpinner.setTextColor(Color.parseColor(primaryColor));
        setHomeworkData();
        setMonthSpinner();
        initializeListeners();
    }

    private void setStatusBarColor(){
        Window window = this.getWindow();
        // ColorGenerator yields an HSV array for a darker shade of the theme color; HSVToColor
        // turns it back into an ARGB int for the status bar.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                .generateDarkColor()));
    }

    private void configureToolbar(){
        // The toolbar must be installed as the action bar before getSupportActionBar can return
        // non-null.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.homeworks));
        }
    }

    private void initializeListeners(){
        findViewById(R.id.monthDropDownFL).setOnClickListener(this);
        monthSpinner.setOnClickListener(this);
    }

    private void setHomeworkData(){
        // Derives the month to load from today's month name. The "MMMM" pattern with
        // Locale.ENGLISH gives names such as "March", and getMonth turns that into "03", the form
        // the request and the filter both use.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        String currentMonth = month_date.format(calendar.getTime());
        String monthNumber = getMonth(currentMonth);

        // The profile JSON is cached per user name and must contain "class" and "section"; if it
        // is absent or lacks either key, the JSONException below is caught and nothing is loaded
        // or shown.
        String profileData = sharedPreferences.getString("studentProfileDetail" + userName, "");
        String device_token = sharedPreferences.getString("device_token", "");
        try{
            JSONObject jsonObject = new JSONObject(profileData);
            currentClass = jsonObject.getString("class");
            currentSection = jsonObject.getString("section");
            // Setting the month text here is what makes prevSelectedMonth match the loaded month
            // when the popup first opens.
            monthSpinner.setText(currentMonth);
            String gradeSection = "Class: " + currentClass + " - " + currentSection;
            tvGradeSection.setText(gradeSection);
            studentId = sharedPreferences.getString("studentId", "");
            pDialog = new ProgressDialog(this);
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Homework.this, R.drawable.spinner));
            // Online path: the progress dialog stays up until the callback runs. The callback
            // checks the response for a forced logout and skips parsing if the activity is already
            // finishing, so views of a closing screen are not touched.
            if(new Utilities(getApplicationContext()).hasInternetConnection()){
                pDialog.setMessage(getResources().getString(R.string.loading));
                showPDialog();
                String publicKey = sharedPreferences.getString("publicKey", "");
                String appUserId = sharedPreferences.getString("app_user_id", "");
                new AssignmentJson().requestAssignment(this, currentClass, currentSection,
                        monthNumber, studentId, device_token, appUserId, publicKey, response -> {
                            hidePDialog();
                            logoutStudentIfDeviceLimited(response);
                            if(!isFinishing()){
                                getAssignmentFromJson(currentClass, currentSection, monthNumber, response);
                            }
                        });
            }else{
                try {
                    // Offline path reads the last cached homework JSON for this user. The default
                    // is a single space, which fails to parse inside getAssignmentFromJson and is
                    // caught there, leaving the views as laid out.
                    String storedHomework= sharedPreferences.getString("assignment"+userName," ");
                    getAssignmentFromJson(currentClass, currentSection, monthNumber, storedHomework);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Receives local broadcasts with action "1000" while the screen is resumed and shows their
     * "title" and "message" extras in a dialog whose only button just closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Building a dialog on a finishing activity would fail to attach a window, so the
            // broadcast is ignored then.
            if(!Homework.this.isFinishing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(Homework.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                // Create the AlertDialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // LocalBroadcastManager ignores unregistering a receiver it no longer holds, so this
        // second unregister after onPause has no effect.
        LocalBroadcastManager.getInstance(Homework.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered in onResume and removed in onPause, so notifications are only turned into
        // dialogs while this screen is in the foreground.
        LocalBroadcastManager.getInstance(Homework.this).registerReceiver(mNotificationReceiver, new IntentFilter("1000") );
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(Homework.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog here keeps it from outliving the activity's window.
        hidePDialog();
    }

    private void initializeViews(){
        toolbar = findViewById(R.id.toolbar);
        assignmentTabs = findViewById(R.id.homeworkTabs);
        mViewPager = findViewById(R.id.homeworkViewPager);
        monthSpinner = findViewById(R.id.monthBtn);
        monthDropdownIV = findViewById(R.id.monthDropDownIv);
        viewPagerLayout = findViewById(R.id.viewPagerLayout);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        relativeNoDataRl = findViewById(R.id.relativeNoDataRl);
        tvGradeSection = findViewById(R.id.tvGradeSection);
    }

    /**
     * Builds one HomeworkFragment per Assignment, that is one per date. Each fragment gets
     * parallel lists where index c across subject, title, content, days, status, points and image
     * lists describes the same AssignmentDetail. Earlier reminders are cancelled before any new
     * ones are scheduled, so reloading a month replaces its alarms instead of stacking duplicates.
     */
    private void setupViewPager(ViewPager viewPager, List<Assignment> assignmentList) {
        AssignmentAdapter adapter = new AssignmentAdapter(getSupportFragmentManager());
        List<String> dateList = new ArrayList<>();
        cancelAllScheduleAlarm();
        for(int i = 0; i<assignmentList.size(); i++){
            Assignment assignment = assignmentList.get(i);
            List<String> subjectList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            List<String> homeworkList = new ArrayList<>();
            List<String> daysList = new ArrayList<>();
            List<String> statusList = new ArrayList<>();
            List<String> obtainedPointsList = new ArrayList<>();
            List<String> pointsList = new ArrayList<>();
            List<List<String>> homeworkImageList1 = new ArrayList<>();
            // dateList grows by one per assignment, so dateList.get(i) below is this assignment's
            // date and also the tab's source.
            dateList.add(assignment.getDate());
            List<AssignmentDetail> assignmentDetailList = assignment.getmAssignmentDetailList();
            for(int c = 0; c<assignmentDetailList.size(); c++){
                AssignmentDetail assignmentDetail = assignmentDetailList.get(c);
                List<AssignmentImagesDetail> assignmentImagesDetailList =
                            assignmentDetail.getAssignmentImagesDetailList();
                List<String> imageList = new ArrayList<>();
                subjectList.add(assignmentDetail.getSubject());
                titleList.add(assignmentDetail.getTitle());
                homeworkList.add(assignmentDetail.getHomeworkContent());
                daysList.add(assignmentDetail.getDays());
                statusList.add(assignmentDetail.getStatus());
                obtainedPointsList.add(assignmentDetail.getObtained_points());
                pointsList.add(assignmentDetail.getPoints());
                // Flattens the image detail objects into a list of image strings, so
                // homeworkImageList1.get(c) holds the images of detail c.
                for(int j = 0; j<assignmentImagesDetailList.size(); j++){
                    String image = assignmentImagesDetailList.get(j).getImage();
                    imageList.add(image);
                }
                // A ParseException from a malformed date is caught per detail, so only that detail
                // loses its reminders and the page is still built.
                try {
                    scheduleAlarmForAssignment(assignment.getDate(), assignmentDetail.getDays(),
                            assignmentDetail.getSubject());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                homeworkImageList1.add(imageList);
            }
            // The tab title is whatever Utilities.getDayInt derives from the date string.
            String dayInt = new Utilities(getApplicationContext()).getDayInt(dateList.get(i));
            adapter.addFragment(new HomeworkFragment(subjectList, titleList, homeworkList, daysList, dateList.get(i),
                    statusList, homeworkImageList1, obtainedPointsList, pointsList), dayInt);
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Paging adapter backed by two parallel lists: fragment i is shown under title i. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the resumed
     * state.
     */
    private class AssignmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private AssignmentAdapter(FragmentManager fm) {
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }

    /**
     * An empty adapter is attached first, and setupViewPager then replaces it with the filled one.
     * Tabs are linked only after the final adapter is set, so their labels come from its
     * getPageTitle. Unselected tab text is a fixed grey, and selected text and the indicator use
     * the theme color.
     */
    private void setHomeworkViewpager(List<Assignment> assignmentList){
        mViewPager.setAdapter(new AssignmentAdapter(getSupportFragmentManager()));
        assignmentTabs.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        assignmentTabs.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));
        setupViewPager(mViewPager, assignmentList);
        assignmentTabs.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Schedules up to three 18:00 reminders: one week, three days and one day before the deadline.
     * Reminders are only scheduled when at least three whole days remain, and each one only if its
     * time is still in the future. Example: assignment date D with days "10" gives a deadline of
     * D+10 at midnight. If today is D+2, eight days remain, and reminders go to D+3, D+7 and D+9
     * at 18:00.
     */
    private void scheduleAlarmForAssignment(String dateOfAssignment, String deadlineDays, String subject) throws ParseException {
        Date deadlineDate = getDeadLineDate(dateOfAssignment, deadlineDays);
        Date currentDate = getCurrentDate();
        long timeDiff = deadlineDate.getTime() - currentDate.getTime();
        // Both dates are at local midnight, so integer division by a day's milliseconds counts
        // whole days and truncates any partial day.
        int daysBetweenDeadlineAndToday = (int) (timeDiff / (1000 * 60 * 60 * 24));
        if (daysBetweenDeadlineAndToday >= 3) {
            //Set notification a week before the deadline days
            Calendar aWeekCalendar = Calendar.getInstance();
            aWeekCalendar.setTime(deadlineDate);
            aWeekCalendar.add(Calendar.DAY_OF_MONTH, -7);
            // Only the hour is set; minutes, seconds and milliseconds stay zero from the midnight
            // deadline, giving exactly 18:00:00.
            aWeekCalendar.set(Calendar.HOUR_OF_DAY, 18);
            if (aWeekCalendar.getTime().after(new Date())) {
                setAlarm(aWeekCalendar.getTimeInMillis(), deadlineDate, subject);
            }
            //Set notification three days before the deadline days
            Calendar threeDays = Calendar.getInstance();
            threeDays.setTime(deadlineDate);
            threeDays.add(Calendar.DAY_OF_MONTH, -3);
            threeDays.set(Calendar.HOUR_OF_DAY, 18);
            if (threeDays.getTime().after(new Date())) {
                setAlarm(threeDays.getTimeInMillis(), deadlineDate, subject);
            }
            //Set notification one days before the deadline days
            Calendar oneDay = Calendar.getInstance();
            oneDay.setTime(deadlineDate);
            oneDay.add(Calendar.DAY_OF_MONTH, -1);
            oneDay.set(Calendar.HOUR_OF_DAY, 18);
            if (oneDay.getTime().after(new Date())) {
                setAlarm(oneDay.getTimeInMillis(), deadlineDate, subject);
            }
        }
    }

    /**
     * Reads the request codes saved by setHomeworkPendingIntentRequestCode. For each one it
     * rebuilds a broadcast PendingIntent for HomeworkReminderServices and hands it to
     * AlarmManager.cancel. Intent extras are not part of PendingIntent matching, so this bare
     * intent pairs with the ones setAlarm created under the same code.
     */
    private void cancelAllScheduleAlarm(){
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(Homework.this, HomeworkReminderServices.class);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Homework.this);
        String studentId = sharedPreferences.getString("studentId","");
        // Same key as the writer uses, "homework" plus the student id; an empty default set means
        // there is nothing to cancel.
        Set<String> stringSet = sharedPreferences.getStringSet("homework"+studentId,new HashSet<>());
        for(String string :stringSet){
            // Codes were stored with String.valueOf(int), so parseInt reads them back, including
            // negative values.
            PendingIntent pState= PendingIntent.getBroadcast(Homework.this, Integer.parseInt(string),intent, getFlags());
            try{
                alarmManager.cancel(pState);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Schedules one exact wake-up broadcast to HomeworkReminderServices. The title extra is the
     * deadline formatted as yyyy-MM-dd, and the message extra names the subject.
     */
    private void setAlarm(long time, Date scheduleDate, String subject){
        Intent intent = new Intent(Homework.this, HomeworkReminderServices.class);
        Date todaysDate = scheduleDate;
        intent.putExtra("title", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(todaysDate));
        intent.putExtra("message", "Pending homework for " + subject);
        AlarmManager amgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        // create a new PendingIntent and add it to the AlarmManager
        int pendingIntentRequestCode = (int) System.currentTimeMillis();
        while (set.contains(String.valueOf(pendingIntentRequestCode))) {
            pendingIntentRequestCode++;
        }
        // The code is recorded before the permission check, so it is saved even when no alarm ends
        // up being set on API 31 and above.
        setHomeworkPendingIntentRequestCode(pendingIntentRequestCode);
        // From API 31, exact alarms need the user's permission. Without it, the settings page for
        // this package is opened once and this reminder is not scheduled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (amgr != null && !amgr.canScheduleExactAlarms())
            {
                if (!exactAlarmSettingsRequested) {
                    exactAlarmSettingsRequested = true;
                    Intent intent2 = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    intent2.setData(Uri.parse("package:" + this.getPackageName()));
                    this.startActivity(intent2);
                }
            }
            else if (amgr != null)
            {
                PendingIntent pi = PendingIntent.getBroadcast(Homework.this, pendingIntentRequestCode, intent, getFlags());
                amgr.setExact(AlarmManager.RTC_WAKEUP, time, pi);
            }
        }else{
            PendingIntent pi = PendingIntent.getBroadcast(Homework.this, pendingIntentRequestCode, intent, getFlags());
            amgr.setExact(AlarmManager.RTC_WAKEUP, time, pi);
        }
    }

    private void setHomeworkPendingIntentRequestCode(int pendingIntentRequestCode) {
        // The whole in-memory set is written under the key, so the stored set ends up holding the
        // codes issued by this activity instance; apply writes in the background.
        set.add(String.valueOf(pendingIntentRequestCode));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("homework" + sharedPreferences.getString("studentId",""), set);
        editor.apply();
    }

    /**
     * Parses the yyyy-MM-dd assignment date, adds the days from the "days" field, then formats and
     * re-parses to get local midnight of the deadline. Calendar.add carries across months, so day
     * 28 of a 30-day month plus 5 becomes day 3 of the next month. A non-numeric days string makes
     * parseInt throw NumberFormatException, which the ParseException catch in setupViewPager does
     * not handle.
     */
    private Date getDeadLineDate(String assignmentDate, String deadlineDays) throws ParseException {
        // Parse the date string into a Date object
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = sdf.parse(assignmentDate);
        int daysToAdd = Integer.parseInt(deadlineDays);
        // Use the Calendar class to add the deadline days to the date
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, daysToAdd);
        // Format the new date as a string and parse it back into a Date
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        StringBuilder dashDate = new StringBuilder(DateFormat.format("yyyy-MM-dd", cal.getTime()).toString());
        return newDateFormat.parse(dashDate.toString());
    }

    /**
     * Builds today's date as unpadded "year-month-day" text, for example month 3 and day 7 give
     * "-3-7". formatDate then pads this to "-03-07", and parsing it again yields local midnight
     * today, which matches the midnight deadline it is compared with.
     */
    private Date getCurrentDate() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String date = year + "-" + month + "-" + day;
        String dashDate = formatDate(date);
        SimpleDateFormat dashFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dashFormat.parse(dashDate);
    }

    /**
     * The "yyyy-MM-d" pattern accepts one- or two-digit fields, and the output pattern pads them
     * to two digits. On a parse failure the stack trace is printed and an empty result is
     * returned.
     */
    private static String formatDate(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String formattedDate = "";
        try {
            Date date = inputFormat.parse(dateString);
            formattedDate = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    @Override
    public void onClick(View view) {
        // The month text and its dropdown frame both open the same popup. The current text is
        // remembered first so the item handler can tell whether the month changed.
        switch(view.getId()){
            case R.id.monthBtn:
            case R.id.monthDropDownFL:
                prevSelectedMonth = monthSpinner.getText().toString();
                monthPopupWindow.show();
                break;
            default:
                break;
        }
    }

    /**
     * The popup is built in a posted runnable because view widths and heights are only measured
     * after layout. Until that runs, monthPopupWindow is still null. It is sized to the dropdown
     * frame's width and to six times the month text's height.
     */
    private void setMonthSpinner(){
        monthList.add("January");
        monthList.add("February");
        monthList.add("March");
        monthList.add("April");
        monthList.add("May");
        monthList.add("June");
        monthList.add("July");
        monthList.add("August");
        monthList.add("September");
        monthList.add("October");
        monthList.add("November");
        monthList.add("December");
        monthSpinner.post(()-> {
            int width = findViewById(R.id.monthDropDownFL).getWidth();
            int height = monthSpinner.getHeight();
            monthPopupWindow = new ListPopupWindow(getApplicationContext());
            monthPopupWindow.setAdapter(new ArrayAdapter<>(getApplicationContext(),
                    R.layout.spinner_list_item, monthList));
            monthPopupWindow.setAnchorView(monthSpinner);
            monthPopupWindow.setWidth(width);
            monthPopupWindow.setHeight(height*6);
            monthPopupWindow.setModal(true);
            monthPopupWindow.setVerticalOffset(5);
            // Picking a different month re-runs the same fetch and parse as setHomeworkData.
            // Offline, the non-cancelable dialog forces an OK press, which puts the previous month
            // text back so the label matches the data still shown.
            monthPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
                monthSpinner.setText(monthList.get(position));
                String selectedMonth = monthSpinner.getText().toString();
                if(!selectedMonth.equals(prevSelectedMonth)){
                    String monthNumber = getMonth(selectedMonth);
                    pDialog.setMessage(getResources().getString(R.string.loading));
                    showPDialog();
                    String device_token = sharedPreferences.getString("device_token", "");
                    String appUserId = sharedPreferences.getString("app_user_id", "");
                    String publicKey = sharedPreferences.getString("publicKey", "");
                    if(new Utilities(getApplicationContext()).hasInternetConnection()){
                        new AssignmentJson().requestAssignment(this, currentClass, currentSection,
                                monthNumber, studentId, device_token, appUserId, publicKey, response -> {
                                    hidePDialog();
                                    logoutStudentIfDeviceLimited(response);
                                    if(!isFinishing()){
                                        getAssignmentFromJson(currentClass, currentSection, monthNumber, response);
                                    }
                                });
                    }else{
                        pDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getResources().getString(R.string.noInternetConnection));
                        builder.setPositiveButton(getResources().getString(R.string.ok),
                                (dialog, which) -> {
                                    monthSpinner.setText(prevSelectedMonth);
                                    dialog.cancel();
                                });
                        builder.setCancelable(false);
                        AlertDialog alertDialog =builder.create();
                        alertDialog.show();
                    }
                }
                monthPopupWindow.dismiss();
            });
        });
    }

    /**
     * Any JSON object with a "login" key makes UserUtil remove the stored login; a response that
     * is not a JSON object is only logged.
     */
    private void logoutStudentIfDeviceLimited(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.has("login")){
                new UserUtil().removeUnauthorizedLogin(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps English full month names to two-digit strings, matching both the popup entries and the
     * "MMMM" English format; any other text returns null.
     */
    private String getMonth(String month){
        switch (month){
            case "January":
                return "01";
            case "February":
                return "02";
            case "March":
                return "03";
            case "April":
                return "04";
            case "May":
                return "05";
            case "June":
                return "06";
            case "July":
                return "07";
            case "August":
                return "08";
            case "September":
                return "09";
            case "October":
                return "10";
            case "November":
                return "11";
            case "December":
                return "12";
            default:
                return null;
        }
    }

    /**
     * Only runs the parse when "status" is the string "true". It keeps entries whose date falls in
     * the requested month and whose grade and section equal the profile's, and "size" counts the
     * entries kept. Every field except "title" is read with getString or getJSONArray, so one
     * missing key throws JSONException. That exits the try before the visibility block, leaving
     * the previous views on screen.
     */
    private void getAssignmentFromJson(String grade, String section,
                                       String monthNumber, String response ){
        List<Assignment> assignmentList = new ArrayList<>();
        int size = 0;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString("status").equals("true")){
                JSONArray jsonArray = jsonObject.getJSONArray("message");
                Log.d("Homework","Response from server" + response);
                for(int i = 0; i <jsonArray.length(); i++){
                    Assignment assignment = new Assignment();
                    JSONObject assignmentObject = jsonArray.getJSONObject(i);
                    assignment.setGrade(assignmentObject.getString("grade"));
                    assignment.setSection(assignmentObject.getString("section"));
                    assignment.setDate(assignmentObject.getString("date"));
                    String gradeFromServer = assignmentObject.getString("grade");
                    String sectionFromServer = assignmentObject.getString("section");
                    String stringDate = assignmentObject.getString("date");
                    // The month text from Utilities.getMonthDate passes through getMonth, so only
                    // an English full month name can match monthNumber.
                    String monthStr = new Utilities(this).getMonthDate(stringDate);
                    String month = getMonth(monthStr);
                    if(monthNumber.equals(month) && grade.equals(gradeFromServer)
                            && section.equals(sectionFromServer)){
                        size++;
                        List<AssignmentDetail> assignmentDetailList= new ArrayList<>();
                        JSONArray assignmentDetailArray = assignmentObject.getJSONArray("detail");
                        for(int j =0; j<assignmentDetailArray.length(); j++){
                            JSONObject detailObject = assignmentDetailArray.getJSONObject(j);
                            AssignmentDetail assignmentDetail = new AssignmentDetail();
                            assignmentDetail.setSubject(detailObject.getString("subject"));
                            assignmentDetail.setHomeworkContent(detailObject.getString("homework"));
                            assignmentDetail.setDays(detailObject.getString("days"));
                            assignmentDetail.setStatus(detailObject.getString("status"));
                            assignmentDetail.setObtained_points(detailObject.getString("obtained_points"));
                            assignmentDetail.setPoints(detailObject.getString("points"));
                            // "title" is optional; detail entries without it get an empty title
                            // instead of failing the whole parse.
                            if(detailObject.has("title")){
                                assignmentDetail.setTitle(detailObject.getString("title"));
                            }else{
                                assignmentDetail.setTitle("");
                            }
                            List<AssignmentImagesDetail> imagesList = new ArrayList<>();
                            JSONArray assignmentImageArray = detailObject.getJSONArray("homework_images");
                            for(int k = 0; k<assignmentImageArray.length(); k++){
                                JSONObject assignmentImageDetailArray = assignmentImageArray.getJSONObject(k);
                                AssignmentImagesDetail assignmentImagesDetail = new AssignmentImagesDetail();
                                assignmentImagesDetail.setCaption(assignmentImageDetailArray.getString("caption"));
                                assignmentImagesDetail.setId(assignmentImageDetailArray.getString("id"));
                                assignmentImagesDetail.setHomework_id(assignmentImageDetailArray.getString("homework_id"));
                                assignmentImagesDetail.setImage(assignmentImageDetailArray.getString("image"));
                                imagesList.add(assignmentImagesDetail);
                            }
                            assignmentDetail.setAssignmentImagesDetailList(imagesList);
                            assignmentDetailList.add(assignmentDetail);
                        }
                        assignment.setmAssignmentDetailList(assignmentDetailList);
                        assignmentList.add(assignment);
                        Utilities.showDebug("sizeInitial",""+assignmentList.size());
                    }
                }
            }

            // Any kept entry shows the pager and hides both placeholders. Zero kept entries,
            // including a status other than "true", hides the pager and fills the placeholder with
            // the no-homework image and texts.
            if (size > 0) {
                setHomeworkViewpager(assignmentList);
                viewPagerLayout.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.GONE);
                relativeNoDataRl.setVisibility(View.GONE);
            } else {
                viewPagerLayout.setVisibility(View.GONE);
                relativeNoDataRl.setVisibility(View.VISIBLE);
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView img = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(Homework.this)
                        .load(R.mipmap.no_assignment_placeholder)
                        .into(img);
                TextView tvHeader = no_data_placeholder.findViewById(R.id.no_data_header);
                tvHeader.setText(R.string.no_homework_ph_title);
                TextView tvFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
                tvFooter.setText(R.string.no_homework_ph_message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPDialog() {
        // Checking isShowing keeps a second request, such as a quick month change, from calling
        // show on a dialog already on screen.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hidePDialog() {
        // Null-safe because onDestroy and callbacks may run when setHomeworkData never created the
        // dialog.
        if (pDialog != null) {
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }
        }
    }

    private int getFlags(){
        // FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_CANCEL_CURRENT drops any
        // existing PendingIntent with the same code and intent before the new one is made.
        return PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
