/*
 * Shows the signed-in student's exam results as a list, fetched from the server when online and
 * taken from the last stored response when offline. A successful response's message text is cached
 * in default preferences under keys ending in the user name, then parsed by getResultDataFromJson
 * into two maps keyed by array index: HeaderModel for "normal" exams and MeridianResultModel for
 * "meridian_terminal" exams. Tapping a row reads the type shown in that row and opens the terminal
 * or the normal detail activity with the model stored for that position. While the activity is
 * resumed, a local broadcast receiver shows incoming notifications as alerts.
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
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;
import com.alridex.veda.school_meridian.adapter.ReportCardAdapter;
import com.alridex.veda.school_meridian.model.MeridianResultDetailModel;
import com.alridex.veda.school_meridian.model.MeridianResultModel;
import com.alridex.veda.school_meridian.model.RemarksAttendanceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCard extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout examListLayout, noResultLayout;
    private LinearLayout mainLayout;

    private ListView resultListView;

    private ProgressDialog progressDialog;
    private String primaryColor;
    private String userName;
    private SharedPreferences sharedPreferences;

    /**
     * Gets the "all" label once, plus the subject names of the exam at array index 0 when that
     * exam is normal.
     */
    private List<String> graphTypeList = new ArrayList<>();

    /**
     * Keyed by index in the result array; that index equals the list row position because every
     * array entry adds exactly one row to examList and examTypeList.
     */
    private HashMap<Integer, HeaderModel> resultHashMap = new HashMap<>();
    private HashMap<Integer, MeridianResultModel> meridianResultHashMap = new HashMap<>();
    /**
     * Holds only normal exams in array order, so its indices can differ from row positions: for
     * [terminal, normal] the normal row is position 1 but index 0 here.
     */
    private List<HeaderModel> headerModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_activity_report_card);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must hold a colour string Color.parseColor accepts, such as "#RRGGBB"; an empty or
        // malformed value makes parseColor throw during onCreate.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");

        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        initializeViews();
        configureToolbar();
        // The screen starts in the no-result state and switches only once usable data is parsed.
        examListLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundColor(Color.WHITE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, 2131231014));
        progressDialog.setMessage(getResources().getString(R.string.loadingData));
        // The progress dialog is shown before either branch, and each branch dismisses it once
        // data handling ends.
        progressDialog.show();
        boolean hasConnection = new Utilities(this).hasInternetConnection();
        if (hasConnection) {
            getDataFromServer(new ResultCallBack() {
                @Override
                public void resultStatus(String status, String result) {
                    if (status.equals("true")) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The user name in the key gives each signed-in user a separate cache,
                        // read back by the offline branch below.
                        editor.putString("result_response" + userName, result);
                        editor.putString("hasResult" + userName, "true");
                        editor.apply();

                        // A single-space message counts as no results: it is still cached, but the
                        // list stays hidden.
                        if (!result.equals(" ")) {
                            noResultLayout.setVisibility(View.GONE);
                            examListLayout.setVisibility(View.VISIBLE);
                            mainLayout.setBackgroundColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

                            getResultDataFromJson(result);
                        }

                    } else {
                        // examListLayout needs no change here because onCreate already set it to
                        // gone.
                        noResultLayout.setVisibility(View.VISIBLE);
                        mainLayout.setBackgroundColor(Color.WHITE);
                    }

                    progressDialog.dismiss();
                }
            });
        } else {
            String result_response = sharedPreferences.getString("result_response" + userName, "");
            // Defaults to a space so a missing entry fails the "true" test and the no-result view
            // is kept.
            String hasResult = sharedPreferences.getString("hasResult" + userName, " ");
            if (hasResult.equals("true") && !result_response.equals(" ")) {
                noResultLayout.setVisibility(View.GONE);
                examListLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

                getResultDataFromJson(result_response);

            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundColor(Color.WHITE);
            }
            progressDialog.dismiss();
        }

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The exam type is read from the clicked row's examTypeTV view rather than from
                // examTypeList.
                TextView examTypeTV = view.findViewById(R.id.examTypeTV);
                String examType = examTypeTV.getText().toString();

                if (examType.equals("meridian_terminal")) {
                    MeridianResultModel meridianResultModel = null;
                    for (int i = 0; i < meridianResultHashMap.size(); i++) {
                        // Looks up the terminal model stored under the row position; a row whose
                        // index was parsed as a different type yields null here.
                        meridianResultModel = meridianResultHashMap.get(position);
                    }
                    Intent intent = new Intent(ReportCard.this, ReportCard_Terminal.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    // The cast requires MeridianResultModel to implement Serializable, otherwise
                    // this throws ClassCastException.
                    bundle.putSerializable("meridianResultModel", (Serializable) meridianResultModel);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    HeaderModel headerModel = null;
                    for (int i = 0; i < resultHashMap.size(); i++) {
                        headerModel = resultHashMap.get(position);
                    }
                    Intent intent = new Intent(ReportCard.this, ReportCardDetails.class);
                    final Bundle bundle = new Bundle();
                    // Normal exams pass the chosen header, the whole header list and the row
                    // position to the detail screen.
                    bundle.putSerializable("headerModel", headerModel);
                    bundle.putSerializable("headerModelList", (Serializable) headerModelList);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered in both onPause and onStop so alerts appear only while the activity is in
        // the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);

    }

    @Override
    protected void onResume() {
        // Registered on every resume for the "1000" action, pairing with the unregister calls in
        // onPause and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the alert while the activity is finishing so no dialog is attached to a
            // closing window.
            if (!isFinishing()) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(ReportCard.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The empty listener is enough because an alert's positive button closes the
                // dialog after the click.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }


        }
    };

    /**
     * Posts the student's identifiers and reports back through resultCallBack: "true" with the
     * response's message text on success, or "false" with null on any other status, parse error or
     * network error.
     */
    private void getDataFromServer(final ResultCallBack resultCallBack) {

        final String appId = AppConstants.appId;
        final String appUserId = sharedPreferences.getString("app_user_id", "");
        final String studentId = sharedPreferences.getString("studentId", "");
        final String grade = sharedPreferences.getString("class", "");
        final String publicKey = sharedPreferences.getString("publicKey", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/resultInGrade",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String responseStatus = jsonObject.getString("status");
                            // The status is compared as a string, so only the exact text "true"
                            // counts as success.
                            if (responseStatus.equals("true")) {
                                String message = jsonObject.getString("message");
                                resultCallBack.resultStatus(responseStatus, message);
                            } else {
                                resultCallBack.resultStatus("false", null);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallBack.resultStatus("false", null);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP or connection failures all reach the callback as "false" with
                // no detail.
                resultCallBack.resultStatus("false", null);

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("app_id", appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                params.put("class", grade);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);
                return params;
            }
        };

        // Each attempt waits 5000 ms; with one retry and multiplier 2.0 the timeout grows by 5000
        // × 2 = 10000 ms, so the second attempt waits 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                2.0f));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Parses a JSON array of exams into rows and models; on a JSON error, rows parsed so far are
     * still shown because the adapter is built after the catch.
     */
    private void getResultDataFromJson(String result) {

        List<String> examList = new ArrayList<>();
        List<String> examTypeList = new ArrayList<>();


        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String exam = jsonObject.getString("exam");
                String examType = jsonObject.getString("type");
                // Both row lists are filled before the switch, so an entry of any type, including
                // unknown ones that hit default, still gets a row but no stored model.
                examList.add(exam);
                examTypeList.add(examType);

                switch (examType) {
                    case "normal":
                        String examMonth = jsonObject.getString("exam_month");
                        String averageGp = jsonObject.getString("average_gp");
                        String gpa = jsonObject.getString("gpa");

                        HeaderModel headerModel = new HeaderModel();
                        headerModel.setExam(exam);
                        headerModel.setExamMonth(examMonth);
                        // The header's pass-marks and obtained-marks fields carry the average GP
                        // and the GPA respectively for normal exams.
                        headerModel.setTotalPassMarks(averageGp);
                        headerModel.setTotalObtainedMarks(gpa);
                        headerModelList.add(headerModel);

                        JSONArray jsonArray1 = jsonObject.getJSONArray("detail");


                        List<ChildModel> childModelList = new ArrayList<>();

                        ChildModel childModelTitle = new ChildModel();
                        childModelTitle.setSubject(getResources().getString(R.string.subjectCaps));
                        childModelTitle.setGp(getResources().getString(R.string.gp));
                        childModelTitle.setGrade(getResources().getString(R.string.gradeCaps));

                        if (!graphTypeList.contains(getResources().getString(R.string.all))) {
                            graphTypeList.add(getResources().getString(R.string.all));
                        }

                        // The column-title row goes first, so index 0 of each child list holds
                        // headings and the subjects start at index 1.
                        childModelList.add(childModelTitle);

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);

                            String subject = jsonObject1.getString("subject");
                            String marks = jsonObject1.getString("marks");
                            String grade = jsonObject1.getString("grade");
                            String gp = jsonObject1.getString("gp");

                            ChildModel childModel = new ChildModel();
                            childModel.setSubject(subject);
                            childModel.setMarks(marks);
                            childModel.setGrade(grade);
                            childModel.setGp(gp);

                            childModelList.add(childModel);

                            // Subjects are added only from array index 0; if that entry is not a
                            // normal exam, no subject names are added.
                            if (i == 0) {
                                graphTypeList.add(subject);
                            }


                        }
                        headerModel.setChildModelList(childModelList);
                        resultHashMap.put(i, headerModel);

                        break;

                    case "meridian_terminal":
                        MeridianResultModel meridianResultModel = new MeridianResultModel();
                        meridianResultModel.setExam(jsonObject.getString("exam"));
                        meridianResultModel.setType(jsonObject.getString("type"));

                        // Each result entry pairs a subject with a content object holding its six
                        // grade values.
                        JSONArray resultArray = jsonObject.getJSONArray("result");
                        List<MeridianResultDetailModel> meridianResultDetailModelList = new ArrayList<>();

                        for (int j = 0; j < resultArray.length(); j++) {
                            JSONObject resultObj = resultArray.getJSONObject(j);
                            String subject = resultObj.getString("subject");

                            JSONObject contentObj = resultObj.getJSONObject("content");
                            MeridianResultDetailModel meridianResultDetailModel = new MeridianResultDetailModel();
                            meridianResultDetailModel.setSubject(subject);
                            meridianResultDetailModel.setMidTermGrade(contentObj.getString("midTermGrade"));
                            meridianResultDetailModel.setHomeworkGrade(contentObj.getString("homeworkGrade"));
                            meridianResultDetailModel.setProjectGrade(contentObj.getString("projectGrade"));
                            meridianResultDetailModel.setTermTestGrade(contentObj.getString("termTestGrade"));
                            meridianResultDetailModel.setFinalGrade(contentObj.getString("finalGrade"));
                            meridianResultDetailModel.setGp(contentObj.getString("gp"));

                            meridianResultDetailModelList.add(meridianResultDetailModel);

                        }


                        JSONArray remarksArray = jsonObject.getJSONArray("remarks_attendance");

                        List<RemarksAttendanceModel> remarksAttendanceModelList = new ArrayList<>();
                        for (int k = 0; k < remarksArray.length(); k++) {
                            JSONObject remarksObj = remarksArray.getJSONObject(k);
                            String title = remarksObj.getString("title");
                            String remarks = remarksObj.getString("remarks");
                            RemarksAttendanceModel remarksAttendanceModel = new RemarksAttendanceModel();
                            remarksAttendanceModel.setTitle(title);
                            remarksAttendanceModel.setRemarks(remarks);

                            remarksAttendanceModelList.add(remarksAttendanceModel);
                        }
                        meridianResultModel.setRemarksAttendanceModelList(remarksAttendanceModelList);
                        meridianResultModel.setGpa(jsonObject.getString("gpa"));
                        meridianResultModel.setAverageGrade(jsonObject.getString("averageGrade"));

                        meridianResultModel.setMeridianResultDetailModelList(meridianResultDetailModelList);
                        // Stored under the same array index as the row, matching the position
                        // lookup in the click handler.
                        meridianResultHashMap.put(i, meridianResultModel);

                        break;

                    default:

                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The adapter receives the two row lists in parallel: exam names for display and types for
        // each row.
        ReportCardAdapter reportCardAdapter = new ReportCardAdapter(getApplicationContext(), examList, examTypeList);
        resultListView.setAdapter(reportCardAdapter);

    }

    private void initializeViews() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.mainLayout);
        resultListView = findViewById(R.id.resultListView);
        examListLayout = findViewById(R.id.examListLayout);
        noResultLayout = findViewById(R.id.noResultLayout);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The action bar settings and title apply only if setSupportActionBar produced an action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.reportCard));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow closes this screen instead of navigating to a parent
                // activity.
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Receives "true" with the server's message text, or "false" with a null result.
     */
    interface ResultCallBack {
        void resultStatus(String status, String result);
    }
}
