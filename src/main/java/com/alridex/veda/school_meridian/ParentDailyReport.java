/*
 * Shows a parent's daily reports for a chosen month, grade and section as swipeable day tabs.
 * onCreate reads the colour, user, class and section saved in the default SharedPreferences, fills
 * the three dropdown buttons, and then either fetches reports through PdrJson or, when offline,
 * parses the response cached under "pdrResponse" plus the user name. Picking a dropdown value
 * refetches only when the other two buttons have left their placeholder text and the pick differs
 * from the last remembered value. getPdrFromJson keeps matching entries in pdrModelList, and
 * setPdrTab turns each one into a PDR_fragment page inside PdrViewPagerAdapter. While the screen
 * is resumed, local broadcasts with action "1000" appear as alert dialogs.
 */
package com.alridex.veda.school_meridian;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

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

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.school_meridian.Json.PdrJson;
import com.alridex.veda.school_meridian.interfaces.PdrDataholder;
import com.alridex.veda.school_meridian.model.PdrDetailModel;
import com.alridex.veda.school_meridian.model.PdrModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all three dropdown buttons, and onClick tells them apart by view
 * id.
 */
public class ParentDailyReport extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Plain buttons stand in for spinners; their text is the current selection and is read back as
     * the request parameters whenever a refetch is decided.
     */
    private Button monthSpinner, gradeSpinner, sectionSpinner;
    private ImageView monthDropDownIV, gradeDropDownIV, sectionDropDownIV;
    /**
     * monthList and gradeList are filled by their setup methods, while sectionList is replaced
     * outright in setSectionSpinner; each backs the adapter of its popup.
     */
    private List<String> monthList = new ArrayList<>();
    private List<String> sectionList = new ArrayList<>();
    private List<String> gradeList = new ArrayList<>();
    /**
     * Last value picked in each dropdown, used to skip a refetch when the same value is picked
     * again. Each starts as the placeholder text, so the first pick always counts as a change,
     * even when it equals the text onCreate put on the button.
     */
    private String oldMonth = "Month", oldGrade = "Grade", oldSection = "Section";

    /**
     * Created inside runnables posted to each button, so these stay null until those runnables
     * have run after layout.
     */
    private ListPopupWindow monthPopupWindow, gradePopupWindow, sectionPopupWindow;
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    /**
     * Colour string parsed with Color.parseColor for the toolbar, status bar, dropdown icons and
     * tab colours.
     */
    private String primaryColor;

    private TabLayout pdrTabs;
    private ViewPager viewPager;

    /**
     * Shared state: getPdrFromJson clears and refills it, and showPdrTabs and setPdrTab read it
     * afterwards.
     */
    private List<PdrModel> pdrModelList = new ArrayList<>();
    private LinearLayout viewPagerLayout, noDataLayout;
    /**
     * Appended to the cache key so every user keeps a separate cached response on the same device.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_daily_report);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        userName = prefs.getString("userName", "");

        // The saved class and section seed the grade and section buttons and are also the filter
        // for the first request.
        String className = prefs.getString("class", "");
        String sectionName = prefs.getString("section", "");

        setStatusBarColor();
        initializeViews();
        configureToolbar();
        monthDropDownIV.setColorFilter(Color.parseColor(primaryColor));
        gradeDropDownIV.setColorFilter(Color.parseColor(primaryColor));
        sectionDropDownIV.setColorFilter(Color.parseColor(primaryColor));

        // Full English month name of today, for example "March". Locale.ENGLISH keeps it equal to
        // the monthList entries and the getMonth cases on any device language.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        String month_name = month_date.format(calendar.getTime());

        monthSpinner.setText(month_name);
        gradeSpinner.setText(className);
        sectionSpinner.setText(sectionName);

        // The button texts are set first, and then the popups are built on posted runnables.
        setMonthSpinner();
        setGradeSpinner();
        setSectionSpinner();
        initializeListeners();

        // The dialog must exist before the first showProgressDialog call below, and before any
        // dropdown pick, since both paths call it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(ParentDailyReport.this, 2131231014));
        progressDialog.setMessage(getResources().getString(R.string.loadingPdr));

        // Converts the name to the two-digit number the server request takes, for example "March"
        // becomes "03".
        String monthActual = getMonth(month_name);

        // Online, the first load comes from the server. Offline, the last successful response for
        // this user is filtered by the saved class and section. If the cached text cannot be
        // parsed, the list stays empty and the no-data view shows.
        if (new Utilities(ParentDailyReport.this).hasInternetConnection()) {
            showProgressDialog();
            getPdrFromServer(className, monthActual, sectionName);
        } else {
            String pdrResponse = prefs.getString("pdrResponse" + userName, "");
            getPdrFromJson(pdrResponse, className, sectionName);
            showPdrTabs();
        }
    }

    /** Shows the parsed reports as tabs, or the no-data view when there are none. */
    private void showPdrTabs() {
        // The adapter is rebuilt even for an empty list, so tabs from an earlier month are
        // replaced by an empty pager.
        setPdrTab(pdrModelList);

        if (pdrModelList.size() > 0) {
            viewPagerLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            viewPagerLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Darkens the primary colour through ColorGenerator; its result is HSV components, which
     * HSVToColor turns back into a colour int for the status bar.
     */
    private void setStatusBarColor() {
        Window window = this.getWindow();
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeListeners() {
        monthSpinner.setOnClickListener(this);
        sectionSpinner.setOnClickListener(this);
        gradeSpinner.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Registered before super.onResume and removed again in onPause, so broadcasts only produce
     * dialogs while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver), new IntentFilter("1000"));
        super.onResume();
    }

    /**
     * Turns a local broadcast's "title" and "message" extras into a one-button dialog. It is
     * skipped while the activity is finishing, so no dialog is opened on a window that is going
     * away.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ParentDailyReport.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The button's listener is empty; an AlertDialog closes itself when one of its
                // buttons is pressed.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * The title and toolbar colour are applied only when an action bar was installed.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.parentsDailyReport));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        monthSpinner = findViewById(R.id.monthBtn);
        gradeSpinner = findViewById(R.id.gradeBtn);
        sectionSpinner = findViewById(R.id.sectionBtn);

        monthDropDownIV = findViewById(R.id.monthDropDownIv);
        gradeDropDownIV = findViewById(R.id.gradeDropDownIv);
        sectionDropDownIV = findViewById(R.id.sectionDropDownIv);

        pdrTabs = findViewById(R.id.dayTabs);
        viewPager = findViewById(R.id.viewPager);
        viewPagerLayout = findViewById(R.id.viewPagerLayout);
        noDataLayout = findViewById(R.id.noDataLayout);
    }

    /**
     * Each button opens its own popup; the section case is last, so it needs no break.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.monthBtn:
                monthPopupWindow.show();
                break;
            case R.id.gradeBtn:
                gradePopupWindow.show();
                break;
            case R.id.sectionBtn:
                sectionPopupWindow.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Months are added in calendar order, so position 0 is January. Each entry is a name that
     * getMonth can convert.
     */
    private void setMonthSpinner() {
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

        // Deferred with post so that the sizes read below are those of the laid-out button, which
        // sizes the popup.
        monthSpinner.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter listAdapter;
                int width = monthSpinner.getWidth();
                int height = monthSpinner.getHeight();

                monthPopupWindow = new ListPopupWindow(getApplicationContext());
                listAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_list_item, monthList);
                monthPopupWindow.setAdapter(listAdapter);
                monthPopupWindow.setAnchorView(monthSpinner);
                monthPopupWindow.setWidth(width);
                // The popup is six button-heights tall, so the twelve months scroll within it.
                monthPopupWindow.setHeight(height * 6);
                monthPopupWindow.setModal(true);
                // Leaves a 5-pixel gap between the button and the popup.
                monthPopupWindow.setVerticalOffset(5);

                monthPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every listed month sets the button text to the picked entry, so the text
                        // read below is always the chosen name.
                        switch (monthList.get(position)) {
                            case "January": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "February": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "March": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }

                            case "April": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "May": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "June": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "July": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "August": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "September": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "October": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "November": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                            case "December": {
                                monthSpinner.setText(monthList.get(position));
                                break;
                            }
                        }

                        // Without a connection, the button keeps the new text, but oldMonth is not
                        // updated and nothing is fetched; a "no internet" dialog is shown instead.
                        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
                            String grade = gradeSpinner.getText().toString();
                            String section = sectionSpinner.getText().toString();
                            String clickedMonth = monthSpinner.getText().toString();

                            // Refetches only when the month differs from the last pick and neither
                            // grade nor section still shows its placeholder. For example, picking
                            // "April" twice fetches once.
                            if (!clickedMonth.equals(oldMonth) && !grade.equals("Grade") &&
                                    !section.equals("Section")) {
                                showProgressDialog();
                                String monthActual = getMonth(clickedMonth);
                                getPdrFromServer(grade, monthActual, section);
                            }

                            // Updated even when no fetch happened, so the next identical pick is
                            // ignored.
                            oldMonth = clickedMonth;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ParentDailyReport.this);
                            builder.setMessage(getResources().getString(R.string.noInternetConnection));
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        // Dismissed on both branches, so the popup always closes after a pick.
                        monthPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * These texts are sent as the grade parameter and later compared with each entry's "class"
     * field, so they must match the server's spelling.
     */
    private void setGradeSpinner() {
        gradeList.add("Nursery");
        gradeList.add("LKG");
        gradeList.add("UKG");
        gradeList.add("1");
        gradeList.add("2");
        gradeList.add("3");
        gradeList.add("4");
        gradeList.add("5");
        gradeList.add("6");
        gradeList.add("7");
        gradeList.add("8");
        gradeList.add("9");
        gradeList.add("10");
        gradeList.add("11");
        gradeList.add("12");

        // Same deferred popup construction as the month dropdown, anchored to the grade button.
        gradeSpinner.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter listAdapter;
                int width = gradeSpinner.getWidth();
                int height = gradeSpinner.getHeight();

                gradePopupWindow = new ListPopupWindow(getApplicationContext());
                listAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_list_item, gradeList);
                gradePopupWindow.setAdapter(listAdapter);
                gradePopupWindow.setAnchorView(gradeSpinner);
                gradePopupWindow.setWidth(width);
                gradePopupWindow.setHeight(height * 6);
                gradePopupWindow.setModal(true);
                gradePopupWindow.setVerticalOffset(5);

                gradePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        gradeSpinner.setText(gradeList.get(position));

                        if (new Utilities(ParentDailyReport.this.getApplicationContext()).hasInternetConnection()) {
                            String grade = gradeSpinner.getText().toString();
                            String section = sectionSpinner.getText().toString();
                            String month = monthSpinner.getText().toString();

                            // Here the month is checked against its placeholder and the grade
                            // against the last pick. This mirrors the month listener with the
                            // roles swapped.
                            if (!month.equals("Month") && !grade.equals(oldGrade) &&
                                    !section.equals("Section")) {
                                showProgressDialog();
                                String monthActual = getMonth(month);
                                getPdrFromServer(grade, monthActual, section);
                            }
                            // Remembered whether or not a fetch ran, so re-picking the same grade
                            // does nothing.
                            oldGrade = grade;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ParentDailyReport.this);
                            builder.setMessage(getResources().getString(R.string.noInternetConnection));
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        gradePopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sections come from one comma-separated preference; for example, "A,B,C" gives three entries.
     * Arrays.asList returns a fixed-size list, so later code only reads it.
     */
    private void setSectionSpinner() {
        sectionList = Arrays.asList(prefs.getString("sectionList", "").split(","));

        sectionSpinner.post(new Runnable() {
            @Override
            public void run() {
                ListAdapter listAdapter;
                int width = sectionSpinner.getWidth();
                int height = sectionSpinner.getHeight();

                sectionPopupWindow = new ListPopupWindow(getApplicationContext());
                listAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_list_item, sectionList);
                sectionPopupWindow.setAdapter(listAdapter);
                sectionPopupWindow.setAnchorView(sectionSpinner);
                sectionPopupWindow.setWidth(width);
                sectionPopupWindow.setHeight(height * 6);

                // With fewer than six sections, the popup shrinks to fit. For example, three
                // sections give a height of three button-heights instead of six.
                if (sectionList.size() < 6) {
                    sectionPopupWindow.setHeight(height * sectionList.size());
                }

                sectionPopupWindow.setModal(true);
                sectionPopupWindow.setVerticalOffset(5);
                // Tints the popup background white with SRC_ATOP; only this popup sets its
                // background this way.
                sectionPopupWindow.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                sectionPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        sectionSpinner.setText(sectionList.get(position));

                        if (new Utilities(ParentDailyReport.this.getApplicationContext()).hasInternetConnection()) {
                            String grade = gradeSpinner.getText().toString();
                            String section = sectionSpinner.getText().toString();
                            String month = monthSpinner.getText().toString();

                            // Refetches when month and grade are real values and the section
                            // differs from the last pick.
                            if (!month.equals("Month") && !grade.equals("Grade") &&
                                    !section.equals(oldSection)) {
                                showProgressDialog();
                                String monthActual = getMonth(month);
                                getPdrFromServer(grade, monthActual, section);
                            }
                            oldSection = section;
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ParentDailyReport.this);
                            builder.setMessage(getResources().getString(R.string.noInternetConnection));
                            builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                        sectionPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Maps an English month name to its two-digit number, for example "September" to "09". Any
     * other text, including the "Month" placeholder, yields null. Every caller checks against the
     * placeholder or passes a formatted name.
     */
    private String getMonth(String clickedMonth) {
        switch (clickedMonth) {
            case "January": {
                return "01";
            }

            case "February": {
                return "02";
            }

            case "March": {
                return "03";
            }

            case "April": {
                return "04";
            }

            case "May": {
                return "05";
            }

            case "June": {
                return "06";
            }

            case "July": {
                return "07";
            }

            case "August": {
                return "08";
            }

            case "September": {
                return "09";
            }

            case "October": {
                return "10";
            }

            case "November": {
                return "11";
            }

            case "December": {
                return "12";
            }
        }
        return null;
    }

    private void setPdrTab(List<PdrModel> pdrModels) {
        // Unselected tab titles are grey, and the selected title and indicator use the primary
        // colour.
        pdrTabs.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        pdrTabs.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));

        // A fresh adapter on every call drops the previous fragments instead of adding pages to
        // them.
        PdrViewPagerAdapter adapter = new PdrViewPagerAdapter(getSupportFragmentManager());
        List<String> dates = new ArrayList<>();
        // One tab per kept report, in response order. dates grows in step with i, so dates.get(i)
        // is the current entry's date.
        for (int i = 0; i < pdrModels.size(); i++) {
            PdrModel pdrModel = pdrModels.get(i);
            dates.add(pdrModel.getDate());
            String id = pdrModel.getId();
            String feedback = pdrModel.getFeedback();
            List<String> subject = new ArrayList<>();
            List<String> homework = new ArrayList<>();
            List<String> chapters = new ArrayList<>();
            List<String> classActivity = new ArrayList<>();
            List<String> learningAchievement = new ArrayList<>();
            List<String> comment = new ArrayList<>();

            // Detail rows are split into six parallel lists, where index j in each list belongs to
            // the same subject row, as the fragment receives them.
            List<PdrDetailModel> pdrDetailModelList = pdrModel.getmPdrDetailModelList();
            for (int j = 0; j < pdrDetailModelList.size(); j++) {
                PdrDetailModel pdrDetailModel = pdrDetailModelList.get(j);
                subject.add(pdrDetailModel.getSubject());
                homework.add(pdrDetailModel.getHomework());
                chapters.add(pdrDetailModel.getChapter());
                classActivity.add(pdrDetailModel.getClassActivity());
                learningAchievement.add(pdrDetailModel.getLearningAchievement());
                comment.add(pdrDetailModel.getComments());
            }

            Utilities utilities = new Utilities(getApplicationContext());
            // The tab title is whatever Utilities.getDayInt returns for the entry's date string.
            String day = utilities.getDayInt(dates.get(i));
            adapter.addFragment(new PDR_fragment(id, subject, homework, chapters, classActivity,
                    learningAchievement, comment, feedback), day);
        }
        // setupWithViewPager creates the tabs from the adapter, taking their titles from
        // getPageTitle.
        viewPager.setAdapter(adapter);
        pdrTabs.setupWithViewPager(viewPager);
    }

    /**
     * Sends the user id and public key saved in preferences with the filter values. The response
     * arrives through the PdrDataholder callback, and the grade and section captured here are used
     * to filter it.
     */
    private void getPdrFromServer(final String grade, String month, String section) {
        String appUserId = prefs.getString("app_user_id", "");
        String publicKey = prefs.getString("publicKey", "");

        PdrJson pdrJson = new PdrJson();
        pdrJson.requestPdr(appUserId, publicKey, grade, month, section, new PdrDataholder() {
            @Override
            public void setPdrDataHolder(String pdrResponse) {
                // Hidden first, so that the dialog closes for every response, including failed or
                // unparseable ones.
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(pdrResponse);
                    String status = jsonObject.getString("status");
                    // On a "true" status, the raw response is cached for offline use before
                    // parsing. Any other status shows the no-data view and leaves pdrModelList as
                    // it was.
                    if (status.equals("true")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // The key matches the one read in onCreate's offline path, so only the
                        // latest successful response per user is kept.
                        editor.putString("pdrResponse" + userName, pdrResponse);
                        editor.apply();

                        getPdrFromJson(pdrResponse, grade, section);
                        showPdrTabs();
                    } else {
                        viewPagerLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getPdrFromJson(String pdrResponse, String grade, String section) {
        // Cleared before parsing, so reports from an earlier request never mix with new ones, even
        // when parsing fails.
        pdrModelList.clear();
        try {
            JSONObject jsonObject = new JSONObject(pdrResponse);
            String status = jsonObject.getString("status");
            if (status.equals("true")) {
                // Under a "true" status, "message" holds one object per report day. Any other
                // status leaves the list empty.
                JSONArray messageArray = jsonObject.getJSONArray("message");
                for (int i = 0; i < messageArray.length(); i++) {
                    PdrModel pdrModel = new PdrModel();

                    JSONObject jsonObject1 = messageArray.getJSONObject(i);
                    String id = jsonObject1.getString("id");
                    String className = jsonObject1.getString("class");
                    String sectionName = jsonObject1.getString("section");
                    String date = jsonObject1.getString("date");
                    String feedback = jsonObject1.getString("feedback");

                    pdrModel.setId(id);
                    pdrModel.setGrade(className);
                    pdrModel.setSection(sectionName);
                    pdrModel.setDate(date);
                    pdrModel.setFeedback(feedback);

                    // Only entries whose class and section exactly equal the requested grade and
                    // section are kept, with their details. Other entries are read but dropped.
                    // This is also what filters the cached response offline.
                    if (className.equals(grade) && sectionName.equals(section)) {
                        List<PdrDetailModel> detailModelList = new ArrayList<>();
                        JSONArray detailArray = jsonObject1.getJSONArray("detail");
                        for (int j = 0; j < detailArray.length(); j++) {
                            PdrDetailModel pdrDetailModel = new PdrDetailModel();

                            JSONObject detailObject = detailArray.getJSONObject(j);
                            String subject = detailObject.getString("subject");
                            String homework = detailObject.getString("homework");
                            String chapter = detailObject.getString("chapter");
                            String classActivity = detailObject.getString("class_activity");
                            String learningAchievement = detailObject.getString("learning_achievement");
                            String comment = detailObject.getString("comment");

                            // A JSON null read through getString comes back as the text "null".
                            // Such fields become empty strings, so they show as blank in the
                            // fragment.
                            if (subject.equals("null")) subject = "";
                            if (homework.equals("null")) homework = "";
                            if (chapter.equals("null")) chapter = "";
                            if (classActivity.equals("null")) classActivity = "";
                            if (learningAchievement.equals("null")) learningAchievement = "";
                            if (comment.equals("null")) comment = "";

                            pdrDetailModel.setSubject(subject);
                            pdrDetailModel.setHomework(homework);
                            pdrDetailModel.setChapter(chapter);
                            pdrDetailModel.setClassActivity(classActivity);
                            pdrDetailModel.setLearningAchievement(learningAchievement);
                            pdrDetailModel.setComments(comment);

                            detailModelList.add(pdrDetailModel);
                        }
                        pdrModel.setmPdrDetailModelList(detailModelList);

                        // If a later entry throws JSONException, entries already added stay in the
                        // list and are still shown.
                        pdrModelList.add(pdrModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard keeps a second call from re-showing a dialog that is already up.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Only dismisses when showing, so the callback can call it even when no dialog was opened.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Holds fragments and their tab titles in two parallel lists, where index i of each belongs to
     * the same page. setPdrTab fills both through addFragment before handing the adapter to the
     * ViewPager.
     */
    class PdrViewPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        PdrViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adds the fragment and the title together, which keeps the two lists the same length.
         */
        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the fragment count, so an empty report list gives a pager with no
            // pages.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }
}
