/*
 * Shows a student's list of exam results and opens a detail screen for the exam the user taps.
 * When online, onCreate posts the student's identifiers to the result endpoint and caches the
 * returned JSON text in shared preferences under keys suffixed with the user name. When offline,
 * it reads that cache instead. getResultDataFromJson turns the JSON into one HeaderModel per exam
 * and a subject-row list per exam, and fills the list view. While the activity is resumed, a local
 * broadcast receiver shows incoming notifications as an alert dialog.
 */
package com.alridex.veda.school_xavier;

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
import com.alridex.veda.adapter.ResultAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Xavier_Result extends AppCompatActivity implements View.OnClickListener {


    /**
     * Appended to the cache keys "result_response" and "hasResult", so each user who signs in on
     * the device keeps a separate cached result.
     */
    private String userName;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Toolbar toolbar;
    private LinearLayout mainLayout, examListLayout, noResultLayout;
    private ListView resultListView;
    /**
     * Keyed by the exam's index in the JSON array, which is also its row position in
     * resultListView. Each value begins with a caption row followed by one row per subject.
     */
    private HashMap<Integer, List<ChildModel>> resultHashMap = new HashMap<>();
    /**
     * One header per exam, in JSON array order, so index i here matches list row i. Entries are
     * only appended and never cleared.
     */
    private List<HeaderModel> headerModelList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xavier_activity_result);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        editor.apply();

        // primaryColor must hold a string that Color.parseColor accepts, such as "#RRGGBB",
        // because it is parsed for the status bar, the toolbar and the main layout.
        String primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        initializeLayout();

        // The "no result" view shows until parsed data switches it to the exam list.
        examListLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.result));

        }

        mainLayout.setBackgroundColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.progress_bg));
        progressDialog.setMessage(getResources().getString(R.string.loadingData));
        // The dialog stays up until the server callback or the offline branch dismisses it.
        progressDialog.show();

        if (new Utilities(this).hasInternetConnection()) {

            // Volley delivers the response on the main thread, so the callback can change views
            // directly.
            getDataFromServer(new ResultCallBack() {
                @Override
                public void resultStatus(String statusResult, String message) {
                    // The raw message is cached before it is parsed, so a later offline launch can
                    // rebuild the same list. If the message is a single space, the "no result"
                    // view stays visible and the background keeps its dark color.
                    if (statusResult.equals("true")) {
                        editor.putString("result_response" + userName, message);
                        editor.putString("hasResult" + userName, "true");
                        editor.apply();
                        if (!message.equals(" ")) { // a single space means there is no result list
                            noResultLayout.setVisibility(View.GONE);
                            examListLayout.setVisibility(View.VISIBLE);
                            getResultDataFromJson(message);

                        }
                    } else {
                        // This branch covers a false status, unparsable JSON and network errors
                        // alike. The cache is not touched, so an earlier cached result is still
                        // shown on the next offline launch.
                        noResultLayout.setVisibility(View.VISIBLE);
                        mainLayout.setBackgroundColor(Color.WHITE);

                    }
                    progressDialog.dismiss();

                }
            });
        } else {//offline mode
            // The cached list is used only if "hasResult" is "true" and the stored message is not
            // the single-space marker.
            String result_response = sharedPreferences.getString("result_response" + userName, "");
            String hasResult = sharedPreferences.getString("hasResult" + userName, " ");
            if (hasResult.equals("true") && !result_response.equals(" ")) {
                noResultLayout.setVisibility(View.GONE);
                examListLayout.setVisibility(View.VISIBLE);
                getResultDataFromJson(result_response);
            } else {
                noResultLayout.setVisibility(View.VISIBLE);
                mainLayout.setBackgroundColor(Color.WHITE);
            }

            progressDialog.dismiss();
        }


        // The tapped row position is used directly as the resultHashMap key and the header index.
        // For example, row 2 sends the subject rows and the header of the third exam in the JSON
        // array.
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                List<ChildModel> models = resultHashMap.get(position);
                Intent intent = new Intent(Xavier_Result.this, Xavier_Result_Detail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) models);
                bundle.putSerializable("headerModelList", (Serializable) headerModelList);
                // The detail screen receives every header plus this position, and picks out its
                // own header from the list.
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Also unregistered in onPause. The receiver is only meant to be active between onResume
        // and onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

/**
 * Builds the alert from the intent's "title" and "message" extras. The isFinishing check keeps a
 * dialog from being shown on an activity that is closing. The Dismiss button only closes the
 * dialog.
 */
protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Xavier_Result.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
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

    @Override
    protected void onResume(){
        // Listens only for local broadcasts whose action is the string "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,new IntentFilter("1000")
        );
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Reads the identifiers and public key from shared preferences, then reports the result to
     * resultCallBack exactly once. It passes ("true", message) on success, or ("false", null) for
     * any other status, a JSON error or a network error.
     */
    private void getDataFromServer(final ResultCallBack resultCallBack) {

        final String APP_ID = AppConstants.appId;
        final String APP_USER_ID = sharedPreferences.getString("app_user_id", "");
        final String STUDENT_ID = sharedPreferences.getString("studentId", "");
        final String SELECTED_CLASS = sharedPreferences.getString("class", "");
        final String PUBLIC_KEY = sharedPreferences.getString("publicKey", "");


        String url = "https://www.api-host.example/school/userControlJson/resultXavier";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as the text "true", not as a JSON boolean. A missing
                    // "status" or "message" key throws JSONException and ends in the failure
                    // callback.
                    String statusResult = jsonObject.getString("status");

                    if (statusResult.equals("true")) {
                        String message = jsonObject.getString("message");

                        resultCallBack.resultStatus(statusResult, message);

                    } else {

                        // The callback never reads the message when the status is "false", so a
                        // null message is harmless there.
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
                resultCallBack.resultStatus("false", null);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These values are sent as the POST form body. The public key is not sent here but
                // in a request header.
                Map<String, String> params = new HashMap<>();
                params.put("app_id", APP_ID);
                params.put("app_user_id", APP_USER_ID);
                params.put("student_id", STUDENT_ID);
                params.put("class", SELECTED_CLASS);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Public-key", PUBLIC_KEY);
                return params;
            }
        };
        stringRequest.setTag(this);
        // The first attempt times out after 5000 ms. With the 2.0 backoff multiplier, Volley grows
        // the timeout to 5000 + 5000 × 2 = 15000 ms for the retry allowed by the default retry
        // count.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2.0f));
        // AppController's shared request queue sends the request off the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The message must be a JSON array of exam objects, each with a "detail" array of subjects.
     * noticeList and percentageList are parallel lists for the adapter, one entry per exam.
     */
    private void getResultDataFromJson(String message) {

        List<String> noticeList = new ArrayList<>();
        List<String> percentageList = new ArrayList<>();


        try {
            JSONArray jsonArray = new JSONArray(message);

            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);

                String exam = jsonObject.getString("exam");
                String result = jsonObject.getString("result");
                String percentage = jsonObject.getString("percentage");
                String examMonth = jsonObject.getString("exam_month");
                String totalFullMarks = jsonObject.getString("total_full");
                String totalPassMarks = jsonObject.getString("total_pass");
                String totalObtainedMarks = jsonObject.getString("total_obtained");
                String division = jsonObject.getString("division");

                HeaderModel headerModel = new HeaderModel();
                headerModel.setExam(exam);
                headerModel.setResult(result);
                headerModel.setPercentage(percentage);
                headerModel.setExamMonth(examMonth);
                headerModel.setTotalFullMarks(totalFullMarks);
                headerModel.setTotalPassMarks(totalPassMarks);
                headerModel.setTotalObtainedMarks(totalObtainedMarks);
                headerModel.setDivision(division);


                noticeList.add(exam);
                percentageList.add(percentage);
                headerModelList.add(headerModel);

                // Each subject list starts with a localized caption row, so an exam with two
                // subjects yields three rows.
                JSONArray detailArray = jsonObject.getJSONArray("detail");
                List<ChildModel> childModels = new ArrayList<>();

                // ChildModel's grade field carries full marks and its gp field carries pass marks,
                // both in this caption row and in the subject rows below.
                ChildModel childModel = new ChildModel();
                childModel.setSubject(getResources().getString(R.string.subjectCaps));
                childModel.setGp(getResources().getString(R.string.PM));
                childModel.setGrade(getResources().getString(R.string.FM));
                childModel.setMarks(getResources().getString(R.string.marksCaps));

                childModels.add(childModel);

                for (int child_index = 0; child_index < detailArray.length(); child_index++) {
                    JSONObject detailObject = detailArray.getJSONObject(child_index);
                    String subject = detailObject.getString("subject");
                    String marks = detailObject.getString("marks");
                    String fullMarks = detailObject.getString("full_marks");
                    String passMarks = detailObject.getString("pass_marks");

                    childModel = new ChildModel();
                    childModel.setSubject(subject);
                    childModel.setMarks(marks);
                    childModel.setGrade(fullMarks);
                    childModel.setGp(passMarks);


                    childModels.add(childModel);

                    // The same list object is stored again on every subject, so after the loop the
                    // key maps to the complete list.
                    resultHashMap.put(index, childModels);

                }


            }

        } catch (JSONException e) {
            // Parsing stops at the first malformed exam or subject. Exams already read still reach
            // the adapter below, so the list shows only the exams before the bad entry.
            e.printStackTrace();
        }
        // The adapter sees only exam names and percentages. Subject rows reach the screen only
        // through the detail activity.
        ResultAdapter adapter = new ResultAdapter(getApplicationContext(), noticeList, percentageList);
        resultListView.setAdapter(adapter);

    }

    private void initializeLayout() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.mainLayout);
        resultListView = findViewById(R.id.resultListView);
        examListLayout = findViewById(R.id.examListLayout);
        noResultLayout = findViewById(R.id.noResultLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Carries the status text ("true" or "false") and the raw result message from
     * getDataFromServer back to onCreate.
     */
    interface ResultCallBack {
        void resultStatus(String status, String message);
    }
}
