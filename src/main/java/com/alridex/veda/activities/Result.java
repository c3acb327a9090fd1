/*
 * Shows a student's exam results. When online it fetches the result JSON with ids from shared
 * preferences and caches it there under the user name; when offline it reads that cache instead.
 * getResultDataFromJson turns the JSON into per-exam header models, per-exam subject rows and the
 * list of graph choices, and fills the exam list. performanceGraph then rebuilds the line chart
 * from those lists, using addEntry and createSet, for either all percentages or one subject's
 * marks, as picked from a popup anchored to a button. Tapping an exam opens the detail screen, and
 * while resumed the screen shows local broadcasts as dialogs.
 */
package com.alridex.veda.activities;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.ResultAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.ResultCallback;
import com.alridex.veda.json.ResultJson;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Result extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences sharedPreferences;

    /**
     * Exam headers in JSON order; used by the chart and by the x-axis formatter, which maps x
     * index to exam month.
     */
    private List<HeaderModel> mHeaderModelList = new ArrayList<>();
    /**
     * Popup choices: the "all" label first, then the subject names of the first exam only.
     */
    private List<String> graphTypeList = new ArrayList<>();
    /**
     * Keyed by exam index, the same order as the list adapter's rows, so a list position can be
     * used directly as the key; each value starts with the title row.
     */
    private HashMap<Integer, List<ChildModel>> resultHashMap = new HashMap<>();

    private LineChart mChart;
    private ImageView subjectDropdownIV, progressIV;
    private TextView obtainedPercentageTV;
    private Button graphTypeSpinner;
    private ListPopupWindow graphListPW;

    private ListView resultListView;
    private LinearLayout mainLayout, graphContainerLayout, examListLayout, noResultLayout;

    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * Nothing in this class assigns it, so onCreate always draws the percentage chart first.
     */
    private static int graphType; //0 for all percentage
    private String primaryColor, userName;

    /**
     * Receives the same header objects as mHeaderModelList; this list is the one sent to the
     * detail screen.
     */
    private List<HeaderModel> headerModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        //sharedPreference activity
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Color.parseColor throws on the empty default, so a parseable color such as "#3F51B5"
        // must already be stored before this screen opens.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");

        //set Status Bar Color
        setStatusBarColor();

        // Must run before configureToolbar and the visibility calls below, which all use the views
        // it looks up.
        initializeLayout();

        //configure toolbar
        configureToolbar();

        // Until data arrives, only the no-result panel is visible.
        graphContainerLayout.setVisibility(View.GONE);
        examListLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);


        //setting color for drawable
        subjectDropdownIV.setColorFilter(Color.parseColor(primaryColor));
        progressIV.setColorFilter(Color.parseColor(primaryColor));

        //set background color
        mainLayout.setBackgroundColor(Color.WHITE);


        //show progress dialog
        progressDialog = new ProgressDialog(Result.this);

        //set custom drawable to progress dialog
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Result.this, R.drawable.progerss_dialog_icon));

        progressDialog.setMessage(getResources().getString(R.string.loadingData));
        progressDialog.show();

        // Both branches below end by dismissing the progress dialog; the online branch does so
        // inside the callback, after the request completes.
        if (new Utilities(Result.this).hasInternetConnection()) {

            //retrieve shared prefernce value
            String appUserId = sharedPreferences.getString("app_user_id", "");
            String studentId = sharedPreferences.getString("studentId", "");
            String mClass = sharedPreferences.getString("class", "");
            String publicKey = sharedPreferences.getString("publicKey", "");

            //request result data

            ResultJson mResultJson = new ResultJson();
            mResultJson.requestResult(appUserId, studentId, mClass, publicKey, new ResultCallback() {
                @Override
                public void resultStatus(String status, String jsonText) {
                    // Any status other than "true" leaves the old cache untouched and shows the
                    // no-result panel.
                    if (status.equals("true")) {
                        //save response in shared preference
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Keys are suffixed with the user name, for example "result_responseu1",
                        // so each user on the device keeps a separate cache.
                        editor.putString("result_response" + userName, jsonText);
                        editor.putString("hasResult" + userName, "true");
                        editor.apply();

                        // A response of a single space is stored as a result but treated as having
                        // nothing to show.
                        if (!jsonText.equals(" ")) {
                            noResultLayout.setVisibility(View.GONE);
                            graphContainerLayout.setVisibility(View.VISIBLE);
                            examListLayout.setVisibility(View.VISIBLE);

                            //modify background color
                            ColorGenerator mColorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
                            mainLayout.setBackgroundColor(Color.HSVToColor(mColorGenerator.generateDarkColor()));

                            //get Data from the json text
                            getResultDataFromJson(jsonText);
                        }
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                        mainLayout.setBackgroundColor(Color.WHITE);
                    }

                    //dismiss dialog
                    progressDialog.dismiss();

                    //call performance graph
                    performanceGraph(graphType, "");
                }
            });
        } else {
            String response = sharedPreferences.getString("result_response" + userName, "");
            // The default differs from "true", so a missing flag counts as no cached result.
            String hasResult = sharedPreferences.getString("hasResult" + userName, " ");

            // Same display steps as the online branch, but using the cached response.
            if (hasResult.equals("true") && !response.equals(" ")) {
                noResultLayout.setVisibility(View.GONE);
                graphContainerLayout.setVisibility(View.VISIBLE);
                examListLayout.setVisibility(View.VISIBLE);

                //modify background color
                ColorGenerator mColorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
                mainLayout.setBackgroundColor(Color.HSVToColor(mColorGenerator.generateDarkColor()));

                //get Data from the json text
                getResultDataFromJson(response);

                //call performance graph
                performanceGraph(graphType, "");
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundColor(Color.WHITE);
            }

            //dismiss dialog
            progressDialog.dismiss();

        }

        //set Graph List
        setGraphTypeSpinner();
        graphTypeSpinner.setOnClickListener(this);

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i is the exam's index in the JSON array, which is the same key used in
                // resultHashMap.
                List<ChildModel> list = resultHashMap.get(i);

                Intent mIntent = new Intent(Result.this, com.alridex.veda.activities.Result_Detail.class);
                Bundle mBundle = new Bundle();
                // Sends the subject rows (title row first), every header and the tapped position
                // to the detail screen.
                mBundle.putSerializable("list", (Serializable) list);
                mBundle.putSerializable("headerModelList", (Serializable) headerModelList);
                mBundle.putInt("position", i);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });

    }

    //set statusBar Color
    private void setStatusBarColor() {
        // The status bar, chart fill and result background all use the same darkened form of
        // primaryColor.
        ColorGenerator mColorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(mColorGenerator.generateDarkColor()));
    }

    //configute toolbar
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.reportCard));
        }
    }


    //register and unregister receiver
    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is also unregistered in onPause, which runs before onStop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Only local broadcasts with action "1000" reach the dialog, and only while the screen is
        // resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(Result.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    //get data from json text
    private void getResultDataFromJson(String jsonText) {
        List<String> resultTypeList = new ArrayList<>();
        List<String> resultPercentageList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonText);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject currentObject = jsonArray.getJSONObject(i);
                HeaderModel mHeaderModel = new HeaderModel();

                //set data for header model
                mHeaderModel.setExam(currentObject.getString("exam"));
                mHeaderModel.setResult(currentObject.getString("result"));
                mHeaderModel.setPercentage(currentObject.getString("percentage"));
                mHeaderModel.setExamMonth(currentObject.getString("exam_month"));
                mHeaderModel.setTotalFullMarks(currentObject.getString("total_full"));
                mHeaderModel.setTotalPassMarks(currentObject.getString("total_pass"));
                mHeaderModel.setTotalObtainedMarks(currentObject.getString("total_obtained"));
                mHeaderModel.setDivision(currentObject.getString("division"));

                JSONArray mJsonArray = currentObject.getJSONArray("detail");

                //create a new child Model for the title row
                List<ChildModel> mChildModelList = new ArrayList<>();
                // The first row of every exam is a column title: gp holds the pass-marks label and
                // grade holds the full-marks label, matching how subject rows use those fields.
                ChildModel mTitleModel = new ChildModel();
                mTitleModel.setSubject(getResources().getString(R.string.subjectCaps));
                mTitleModel.setGp(getResources().getString(R.string.PM));
                mTitleModel.setGrade(getResources().getString(R.string.FM));
                mTitleModel.setMarks(getResources().getString(R.string.marksCaps));

                // The contains check stops "all" from being added again for each exam.
                if(!graphTypeList.contains(getResources().getString(R.string.all)))
                graphTypeList.add(getResources().getString(R.string.all));

                //add title model to child model list
                mChildModelList.add(mTitleModel);

                for (int j = 0; j < mJsonArray.length(); j++) {
                    JSONObject mChildObject = mJsonArray.getJSONObject(j);
                    String subjectName = mChildObject.getString("subject");
                    String resultMarks = mChildObject.getString("marks");
                    String fullMarks = mChildObject.getString("full_marks");
                    String passMarks = mChildObject.getString("pass_marks");

                    ChildModel mChildModel = new ChildModel();
                    mChildModel.setSubject(subjectName);
                    mChildModel.setMarks(resultMarks);
                    // Grade holds full marks and gp holds pass marks, not a grade or grade point.
                    mChildModel.setGrade(fullMarks);
                    mChildModel.setGp(passMarks);

                    //set Child Model Lists
                    mChildModelList.add(mChildModel);

                    // Only the first exam supplies subject names to the graph menu, so a subject
                    // found only in later exams is never offered.
                    if (i == 0) {
                        graphTypeList.add(subjectName);
                    }
                }

                resultHashMap.put(i, mChildModelList);

                //adding result type to list
                resultTypeList.add(currentObject.getString("exam"));
                resultPercentageList.add(currentObject.getString("percentage"));

                headerModelList.add(mHeaderModel);

                //set child model list to header model list
                mHeaderModel.setChildModelList(mChildModelList);
                mHeaderModelList.add(mHeaderModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ResultAdapter mAdapter = new ResultAdapter(getApplicationContext(), resultTypeList, resultPercentageList);
        resultListView.setAdapter(mAdapter);
    }


    //set graph for percentage
    private void setPercentageGraph(List<HeaderModel> mHeaderModelList) {
        for (int i = 0; i < mHeaderModelList.size(); i++) {
            // Percentages must be numeric strings; Double.parseDouble throws NumberFormatException
            // on anything else.
            addEntry((float) Double.parseDouble(mHeaderModelList.get(i).getPercentage()), 0);
        }

        if (mHeaderModelList.size() >= 2) {
            float presentPerforance = Float.parseFloat(mHeaderModelList.get(mHeaderModelList.size() - 2).getPercentage());
            float latestPerformance = Float.parseFloat(mHeaderModelList.get(mHeaderModelList.size() - 1).getPercentage());

            float difference = latestPerformance - presentPerforance;

            if (difference > 0) {
                progressIV.setImageResource(R.mipmap.progress_up_arrow);
                progressIV.setColorFilter(Color.parseColor(primaryColor));
            } else {
                progressIV.setImageResource(R.mipmap.progress_up_arrow);
                progressIV.setImageResource(R.mipmap.progress_down_arrow);
            }
            obtainedPercentageTV.setText(String.valueOf(latestPerformance));

        } else if (mHeaderModelList.size() == 1) {
            float latestPerformance = Float.parseFloat(mHeaderModelList.get(mHeaderModelList.size() - 1).getPercentage());
            StringBuffer stringBuffer = new StringBuffer().append(String.valueOf(latestPerformance)).append("%");
            obtainedPercentageTV.setText(stringBuffer);
        }
    }

    //set graph for subjects
    private void setSubjectGraph(List<HeaderModel> mHeaderModelList, String subjectName) {
        for (int i = 0; i < mHeaderModelList.size(); i++) {
            List<ChildModel> list = mHeaderModelList.get(i).getChildModelList();
            for (int j = 0; j < list.size(); j++) {
                ChildModel mModel = list.get(j);
                String subject = mModel.getSubject();
                if (subject.equals(subjectName)) {
                    addEntry(Float.parseFloat(mModel.getMarks()), 0);
                }
            }
        }
    }

    //initializing layout
    private void initializeLayout() {
        toolbar = (Toolbar) findViewById(R.id.result_toolbar);
        mChart = (LineChart) findViewById(R.id.lineChart);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        subjectDropdownIV = (ImageView) findViewById(R.id.subjectDropdownIV);
        progressIV = (ImageView) findViewById(R.id.progressIV);
        obtainedPercentageTV = (TextView) findViewById(R.id.obtainedPercentageTV);
        graphTypeSpinner = (Button) findViewById(R.id.graphTypeBtn);

        resultListView = (ListView) findViewById(R.id.resultListView);

        graphContainerLayout = (LinearLayout) findViewById(R.id.graphContainerLayout);
        examListLayout = (LinearLayout) findViewById(R.id.examListLayout);
        noResultLayout = (LinearLayout) findViewById(R.id.noResultLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //line chart configuration
    private void performanceGraph(int graphType, String graphSubjectName) {
        mChart.setDescription("");
        mChart.setHighlightPerTapEnabled(false);
        mChart.setNoDataText(getResources().getString(R.string.noResult));
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setBackgroundColor(Color.parseColor("#f2f2f2"));
        mChart.animateY(3000);

        LineData mLineData = new LineData();
        mLineData.setValueTextColor(Color.DKGRAY);
        mChart.setData(mLineData);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextColor(Color.BLACK);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.DKGRAY);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#e0e0e0"));
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setEnabled(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new XAxisValueFormatter() {
            @Override
            public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
                // Looks up the month by x index, so there must be at least as many headers as x
                // values; addEntry adds one x value per point.
                return mHeaderModelList.get(index).getExamMonth();
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setGridColor(Color.parseColor("#e0e0e0"));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setGridColor(Color.parseColor("#e0e0e0"));
        rightAxis.setTextColor(Color.DKGRAY);
        // Both axes are capped at 100, the range of a percentage.
        rightAxis.setAxisMaxValue(100f);

        leftAxis.setAxisMaxValue(100f);
        rightAxis.setDrawGridLines(true);

        // 0 selects the percentage graph; any other value draws the named subject's marks.
        if (graphType == 0) {
            setPercentageGraph(mHeaderModelList);
        } else {
            setSubjectGraph(mHeaderModelList, graphSubjectName);
        }

        mChart.notifyDataSetChanged();
    }

    //add Entry
    private void addEntry(float entry, int dataIndex) {
        LineData mLineData = mChart.getData();
        if (mLineData != null) {
            LineDataSet mLineDataSet = (LineDataSet) mLineData.getDataSetByIndex(dataIndex);

            if (mLineDataSet == null) {
                mLineDataSet = createSet();
                mLineData.addDataSet(mLineDataSet);
            }
            mLineData.addXValue("");
            mLineData.addEntry(new Entry(entry, mLineDataSet.getEntryCount()), dataIndex);

            //refresh dataset
            mChart.notifyDataSetChanged();


            int count = mHeaderModelList.size();
            // Shows at most 4 x units at once and lets the rest be dragged. With 6 exams this is
            // (4, 4); with 3 exams it is (2, 4); with 1 exam the minimum is 0.
            mChart.setVisibleXRange(Math.min(count - 1, 4), 4);
        }
    }

    private LineDataSet createSet() {
        // Every chart, subject graphs included, uses the percentage label for its legend entry.
        LineDataSet mLineDataSet = new LineDataSet(null, getResources().getString(R.string.percentage));
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLineDataSet.setDrawCircles(true);
        // Curved line with intensity 0.2, no value labels, filled below with the darkened primary
        // color.
        mLineDataSet.setDrawCubic(true);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setColor(Color.parseColor(primaryColor));
        mLineDataSet.setDrawFilled(true);
        ColorGenerator mColorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        mLineDataSet.setFillColor(Color.HSVToColor(mColorGenerator.generateDarkColor()));
        mLineDataSet.setCubicIntensity(0.2f);
        mLineDataSet.setCircleSize(3f);
        mLineDataSet.setLineWidth(1f);

        return mLineDataSet;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.graphTypeBtn) {
            // Relies on graphListPW having been built by the runnable posted in
            // setGraphTypeSpinner.
            graphListPW.show();
        }
    }

    //graph type dropdown list
    private void setGraphTypeSpinner() {
        // Posting defers the popup setup until the button has been laid out, since the popup is
        // anchored to it.
        graphTypeSpinner.post(new Runnable() {
            @Override
            public void run() {

                graphListPW = new ListPopupWindow(getApplicationContext());
                // The adapter is given graphTypeList, which fills in getResultDataFromJson.
                graphListPW.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_list_item, graphTypeList));
                graphListPW.setAnchorView(graphTypeSpinner);
                graphListPW.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Fixed height in pixels, with a 5 pixel gap below the anchor.
                graphListPW.setHeight(550);
                graphListPW.setModal(true);
                graphListPW.setVerticalOffset(5);
                graphListPW.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

                graphListPW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String graphName = graphTypeList.get(i);
                        graphTypeSpinner.setText(graphName);

                        // Picking the "all" label redraws percentages; any other choice is treated
                        // as a subject name and redraws that subject's marks.
                        if (graphName.equals(getResources().getString(R.string.all))) {
                            mChart.removeAllViews();
                            performanceGraph(0, "");
                            mChart.refreshDrawableState();
                        } else {
                            mChart.removeAllViews();
                            performanceGraph(1, graphName);
                            mChart.refreshDrawableState();
                        }

                        // The button text keeps the chosen name after the popup closes.
                        graphListPW.dismiss();
                    }
                });

            }
        });
    }

    //broadcast receiver showing notifications in a dialog
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(Result.this);
                mBuilder.setTitle(title);
                mBuilder.setMessage(message);
                // The listener does nothing; the alert dialog closes on its own when its button is
                // pressed.
                mBuilder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                mBuilder.create().show();
            }
        }
    };


}
