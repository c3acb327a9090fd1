/*
 * Shows one marks report period in detail: a scrollable table with one row per subject, and below
 * it a fixed grading-scale table. In onCreate, the chosen period's model, its position and a map
 * of chapter headings come in through the launching Intent's extras. These are flattened into
 * header strings plus one MprcDataModel string list per subject. createTableLayoutForMPRC then
 * turns them into TextView cells, and it relies on the setHeading flag to tell the header row from
 * data rows. The saved primaryColor sets the status bar, the toolbar and a translucent header
 * shade. A local broadcast receiver pops up notification dialogs only while the screen is resumed.
 */
package com.alridex.veda.school_meridian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.school_meridian.model.ChapterModel;
import com.alridex.veda.school_meridian.model.MPRC_Model;
import com.alridex.veda.school_meridian.model.MprcDataModel;
import com.alridex.veda.school_meridian.model.Mprc_detail_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MPRC_Detail extends AppCompatActivity {
    /* views */
    private Toolbar toolbar;
    /**
     * mprcLayout hosts the marks table and gradingSystemLayout the grading table; onCreate empties
     * both before adding a freshly built table.
     */
    private LinearLayout mprcLayout, gradingSystemLayout;
    private ImageView mprcLogoIV;
    private TextView mprcHeadingTV, gradingSystemTV;

    private SharedPreferences prefs;

    /* Global Variable */
    private String primaryColor;
    /**
     * Holds one entry per subject, filled in onCreate before the table is built; table row i reads
     * entry i - 1, because row 0 is the header.
     */
    private List<MprcDataModel> mprcDataModelList = new ArrayList<>();
    /**
     * Starts false so that only the first row built gets headings; createTableLayoutForMPRC sets
     * it true after that row, and every later row then shows subject data.
     */
    private boolean setHeading = false;

    /* GRADING SYSTEM */
    private String[][] gradingData = {{"S.N", "Range", "Grading", "Description", "GP"}, {"1", "90-100", "A+", "Outstanding", "4.0"}, {"2", "80-90", "A", "Excellent", "3.6"}, {"3", "70-80", "B+", "Very Good", "3.2"}, {"4", "60-70", "B", "Good", "2.8"}, {"5", "50-60", "C", "Average", "2.4"}, {"6", "Below 50", "D", "Below Average", "2.0"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meridian_activity_mprc_detail);

        prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        prefs.edit().
                apply();

        /* color getting from pref */
        primaryColor = prefs.getString("primaryColor", "");
        /* set theme color */
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        // primaryColor must be a string Color.parseColor accepts, since it is parsed here, in
        // configureToolbar and for each header cell.
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));

        /* Initialize all the views and bind with it. */
        initializeView();

        // Runs after initializeView because it uses the toolbar field, and after primaryColor is
        // read because it colors the toolbar.
        configureToolbar();

        Bundle bundle = getIntent().getExtras();
        MPRC_Model mprcModel = (MPRC_Model) bundle.getSerializable("periodicMprc");
        // The position picks which entry of mprcHeadingsList names this period's chapters.
        int position = bundle.getInt("position");
        String mprc = mprcModel.getMprc();

        mprcHeadingTV.setText(mprc);
        setTitle(mprc);

        /* image loading */
        Glide.with(this)
                .load(getImage())
                .into(mprcLogoIV);

        List<Mprc_detail_Model> mprc_detailListModels = mprcModel.getMprc_detailListModels();

        List<String> mprcHeadingsList = (List<String>) bundle.get("mprcHeadingsList");
        HashMap<String, List<String>> chapterHashMap = (HashMap<String, List<String>>) bundle.get("chapterHashMap");
        // The heading at that position is the map key, and its chapter names become the middle
        // columns of the table.
        List<String> chapterList = chapterHashMap.get(mprcHeadingsList.get(position));

        // Header order is serial, subject, each chapter, GP, PATs, comments; with 3 chapters that
        // gives 8 columns.
        List<String> headingList = new ArrayList<>();
        headingList.add(getResources().getString(R.string.serialNumber));
        headingList.add(getResources().getString(R.string.subject));
        for (int i = 0; i < chapterList.size(); i++) {
            headingList.add(chapterList.get(i));
        }
        headingList.add(getResources().getString(R.string.gp));
        headingList.add(getResources().getString(R.string.pats));
        headingList.add(getResources().getString(R.string.comments));

        // Counts only data rows; createTableLayoutForMPRC adds one more row for the header.
        int rows = mprc_detailListModels.size();
        /* extracting logic */
        for (int i = 0; i < mprc_detailListModels.size(); i++) {

            List<String> markList = new ArrayList<>();
            Mprc_detail_Model mprc_detailModel = mprc_detailListModels.get(i);
            String subject = mprc_detailModel.getSubject();
            String gp = mprc_detailModel.getGpa();
            String path = mprc_detailModel.getPath();
            String comment = mprc_detailModel.getComments();
            List<ChapterModel> chapterModelList = mprc_detailModel.getChapterModelList();
            // Marks are taken in chapter order; each subject needs as many marks as chapterList
            // has names, or its cells no longer line up with the headings.
            for (int p = 0; p < chapterModelList.size(); p++) {
                String marks = chapterModelList.get(p).getMarks();
                markList.add(marks);
            }

            List<String> lst = new ArrayList<>();
            // This 0-based serial is never shown, because the table writes the 1-based row number
            // into column 0 instead.
            lst.add(String.valueOf(i));
            lst.add(subject);
            for (int a = 0; a < markList.size(); a++) {
                lst.add(markList.get(a));
            }
            lst.add(gp);
            lst.add(path);
            lst.add(comment);

            MprcDataModel mprcDataModel = new MprcDataModel();
            mprcDataModel.setList(lst);

            mprcDataModelList.add(mprcDataModel);

        }


        mprcLayout.removeAllViews();
        ScrollView mprcScrollView = new ScrollView(this);
        // The column count comes from the header, so detailList.get(j) runs up to
        // headingList.size() - 1 on every subject row.
        TableLayout mprcTableLayout = createTableLayoutForMPRC(headingList, rows, headingList.size() /* column */);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.addView(mprcTableLayout);
        // The table sits inside a horizontal scroller inside a vertical one, so wide chapter lists
        // and long subject lists can both scroll.
        mprcScrollView.addView(horizontalScrollView);
        mprcLayout.addView(mprcScrollView);

        /* grading system */

        gradingSystemTV.setText(getResources().getText(R.string.gradingSystem));

        gradingSystemLayout.removeAllViews();
        ScrollView gradingScrollView = new ScrollView(this);
        // gradingData has 7 rows (header plus 6 grades) and 5 columns, so this builds a 7 x 5
        // table.
        TableLayout gradingTableLayout = createTableLayout(gradingData.length /* row*/, gradingData[0].length /*column*/);
        HorizontalScrollView gradingHorizontalScrollView = new HorizontalScrollView(this);
        gradingHorizontalScrollView.setFillViewport(true);
        gradingHorizontalScrollView.addView(gradingTableLayout);
        gradingScrollView.addView(gradingHorizontalScrollView);
        gradingSystemLayout.addView(gradingScrollView);

    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(MPRC_Detail.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registers on resume for the "1000" action, so dialogs only appear while this screen is
        // in the foreground.
        LocalBroadcastManager.getInstance(MPRC_Detail.this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(MPRC_Detail.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, android.content.Intent intent) {

            // Skips the dialog if the activity is already closing, since it would have no live
            // window to attach to.
            if (!isFinishing()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MPRC_Detail.this);
                alertDialogBuilder.setTitle(intent.getStringExtra("title"));
                alertDialogBuilder.setMessage(intent.getStringExtra("message"));
                // The button's listener does nothing, so pressing it just closes the dialog.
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

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The toolbar is colored only when an action bar was installed.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void initializeView() {
        toolbar = findViewById(R.id.mprcDetailToolbar);
        mprcLayout = findViewById(R.id.mprcLayout);
        mprcLogoIV = findViewById(R.id.mprcLogoIV);
        mprcHeadingTV = findViewById(R.id.mprcTitleTV);
        gradingSystemLayout = findViewById(R.id.gradingSystemLayout);
        gradingSystemTV = findViewById(R.id.gradingSystemTV);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow closes this screen and returns to the one that launched it.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /* create table */
    private TableLayout createTableLayout(int rows, int columns) {
        // 1) Layout params for each table row
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
        // 2) Create a table Layout
        TableLayout tableLayout = new TableLayout(this);
        //3) Weight of each column (Children)
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        // With weight 1 on every cell, spare width from the fill-viewport scroller is split
        // equally among columns.
        lp.weight = 1;

        for (int i = 0; i < rows; i++) {
            TableRow tableRow = new TableRow(this);
            for (int j = 0; j < columns; j++) {
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(10, 10, 10, 10);

                // Reads gradingData directly, so rows and columns must not exceed its 7 x 5 size.
                textView.setText(gradingData[i][j]);

                if (i == 0) {
                    StringBuffer sb = new StringBuffer(primaryColor);
                    // For a primaryColor like #RRGGBB, inserting at index 1 gives #70RRGGBB, which
                    // Color.parseColor reads as the same color with alpha 0x70.
                    sb.insert(1, "70");
                    textView.setBackgroundColor(Color.parseColor(String.valueOf(sb)));
                }

                tableRow.addView(textView, lp);
            }
            tableLayout.addView(tableRow, tableParams);
        }

        return tableLayout;
    }

    //create mrpc table
    private TableLayout createTableLayoutForMPRC(List<String> headingList, int rows, int columns) {
        // 1) Layout params for each table row
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
        // 2) Create a table Layout
        TableLayout tableLayout = new TableLayout(this);
        //3) Weight of each column (Children)
        TableRow.LayoutParams lp = new TableRow.LayoutParams();
        lp.weight = 1;

        // Loops rows + 1 times so the header row comes before the data rows; for 5 subjects, 6
        // rows are built.
        for (int i = 0; i < rows + 1; i++) {
            TableRow tableRow = new TableRow(this);
            for (int j = 0; j < columns; j++) {
                TextView textView = new TextView(this);

                //Subject column is left-aligned
                if (j == 1) {
                    // Column 1 holds the subject name, which is left-aligned; every other column
                    // is centered.
                    textView.setGravity(Gravity.LEFT);

                } else {
                    textView.setGravity(Gravity.CENTER);

                }

                textView.setPadding(20, 10, 10, 10);
                textView.setMaxLines(1);
                textView.setSingleLine();
                // Each cell stays on one line and long text ends in an ellipsis, so all rows keep
                // the same height.
                textView.setEllipsize(TextUtils.TruncateAt.END);


                /* set heading to text views and set color */
                if (i == 0 && !setHeading) {
                    textView.setText(headingList.get(j));
                    StringBuffer sb = new StringBuffer(primaryColor);
                    sb.insert(1, "70");
                    textView.setBackgroundColor(Color.parseColor(String.valueOf(sb)));
                } else if (i >= 1 && setHeading) {
                    // Row i shows subject i - 1, because row 0 is taken by the header.
                    List<String> detailList = mprcDataModelList.get(i - 1).getList();
                    if (j == 0)
                        textView.setText(String.valueOf(i));
                    else {
                        textView.setText(detailList.get(j));
                    }
                }

                tableRow.addView(textView, lp);
            }
            // Set after each row; only the first call changes it, which switches every later row
            // to data.
            setHeading = true;

            tableLayout.addView(tableRow, tableParams);

        }

        return tableLayout;
    }

    //helper method to get url of image
    private String getImage() {
        // homeDataResponse is a JSON string stored in preferences, and its result_img field holds
        // the logo image location for Glide.
        String homeDataResponse = prefs.getString("homeDataResponse", "");
        String result_img = "";
        try {

            JSONObject jsonObject = new JSONObject(homeDataResponse);
            result_img = jsonObject.getString("result_img");

        } catch (JSONException e) {
            // If parsing fails, the error is printed and result_img stays empty, so Glide gets an
            // empty location.
            e.printStackTrace();
        }
        return result_img;
    }
}
