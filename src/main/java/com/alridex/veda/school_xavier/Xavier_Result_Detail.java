/*
 * Shows one exam's result sheet. It builds a subject and marks table from the child list passed in
 * the intent extras, fills the summary fields from the header entry at the given position, and
 * tints views with the stored primary color. The sign button checks a cached JSON array of
 * results, stored per user under "result_response" plus the user name, to see whether a parent has
 * already signed this exam. If not, a password dialog posts a sign request; on success the result
 * list is fetched again, cached, and the button switches to the signed state.
 */
package com.alridex.veda.school_xavier;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * Acts as its own click listener; the only view given this listener is the sign button.
 */
public class Xavier_Result_Detail extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout mainLayout;
    private TextView totalObtainedMArksTV, percentageTV, divisionTV, resultTV, examHeaderTV, schoolNameTV;
    private ImageView logo;
    private SharedPreferences sharedPreferences;
    /**
     * Shared editor used later to store the sign marker and the refreshed result response.
     */
    SharedPreferences.Editor editor;
    private String primaryColor;
    /**
     * Holds the exam name of the shown header. It is both the lookup key for signedStatus and the
     * "exam" parameter that signResult sends.
     */
    private String examType = "";
    String userName;


    /**
     * Holds the string "true" or "false" as returned by signedStatus, not a boolean.
     */
    private String parentSignStatus = "";

    Button signNowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xavier_activity_result_detail);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        // Applying an editor with no pending edits writes nothing; the editor is kept for the
        // writes made after signing.
        editor.apply();

        // primaryColor must hold a six-digit color string such as "#3f51b5". It is passed to
        // Color.parseColor in several places, and parseColor throws on text it cannot parse,
        // including the empty default.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");


        // Views must be looked up before setToolbar and the code below use them, since the fields
        // are null until then.
        initializeViews();
        setToolbar();

        // Color.HSVToColor takes an HSV float array, so generateDarkColor supplies one built from
        // the primary color.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        signNowBtn.setBackgroundColor(Color.parseColor("#03a9f4"));

        // The extras must carry the child list under "list", the header list under
        // "headerModelList" and an int "position". The casts are unchecked, so the lists must
        // really hold these model types.
        Bundle bundle = getIntent().getExtras();
        List<ChildModel> childModelList = (List<ChildModel>) bundle.get("list");
        List<HeaderModel> headerModelList = (List<HeaderModel>) bundle.get("headerModelList");
        int pos = bundle.getInt("position");

        // Clears any rows already in the container so only the rows built below are shown.
        mainLayout.removeAllViews();

        // Each child entry becomes one horizontal row with two cells: subject, then marks.
        for (int i = 0; i < childModelList.size(); i++) {

            LinearLayout tableRowLayout = new LinearLayout(this);
            LinearLayout.LayoutParams tableRowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tableRowLayout.setLayoutParams(tableRowLayoutParams);
            tableRowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Even rows get a light grey stripe. Row 0 is recolored again below, so the stripe is
            // visible from row 2 onward.
            if (i % 2 == 0) {
                tableRowLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }

            ChildModel childData = childModelList.get(i);

            List<String> rowData = new ArrayList<>();
            rowData.add(childData.getSubject());
            rowData.add(childData.getMarks());

            for (int j = 0; j < 2; j++) {
                TextView textView = new TextView(this);
                // A width of 0 with weight 1 splits the row evenly between the two cells.
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(textViewLayoutParams);

                // The subject cell is padded from the left edge; the marks cell is centered.
                if (j == 0) {
                    textView.setPadding(15, 10, 0, 10);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
                textView.setText(rowData.get(j));
                tableRowLayout.addView(textView);
            }
            // header row gets a translucent tint of the primary color
            if (i == 0) {
                // Inserting "70" after the '#' turns "#3f51b5" into "#703f51b5", an ARGB value
                // with alpha 0x70 (112 of 255, about 44% opaque). This only yields a valid color
                // when primaryColor is in the six-digit "#RRGGBB" form.
                StringBuffer stringBuffer = new StringBuffer(primaryColor);
                stringBuffer.insert(1, "70");
                tableRowLayout.setBackgroundColor(Color.parseColor(String.valueOf(stringBuffer)));
            }
            mainLayout.addView(tableRowLayout);
        }
        // pos must be a valid index into headerModelList, or get throws.
        HeaderModel headerModel = headerModelList.get(pos);

        setTitle(headerModel.getExam());

        examHeaderTV.setText(headerModel.getExam());

        // on sign this exam
        examType = headerModel.getExam();

        totalObtainedMArksTV.setText(headerModel.getTotalObtainedMarks());

        // The percentage is shown exactly as append renders getPercentage's value; no sign or
        // suffix is added.
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(headerModel.getPercentage());

        percentageTV.setText(stringBuffer);

        divisionTV.setText(headerModel.getDivision());
        resultTV.setText(headerModel.getResult());

        // The match is exact and case-sensitive. Only "Failed" or "Fail" turns the text red; any
        // other value, such as "Pass" or "FAILED", shows green.
        if (headerModel.getResult().equals("Failed") || headerModel.getResult().equals("Fail")) {
            resultTV.setTextColor(Color.parseColor("#ff0000"));
        } else {

            resultTV.setTextColor(Color.parseColor("#4caf50"));
        }

        // Yields an empty string when no home data is cached or it has no "result_img" key, and
        // that value is handed to Glide as is.
        String imageUrl = getImage();

        String college = sharedPreferences.getString("collegeName", "");

        Glide.with(getApplicationContext())
                .load(imageUrl)
                .into(logo);

        schoolNameTV.setText(college);


        // With no cached response the empty default fails to parse as a JSON array, so
        // signedStatus returns "false" and the button keeps its blue color and layout text.
        parentSignStatus = signedStatus(sharedPreferences.getString("result_response" + userName, ""), examType);

        // Only the signed state changes the label and turns the button green; an unsigned exam
        // keeps the blue set earlier.
        if (parentSignStatus.equals("true")) {
            signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
            signNowBtn.setText(R.string.signed);
        }
        signNowBtn.setAllCaps(false);
        signNowBtn.setTextColor(Color.WHITE);

        signNowBtn.setOnClickListener(this);


    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // The receiver listens for local broadcasts with action "1000" only while the screen is
        // resumed; onPause removes it again.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.result_toolbar);
        mainLayout = findViewById(R.id.resultDetail_mainLayout);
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
     * Parses the cached "homeDataResponse" text as a JSON object and reads "result_img". Invalid
     * or missing JSON, or a missing key, is logged and leaves the result as an empty string.
     */
    private String getImage() {
        String homeData = sharedPreferences.getString("homeDataResponse", "");
        String imageUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(homeData);
            imageUrl = jsonObject.getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    /**
     * Requires initializeViews to have run first, because it reads the toolbar field.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar closes this screen, returning to whatever screen opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // on click sign button
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signNowBtn:
                signResultPopup(examType);
                break;
        }
    }

    /**
     * The cache is read again on every click, so a sign that the refresh in this screen recorded
     * is seen on the next tap. signedStatus returns only "true" or "false", so exactly one of the
     * two branches below runs.
     */
    private void signResultPopup(String examType) {
        parentSignStatus = signedStatus(sharedPreferences.getString("result_response" + userName, ""), examType);

        if (parentSignStatus.equals("true")) {
            setAlertDialog(getResources().getString(R.string.alreadySigned));
        }
        if (parentSignStatus.equals("false")) {

            // Inflated with no parent because the dialog takes ownership of the view through
            // setContentView.
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.sign_result_popup, null);

            Dialog alertDialog = new Dialog(this, R.style.CustomAlertDialog);
            TextView signNowTextView = view.findViewById(R.id.signNowTextView);
            TextView descTV = view.findViewById(R.id.desc);
            EditText passwordEt = view.findViewById(R.id.signPasswordET);
            Button btnSubmit = view.findViewById(R.id.submitBtn);
            View divider = view.findViewById(R.id.dividerView);

            signNowTextView.setText(R.string.signNow);
            descTV.setText(R.string.enterPassword);

            descTV.setTextColor(Color.parseColor("#aeaeae"));
            signNowTextView.setTextColor(Color.BLACK);

            divider.setBackgroundColor(Color.parseColor(primaryColor));


            passwordEt.setHint(getResources().getString(R.string.password));
            alertDialog.setContentView(view);
            btnSubmit.setBackgroundColor(Color.parseColor(primaryColor));
            alertDialog.show();

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog stays up while the sign request runs and is dismissed in
                    // both handled status branches.
                    final ProgressDialog progressDialog = new ProgressDialog(Xavier_Result_Detail.this);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231014));
                    progressDialog.setMessage(getResources().getString(R.string.signingResult));
                    progressDialog.show();

                    // The password is read when Submit is pressed; an empty field is sent as an
                    // empty string.
                    String password = passwordEt.getText().toString();
                    signResult(password, new SignResultStatus() {
                        @Override
                        public void setSignResultStatus(String status, String message) {
                            if (status.equals("true")) {
                                // Stores "signed" under a key equal to the exam name. The sign
                                // check in this class reads the cached result array, not this key.
                                editor.putString(examType, "signed");
                                editor.apply();


                                // Fetches the full result list again so the cached array carries
                                // the new parents_sign flag. The button turns green only when that
                                // response arrives and confirms a "1" for this exam.
                                getResultDataFromServer(new ResultCallBack() {
                                    @Override
                                    public void resultStatus(String status, String message) {
                                        if (status.equals("true")) {
                                            editor.putString("result_response" + userName, message);
                                            // commit writes the cache synchronously, so the next
                                            // click's signedStatus lookup sees the new array.
                                            editor.commit();

                                            String parentsSignStatus = signedStatus(message, examType);
                                            if (parentsSignStatus.equals("true")) {

                                                signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
                                                signNowBtn.setText(R.string.signed);
                                            }
                                        }
                                    }
                                });


                                // The dialogs close and the server's message appears right away,
                                // without waiting for the refresh above to finish.
                                alertDialog.dismiss();
                                progressDialog.dismiss();
                                // The server message may contain HTML; ParseHtml converts it and
                                // String.valueOf turns the result into plain text for the alert.
                                setAlertDialog(String.valueOf(ParseHtml.fromHtml(message)));

                            }
                            // Only the exact strings "true" and "false" are handled. signResult
                            // forwards the server's status unchanged, so any other value leaves
                            // both dialogs showing.
                            if (status.equals("false")) {
                                alertDialog.dismiss();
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
     * POSTs app, user, student and class ids with the stored public key as a "Public-key" header.
     * On status "true" it passes the "message" text, which signedStatus parses as the JSON result
     * array, to the callback. Any other status or a network error passes "false" with a null
     * message, and a response that fails to parse is only logged.
     */
    final void getResultDataFromServer(final ResultCallBack resultCallBack) {
        final String appId = AppConstants.appId;
        final String appUserId = sharedPreferences.getString("app_user_id", "");
        final String studentId = sharedPreferences.getString("studentId", "");
        final String grade = sharedPreferences.getString("class", "");
        final String key = sharedPreferences.getString("publicKey", "");

        String URL = "https://www.school-portal.example/school/userControlJson/resultXavier";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject resultObj = new JSONObject(response);
                            String result = resultObj.getString("status");
                            if (result.equals("true")) {
                                String message = resultObj.getString("message");
                                resultCallBack.resultStatus(result, message);
                            } else {
                                resultCallBack.resultStatus("false", null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        resultCallBack.resultStatus("false", null);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("app_id", appId);
                hashMap.put("app_user_id", appUserId);
                hashMap.put("student_id", studentId);
                hashMap.put("class", grade);
                return hashMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Public-key", key);
                return hashMap;
            }
        };
        // A 5000 ms first timeout with one retry and a backoff multiplier of 2: Volley grows the
        // timeout by timeout times multiplier, so the retry waits 5000 + 10000 = 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The alert cannot be cancelled by back or an outside tap; only its OK button closes it.
     */
    final void setAlertDialog(String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(Xavier_Result_Detail.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * POSTs the ids, the entered password and the exam name with the "Public-key" header. The
     * callback always receives a status and a message: the server's own values, the errorInParse
     * text when the JSON cannot be read, or the network_error text on failure.
     */
    final void signResult(final String password, final SignResultStatus signResultStatus) {
        final String appId = AppConstants.appId;
        final String appUserId = sharedPreferences.getString("app_user_id", "");
        final String studentId = sharedPreferences.getString("studentId", "");
        final String key = sharedPreferences.getString("publicKey", "");

        String url = "https://www.school-portal.example/school/userControlJson/signResult";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Both outcomes are forwarded the same way; the caller decides what each
                    // status means.
                    if (status.equals("true")) {
                        signResultStatus.setSignResultStatus(status, message);
                    } else {
                        signResultStatus.setSignResultStatus(status, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    signResultStatus.setSignResultStatus("false", getResources().getString(R.string.errorInParse));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                signResultStatus.setSignResultStatus("false", getResources().getString(R.string.network_error));

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);

                params.put("password", password);
                params.put("exam", examType);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Public-key", key);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Returns "true" only when an entry whose "exam" equals the given name has "parents_sign"
     * equal to "1". For example, [{"exam":"Term 1","parents_sign":"1"}] gives "true" for "Term 1"
     * and "false" for "Term 2". When several entries match, the last one decides. Unparsable
     * input, such as an empty string, gives "false". An entry missing a key stops the scan and
     * keeps the status reached so far.
     */
    final String signedStatus(final String result, String exam) {

        String status = "false";

        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.getString("exam").equals(exam)) {
                    if (object.getString("parents_sign").equals("1")) {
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
     * Callback for getResultDataFromServer: status "true" with the result array text, or "false"
     * with null.
     */
    interface ResultCallBack {
        void resultStatus(String status, String message);
    }

    /**
     * Callback for signResult: the status string and a message ready to show to the user.
     */
    interface SignResultStatus {
        void setSignResultStatus(String status, String message);
    }

    /**
     * Shows the broadcast's "title" and "message" extras in an alert. It is skipped once the
     * activity is finishing, when a new dialog could no longer attach to its window. The dismiss
     * button's handler is empty; an AlertDialog button closes the dialog by itself.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Xavier_Result_Detail.this);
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


}
