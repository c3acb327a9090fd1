/*
 * Shows one exam's result sheet and lets a parent sign that result with a password. It draws a
 * subject table from ChildModel rows passed in the launching Intent and fills the totals from the
 * HeaderModel chosen by the "position" extra. The signed state comes from a cached JSON result
 * list in SharedPreferences, keyed by user, which signedStatus searches by exam name. Tapping the
 * sign button opens a password dialog that posts to the signing endpoint. On success it reloads
 * the result list from the server, rewrites the cache and repaints the button, while local
 * broadcasts with action "1000" appear as alert dialogs when the screen is visible.
 */
package com.alridex.veda.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Result_Detail extends AppCompatActivity implements View.OnClickListener{

    private  LinearLayout mainLayout;
    private TextView totalFullMarksTV, totalPassMarksTV, totalObtainedMArksTV, percentageTV,
            divisionTV, resultTV, examHeaderTV, schoolNameTV;
    private ImageView logo;
    SharedPreferences sharedPreferences;
    /**
     * examType holds the exam name of the displayed header; it is the key used to find this exam
     * in the cached result list and is also sent as the "exam" parameter when signing.
     * parentSignStatus only ever holds the strings "true" or "false" returned by signedStatus.
     */
    private String primaryColor, examType = "", parentSignStatus = "";
    Button signNowBtn;
    String userName;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_detail);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // primaryColor must be a "#RRGGBB" string, because Color.parseColor throws on an empty or
        // malformed value and the table header inserts an alpha pair straight after the '#'.
        this.primaryColor = sharedPreferences.getString("primaryColor","");
        userName = sharedPreferences.getString("userName","");

        // Views must be looked up before configureToolbar and the colour calls below, since those
        // dereference toolbar and signNowBtn.
        initializeViews();
        configureToolbar();

        ColorGenerator generator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] darkColor = generator.generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(darkColor));
        signNowBtn.setBackgroundColor(Color.parseColor("#03a9f4"));
        Intent intentData = getIntent();
        Bundle extras = intentData.getExtras();

        // The extras carry the subject rows, the full header list and an index into it, so
        // position must be a valid index of headerModelList or the get below throws.
        List<ChildModel> mainChildModels = (List<ChildModel>) extras.get("list");
        List<HeaderModel> resultModelList = (List<HeaderModel>) extras.get("headerModelList");
        int position = extras.getInt("position");

        // Loads the logo from the result_img field of the cached home response, and from an empty
        // URL when that field is missing.
        String url = getImage();
        String schoolName = sharedPreferences.getString("collegeName","");
        Glide.with(getApplicationContext()).load(url).into(logo);

        schoolNameTV.setText(schoolName);
        // Builds the table before the header fields are filled, and the two steps do not depend on
        // each other.
        configureResultDetailLayout(mainChildModels);

        HeaderModel headerModel = resultModelList.get(position);
        setTitle(headerModel.getExam());
        examHeaderTV.setText(headerModel.getExam());
        examType = headerModel.getExam();
        totalFullMarksTV.setText(headerModel.getTotalFullMarks());
        totalPassMarksTV.setText(headerModel.getTotalPassMarks());
        totalObtainedMArksTV.setText(headerModel.getTotalObtainedMarks());
        // Appends a percent sign to the stored value, so a percentage of "78.5" is shown as
        // "78.5%".
        percentageTV.setText(new StringBuffer().append(headerModel.getPercentage()).append("%"));
        divisionTV.setText(headerModel.getDivision());
        resultTV.setText(headerModel.getResult());

        // Only the exact strings "Failed" and "Fail" get the failure colour, and any other result
        // text, including other capitalisations, gets the pass colour.
        if (headerModel.getResult().equals("Failed") || headerModel.getResult().equals("Fail")) {
            resultTV.setTextColor(Color.parseColor("#ff0000"));
        } else {
            resultTV.setTextColor(Color.parseColor("#4caf50"));
        }

        // The cache key is "result_response" followed by the user name, so each user on the device
        // has a separate cached result list. When no cache exists, signedStatus returns "false"
        // and the button keeps its unsigned look.
        String resultResponse = sharedPreferences.getString("result_response"+userName, "");
        parentSignStatus= signedStatus(resultResponse, examType);

        if(parentSignStatus.equals("true")) {
            signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
            signNowBtn.setText(getResources().getString(R.string.signed));
        }

        signNowBtn.setAllCaps(false);
        signNowBtn.setTextColor(Color.WHITE);
        // The activity itself handles the click, and onClick sends it on by view id.
        signNowBtn.setOnClickListener(this);

    }

    /**
     * Adds one horizontal row per ChildModel to mainLayout, each with four equal-width columns:
     * subject, grade, gp and marks. The first element of the list is drawn as the column header.
     */
    private void configureResultDetailLayout(List<ChildModel> childModels) {

        // Clearing first means that calling this again replaces the table instead of appending a
        // second copy.
        mainLayout.removeAllViews();

        for (int i=0; i<childModels.size(); i++) {
            LinearLayout horizontalLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontalLayout.setLayoutParams(layoutParams);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Even rows get a fixed light background to give the table alternating stripes, and
            // odd rows stay transparent.
            if (i % 2 == 0 ) {
                horizontalLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }

            ChildModel childModel = childModels.get(i);
            List<String> strings = new ArrayList<>();
            strings.add(childModel.getSubject());
            strings.add(childModel.getGrade());
            strings.add(childModel.getGp());
            strings.add(childModel.getMarks());

            // n must match the four values added to strings above, or strings.get(j) goes out of
            // range.
            int j, n = 4;

            for (j=0; j<n; j++) {
                TextView textView = new TextView(this);
                // A width of 0 with weight 1 makes the four columns share the row width equally,
                // whatever the text length.
                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(textViewParams);
                // The subject column is left-aligned with padding, and the three numeric columns
                // are centred.
                if (j == 0) {
                    textView.setPadding(15,10,0,10);
                } else {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
                textView.setText(strings.get(j));
                horizontalLayout.addView(textView);
            }

            // This overrides the stripe colour set for row 0, since 0 is even. For example, a
            // primaryColor of "#3F51B5" becomes "#703F51B5", which parseColor reads as ARGB,
            // giving a partly transparent primary colour.
            if (i == 0) {
                // header row: primary color with an alpha prefix inserted after '#'
                StringBuffer buffer = new StringBuffer(primaryColor);
                buffer.insert(1,"70");
                horizontalLayout.setBackgroundColor(Color.parseColor(buffer.toString()));
            }
            mainLayout.addView(horizontalLayout);
        }
    }


    /**
     * Shows any local broadcast as a dismiss-only alert built from its "title" and "message"
     * extras. The isFinishing check avoids building a dialog on an activity that is closing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Result_Detail.this);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                alertDialog.create().show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(Result_Detail.this).unregisterReceiver(mNotificationReceiver);
    }
    @Override
    protected void onResume() {
        // The receiver is registered for action "1000" each time the activity resumes, and it is
        // unregistered in both onPause and onStop.
        LocalBroadcastManager.getInstance(Result_Detail.this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(Result_Detail.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.resultDetail_mainLayout);
        totalFullMarksTV = findViewById(R.id.totalFullMarksTV);
        totalPassMarksTV = findViewById(R.id.totalPassMarksTV);
        totalObtainedMArksTV = findViewById(R.id.totalObtainedMarksTV);
        percentageTV = findViewById(R.id.percentageTV);
        divisionTV = findViewById(R.id.divisionTV);
        resultTV = findViewById(R.id.resultTV);
        examHeaderTV = findViewById(R.id.examHeaderTV);
        logo = findViewById(R.id.resultLogoIV);
        schoolNameTV = findViewById(R.id.schoolName);
        signNowBtn = findViewById(R.id.signNowBtn);
    }

    /**
     * Returns "" when the cached home response is absent, is not valid JSON, or has no result_img
     * key, because the JSONException is caught and the default is kept.
     */
    private String getImage(){
        String response = sharedPreferences.getString("homeDataResponse", "");
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.signNowBtn) {
            signResultPopup(examType);
        }
    }


    /**
     * Checks the sign state again from the cache instead of trusting the button, so a result
     * already signed shows a notice and no password dialog.
     */
    private void signResultPopup(final String examType) {
        String resultResponse = sharedPreferences.getString("result_response"+userName, "");
        parentSignStatus = signedStatus(resultResponse, examType);

        if(parentSignStatus.equals("true")) {
            setAlertDialog(getResources().getString(R.string.alreadySigned));
        }

        // signedStatus only returns "true" or "false", so exactly one of these two branches runs.
        if(parentSignStatus.equals("false")) {
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.sign_result_popup, null);
            // The popup uses its own layout inside a plain Dialog styled with CustomAlertDialog,
            // and is tinted with primaryColor below.
            final Dialog signDialog = new Dialog(Result_Detail.this, R.style.CustomAlertDialog);
            TextView titleTV = popUpView.findViewById(R.id.signNowTextView);
            TextView descTV = popUpView.findViewById(R.id.desc);
            final EditText passwordET = popUpView.findViewById(R.id.signPasswordET);
            Button submitBtn = popUpView.findViewById(R.id.submitBtn);
            View dividerView = popUpView.findViewById(R.id.dividerView);

            titleTV.setText(getResources().getString(R.string.signNow));
            descTV.setText(getResources().getString(R.string.enterPassword));
            descTV.setTextColor(Color.parseColor("#aeaeae"));
            titleTV.setTextColor(Color.BLACK);
            dividerView.setBackgroundColor(Color.parseColor(primaryColor));
            passwordET.setHint(getResources().getString(R.string.password));

            signDialog.setContentView(popUpView);
            submitBtn.setBackgroundColor(Color.parseColor(primaryColor));
            signDialog.show();

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new progress dialog is created on every submit tap and is dismissed only
                    // inside the sign callback.
                    final ProgressDialog progressDialog;
                    progressDialog = new ProgressDialog(Result_Detail.this);
                    Drawable drawable = ContextCompat.getDrawable(Result_Detail.this, R.drawable.progress);
                    progressDialog.setIndeterminateDrawable(drawable);
                    progressDialog.setMessage(getResources().getString(R.string.signingResult));
                    progressDialog.show();

                    // The password is read when submit is tapped, not when the dialog opens.
                    String password = passwordET.getText().toString();
                    signResult(password, new SignResultStatus() {
                        @Override
                        public void setSignResultStatus(String status, String message) {
                            // The server's message is HTML and is passed through
                            // ParseHtml.fromHtml before it is shown, on both the success and
                            // failure paths.
                            if (status.equals("true")) {
                                final SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Records "signed" under a preference key equal to the exam name.
                                // This editor is reused and committed again in the refresh
                                // callback below.
                                editor.putString(examType, "signed");
                                editor.apply();

                                // refresh cached results so the button reflects the new sign state
                                getResultDataFromServer(new ResultCallBack() {
                                    @Override
                                    public void resultStatus(String status, String message) {
                                        if (status.equals("true")) {
                                            // commit writes the fresh list synchronously under the
                                            // same per-user key that onCreate and signResultPopup
                                            // read, so later checks see the new sign state.
                                            editor.putString("result_response"+userName, message);
                                            editor.commit();

                                            String parentSignStatus = signedStatus(message, examType);
                                            if(parentSignStatus.equals("true")) {
                                                signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
                                                signNowBtn.setText(R.string.signed);
                                            }
                                        }
                                    }
                                });
                                // The dialogs close and the server message appears at once,
                                // without waiting for the refresh, so the button can change after
                                // the alert is already showing.
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                setAlertDialog(String.valueOf(ParseHtml.fromHtml(message)));
                            }

                            if(status.equals("false")) {
                                signDialog.dismiss();
                                progressDialog.dismiss();
                                setAlertDialog(String.valueOf(ParseHtml.fromHtml(message)));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts the app, user, student and class identifiers with the stored public key as a header.
     * The callback gets ("true", message) when the server status is "true", and ("false", null) on
     * any other status or a network error.
     */
    final void getResultDataFromServer(final ResultCallBack resultCallBack) {
        final String app_id = AppConstants.appId;
        final String app_user_id = sharedPreferences.getString("app_user_id","");
        final String student_id = sharedPreferences.getString("studentId","");
        final String grade = sharedPreferences.getString("class","");
        final String publicKey = sharedPreferences.getString("publicKey","");

        String url = "https://www.school-portal.example/school/userControlJson/result";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response that is not JSON, or that lacks "status" or "message", is only
                    // logged, and the callback is never called.
                    String status = jsonObject.getString("status");

                    if (status.equals("true")) {
                        String message = jsonObject.getString("message");
                        resultCallBack.resultStatus(status, message);
                    } else {
                        resultCallBack.resultStatus("false", null);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resultCallBack.resultStatus("false", null);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                params.put("app_user_id", app_user_id);
                params.put("student_id", student_id);
                params.put("class", grade);
                return params;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // The first attempt times out after 5000 ms, and with Volley's default single retry and a
        // multiplier of 2.0 the retry waits 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Shows a message that can only be closed with its OK button, because setCancelable(false)
     * blocks back-press and outside taps.
     */
    final void setAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Result_Detail.this);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Posts the password and exam to the signing endpoint and passes the server's status and
     * message to the callback unchanged, whatever the status is.
     */
    final void signResult(final String password, final SignResultStatus signResultStatus) {
        final String app_id = AppConstants.appId;
        final String app_user_id = sharedPreferences.getString("app_user_id","");
        final String student_id = sharedPreferences.getString("studentId","");
        final String publicKey = sharedPreferences.getString("publicKey","");
        String url = "https://www.school-portal.example/school/userControlJson/signResult";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (result.equals("true")) {
                        signResultStatus.setSignResultStatus(result, message);

                    } else {
                        signResultStatus.setSignResultStatus(result, message);
                    }
                } catch (JSONException e) {
                    // Malformed responses are logged and reported to the callback as a failure.
                    e.printStackTrace();
                    signResultStatus.setSignResultStatus("false", "Unable to sign the result.");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged and reported to the callback as a failure.
                error.printStackTrace();
                signResultStatus.setSignResultStatus("false", "Unable to sign the result.");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id",app_id);
                params.put("app_user_id",app_user_id);
                params.put("student_id",student_id);
                params.put("password", password);
                // This reads the examType field when the request body is built, not a parameter;
                // it is the exam set in onCreate.
                params.put("exam", examType);
                return params;
            }

            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Parses resultResponse as a JSON array and looks for an entry whose "exam" equals examType.
     * It returns "true" only if that entry's "parents_sign" is "1".
     */
    final String signedStatus(final String resultResponse, final String examType) {
        String status = "false";
        try {
            // An empty or non-array string throws here, and the method then returns the initial
            // "false".
            JSONArray jsonArray = new JSONArray(resultResponse);

            for (int i=0; i<jsonArray.length(); i++) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                String exam = jsonObject.getString("exam");
                // The loop does not stop on a match, so if several entries share the exam name the
                // last one decides. For example, a "1" followed by a "0" gives "false".
                if (exam.equals(examType)) {
                    String parentSignStatus = jsonObject.getString("parents_sign");
                    if(parentSignStatus.equals("1")) {
                        status = "true";
                    } else {
                        status = "false";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    return status;
    }

    /**
     * Callback for signResult, where status is the server's "status" string and message is its
     * HTML message.
     */
    interface SignResultStatus {
        void setSignResultStatus(String status, String message);
    }

    /**
     * Callback for getResultDataFromServer, where message is the raw result-list JSON on success
     * and null on failure.
     */
    interface ResultCallBack {
        void resultStatus(String status, String message);
    }

}
