/*
 * Shows one exam's report card. It reads a serialized HeaderModel from the launching intent,
 * builds a striped subject, GP and grade list plus a grading-scale table, and colors the toolbar,
 * status bar and headers from the stored primary color. Whether a parent has signed this exam is
 * found by scanning a cached result response in SharedPreferences for the matching exam name.
 * Tapping the sign button opens a password dialog that calls SignResultJson.signResult, then on
 * success fetches the result list again, caches it and re-checks the sign status to update the
 * button. While the screen is started, a local broadcast receiver shows incoming notifications as
 * dialogs.
 */
package com.alridex.veda.school_meridian;

import android.annotation.SuppressLint;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;
import com.alridex.veda.school_meridian.Json.ResultCallBack;
import com.alridex.veda.school_meridian.Json.ResultJson;
import com.alridex.veda.school_meridian.Json.SignResultJson;
import com.alridex.veda.school_meridian.interfaces.SignResultDataHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCardDetails extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private LinearLayout mainLayout;
    private TextView gpaTV;
    private TextView averageGpaTV;
    private TextView examHeaderTV;
    private ImageView logo;
    private TextView schoolNameTV;
    private SharedPreferences sharedPreferences;
    /**
     * Holds the exam name taken from the HeaderModel. It is both the key checkIfSigned matches
     * entries against and the exam value sent when signing.
     */
    private String examType = "";
    private String userName;
    private String primaryColor;
    private TextView gradingSystemTV;
    private Button signNowBtn;
    /**
     * Either "true" or "false" as returned by checkIfSigned, set in onCreate before the button
     * gets its listener; signResultPopup branches on exactly these two strings.
     */
    private String parentSignStatus = "";
    /**
     * Row 0 is the header and every row has five cells. createTableLayout takes its row count from
     * the array length and its column count from row 0, so every later row must have at least as
     * many entries as the header.
     */
    private String[][] gradingData = {
            {"S.N", "Range", "Grading", "Description", "GP"},
            {"1", "90 - 100", "A+", "Outstanding", "4.0"},
            {"2", "80 - below 90", "A", "Excellent", "3.6"},
            {"3", "70 - below 80", "B+", "Very Good", "3.2"},
            {"4", "60 - below 70", "B", "Good", "2.8"},
            {"5", "50 - below 60", "C+", "Satisfactory", "2.4"},
            {"6", "40 - below 50", "C", "Acceptable", "2.0"},
            {"7", "30 - below 40", "D+", "Partially Acceptable", "1.6"},
            {"8", "20 - below 30", "D", "Insufficient", "1.2"},
            {"9", "0 - below 20", "E", "Very Insufficient", "0.8"}
    };
    private LinearLayout gradingSystemLayout;
    /**
     * Shows the "title" and "message" extras of a local broadcast in a dialog. The isFinishing
     * check keeps a dialog from being built on an activity that is already closing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ReportCardDetails.this.isFinishing()){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportCardDetails.this);
                alertDialogBuilder.setTitle(intent.getStringExtra("title"));
                alertDialogBuilder.setMessage(intent.getStringExtra("message"));
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dismiss),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int id) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_report_card_details);
        // The user name, primary color, college name, credentials and cached JSON responses used
        // by this screen all come from the default SharedPreferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        userName=sharedPreferences.getString("userName","");
        primaryColor = sharedPreferences.getString("primaryColor", "");
        initializeViews();
        setToolbar();
        // Color.parseColor throws on an empty or malformed string, so this screen requires a
        // stored primary color such as "#3F51B5"; the darker shade from ColorGenerator becomes the
        // status bar color.
        ColorGenerator colorGenerator=new ColorGenerator(Color.parseColor(primaryColor));
        float[] priHsv=colorGenerator.generateDarkColor();
        int darkColor=Color.HSVToColor(priHsv);
        getWindow().setStatusBarColor(darkColor);
        // Light blue marks the unsigned state; it is replaced with green below once the cached
        // response shows this exam as signed.
        signNowBtn.setBackgroundColor(Color.parseColor("#03a9f4"));
        Glide.with(getApplicationContext()).load(getImage()).into(logo);
        String collegeName = sharedPreferences.getString("collegeName", "");
        schoolNameTV.setText(collegeName);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a "headerModel" extra; without extras the bundle is null
        // and onCreate fails here.
        HeaderModel headerModel = (HeaderModel) bundle.getSerializable("headerModel");
        List<ChildModel> childModelList = headerModel.getChildModelList();

        prepareReportCardDetailLayout(childModelList);
        setTitle(headerModel.getExam());
        examHeaderTV.setText(headerModel.getExam());
        examType = headerModel.getExam();
        // The GPA label shows getTotalPassMarks and the average label shows getTotalObtainedMarks,
        // each with a leading space as a gap after the label text.
        String totalGPA = " "+headerModel.getTotalPassMarks();
        String totalAverageGPA = " "+headerModel.getTotalObtainedMarks();
        gpaTV.setText(totalGPA);
        averageGpaTV.setText(totalAverageGPA);
        // The cached result list is stored per user under "result_response" plus the user name. If
        // nothing is cached, the empty string fails to parse as a JSON array and checkIfSigned
        // returns "false".
        String response =sharedPreferences.getString("result_response"+userName,"");
        parentSignStatus = checkIfSigned(response,examType);

        if (parentSignStatus.equals("true")){
            signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
            signNowBtn.setText(getResources().getString(R.string.signed));
        }
        signNowBtn.setAllCaps(false);
        signNowBtn.setTextColor(Color.WHITE);
        signNowBtn.setOnClickListener(this);

        // App id "116" swaps in a six-band scale before the table is built, so the replacement has
        // to happen before createTableLayout reads gradingData.
        if (AppConstants.appId.equals("116")){
            gradingData = new String[][]{
                    { "S.N","Range","Grading", "Description","GP"},
                    {"1", "90-100", "A+", "Outstanding", "4.0"},
                    {"2", "80-90", "A", "Excellent", "3.6"},
                    {"3", "70-80", "B+", "Very Good", "3.2"},
                    {"4", "60-70", "B", "Good", "2.8"},
                    {"5", "50-60", "C", "Average", "2.4"},
                    {"6", "Below 50", "D", "Below Average", "2.0"}
            };

        }
        gradingSystemTV.setText(getResources().getText(R.string.gradingSystem));
        // Clearing first means only this one table is ever added to the layout.
        gradingSystemLayout.removeAllViews();
        // The horizontal scroll view inside the vertical one lets the table scroll both ways.
        // Fill-viewport stretches a table that is narrower than the screen to the full width.
        ScrollView sv=new ScrollView(this);
        TableLayout tableLayout = createTableLayout(gradingData.length,gradingData[0].length);
        HorizontalScrollView hsv=new HorizontalScrollView(this);
        hsv.setFillViewport(true);
        hsv.addView(tableLayout);
        sv.addView(hsv);
        gradingSystemLayout.addView(sv);
    }
    /**
     * Builds a grid of row by column centered TextViews from gradingData. Every cell shares one
     * weight-1 params object so the columns split the width evenly, and only row 0 gets the tinted
     * header background.
     */
    private TableLayout createTableLayout(int row, int column) {
        TableRow.LayoutParams lp;
        TableLayout.LayoutParams tableParams = new
                TableLayout.LayoutParams();
        lp = new TableRow.LayoutParams();
        lp.weight = 1;
        TableLayout tl=new TableLayout(this);
        for(int i=0;i<row;i++){
            TableRow tableRow = new TableRow(this);
            for(int j=0;j<column;j++) {
                TextView tv =new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(10,10,10,10);
                tv.setText(gradingData[i][j]);

                if (i==0){
                    // Inserting "70" after the "#" turns a "#RRGGBB" color into "#AARRGGBB" with
                    // alpha 0x70. For example, "#3F51B5" becomes "#703F51B5", about 44 percent
                    // opaque. The stored color must therefore be in the six-digit form.
                    StringBuffer sb = new StringBuffer(primaryColor);
                    sb.insert(1,"70");
                    tv.setBackgroundColor(Color.parseColor(String.valueOf(sb)));
                }
                tableRow.addView(tv,lp);
            }
            tl.addView(tableRow,tableParams);
        }

        return tl;
    }
    /**
     * Turns each ChildModel into one horizontal row of subject, GP and grade. Even-index rows get
     * a light gray band, but row 0 is then overwritten with the translucent primary color, so the
     * first entry in the list is styled as a header. For example, indices 0, 1 and 2 come out
     * tinted, default and gray.
     */
    private void prepareReportCardDetailLayout(List<ChildModel> childModelList) {
        mainLayout.removeAllViews();
        for (int i=0;i<childModelList.size();i++){
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (i%2==0){
                linearLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            ChildModel childModel = childModelList.get(i);
            List<String> stringList = new ArrayList<>();
            stringList.add(childModel.getSubject());
            stringList.add(childModel.getGp());
            stringList.add(childModel.getGrade());
            for (int j=0;j<3;j++){
                TextView textView = new TextView(this);
                // A zero width with weight 1 gives each of the three cells an equal third of the
                // row, whatever the text length.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                );
                textView.setLayoutParams(layoutParams1);
                // Only the subject column is left-aligned with a left inset; the GP and grade
                // columns are centered.
                if (j==0){
                    textView.setPadding(15,10,0,10);
                }else textView.setGravity(Gravity.CENTER);
                textView.setText(stringList.get(j));
                linearLayout.addView(textView);
            }
            if (i==0){
                StringBuffer sb = new StringBuffer(primaryColor);
                sb.insert(1,"70");
                linearLayout.setBackgroundColor(Color.parseColor(String.valueOf(sb)));
            }
            mainLayout.addView(linearLayout);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is also removed in onPause, so this call runs after that earlier removal.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered here and removed in onPause, so notification dialogs show while the screen is
        // in front.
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
        gpaTV = findViewById(R.id.divisionTV);
        averageGpaTV = findViewById(R.id.resultTV);
        examHeaderTV = findViewById(R.id.examHeaderTV);
        logo = findViewById(R.id.resultLogoIV);
        schoolNameTV = findViewById(R.id.schoolName);
        signNowBtn = findViewById(R.id.signNowBtn);
        gradingSystemLayout = findViewById(R.id.gradingSystemLayout);
        gradingSystemTV = findViewById(R.id.gradingSystemTV);

    }

    /**
     * Reads "result_img" from the cached home-screen JSON. If that JSON is missing, unparseable or
     * lacks the key, the exception is printed and an empty string is returned for Glide to load.
     */
    private String getImage() {
        String logo ="";
        String homeData = sharedPreferences.getString("homeDataResponse","");
        try {
            JSONObject jsonObject = new JSONObject(homeData);
            logo = jsonObject.getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logo;

    }

    /**
     * Must run after initializeViews, because it uses the toolbar view and colors it with the
     * stored primary color.
     */
    private void setToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==R.id.signNowBtn){
            signResultPopup();
        }
    }

    private void signResultPopup() {

       // Only the exact strings "true" and "false" do anything; any other status value leaves the
       // tap without effect.
       if (parentSignStatus.equals("true"))setAlertDialog("You have already signed");
        if (parentSignStatus.equals("false")){
            LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            final View popupView = layoutInflater.inflate(R.layout.sign_result_popup, null);
            final Dialog signDialog = new Dialog(this,R.style.CustomAlertDialog);
            final TextView signNowTV = popupView.findViewById(R.id.signNowTextView);
            final TextView descTV = popupView.findViewById(R.id.desc);
            final EditText editText = popupView.findViewById(R.id.signPasswordET);
            final Button submitBtn = popupView.findViewById(R.id.submitBtn);
            final View divider = popupView.findViewById(R.id.dividerView);

            signNowTV.setText(getResources().getString(R.string.signNow));
            descTV.setText(getResources().getString(R.string.enterPassword));
            descTV.setTextColor(Color.parseColor("#aeaeae"));
            signNowTV.setTextColor(Color.BLACK);
            divider.setBackgroundColor(Color.parseColor(primaryColor));
            editText.setHint(getResources().getString(R.string.password));

            signDialog.setContentView(popupView);
            submitBtn.setBackgroundColor(Color.parseColor(primaryColor));
            signDialog.show();

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog goes up before the sign request starts. It is dismissed
                    // when signing fails, or after the result list has been fetched again.
                    final ProgressDialog progressDialog = new ProgressDialog(ReportCardDetails.this);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(ReportCardDetails.this,R.drawable.loader_drawable));
                    progressDialog.setMessage(getResources().getString(R.string.signingResult));
                    progressDialog.show();
                    String password = editText.getText().toString();
                    String app_user_id = sharedPreferences.getString("app_user_id","");
                    String student_id = sharedPreferences.getString("studentId","");
                    String public_key = sharedPreferences.getString("publicKey","");
                    // Sends the stored user id, student id and public key, the exam name and the
                    // typed password. The callback receives the raw response, which is parsed as
                    // an object with "status" and "message".
                    new SignResultJson().signResult(app_user_id, student_id, public_key, examType, password, new SignResultDataHolder() {
                        @Override
                        public void setSignResultDataHolder(String resultResult) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultResult);
                                String status = jsonObject.getString("status");
                                String message= jsonObject.getString("message");
                                // On a "true" status a "signed" marker is stored per user, and
                                // then the full result list is requested again so the cached
                                // response carries the new parents_sign value for this exam.
                                if (status.equals("true")){
                                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("signResult"+userName,"signed");
                                    editor.apply();
                                    String userId = sharedPreferences.getString("app_user_id","");
                                    String studentId = sharedPreferences.getString("studentId","");
                                    String className = sharedPreferences.getString("class","");
                                    String appKey = sharedPreferences.getString("publicKey","");
                                    new ResultJson().requestResult(userId, studentId, className, appKey, new ResultCallBack() {
                                        @Override
                                        public void resultStatus(String resultStatus) {
                                            JSONObject jsonObject = null;
                                            try {
                                                jsonObject = new JSONObject(resultStatus);
                                                String status = jsonObject.getString("status");
                                                if (status.equals("true")){
                                                    String resultMessage = jsonObject.getString("message");
                                                    // This reuses the editor from the sign step. commit
                                                    // writes synchronously, so the fresh list is on disk
                                                    // before the dialogs close and the next onCreate
                                                    // reads it.
                                                    editor.putString("result_response"+userName,resultMessage);

                                                    editor.commit();
                                                    // The sign check runs on the fresh response itself,
                                                    // not on the cache. The button only turns green if
                                                    // the server list now reports this exam as signed.
                                                    String signStatus = checkIfSigned(resultMessage, examType);
                                                    parentSignStatus = signStatus;
                                                    if (signStatus.equals("true")){
                                                        signNowBtn.setBackgroundColor(Color.parseColor("#009865"));
                                                        signNowBtn.setText(getResources().getString(R.string.signed));
                                                    }

                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                            signDialog.dismiss();
                                            progressDialog.dismiss();
                                            // The message shown is the one from the sign
                                            // response, not from the result-list response.
                                            setAlertDialog(message);

                                        }
                                    });
                                } else {
                                    progressDialog.dismiss();
                                    setAlertDialog(message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                setAlertDialog("Unable to sign result");
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Shows the given text in a dialog that cannot be cancelled with back or an outside tap, so
     * the user has to press OK.
     */
    private void setAlertDialog(String isSigned) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReportCardDetails.this);
        alertDialogBuilder.setMessage(isSigned);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Parses the response as an array of objects, each with "exam" and "parents_sign", and the
     * last entry whose exam equals examType decides the result. Given [{"exam":"First
     * Term","parents_sign":"1"},{"exam":"Final","parents_sign":"0"}], "First Term" yields "true"
     * and "Final" yields "false". If parsing fails, or any entry lacks either field, the scan
     * stops and the value reached so far is returned.
     */
    private String checkIfSigned(String response, String examType) {
        String isSigned="false";

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i=0;i<jsonArray.length();i++){
                    JSONObject temp = jsonArray.getJSONObject(i);
                    String exam = temp.getString("exam");
                    String parents_sign= temp.getString("parents_sign");
                    if (exam.equals(examType)){
                        // Only "1" counts as signed. Any other value, such as "0", sets the result
                        // back to "false".
                        if (parents_sign.equals("1")) isSigned="true";
                        else isSigned="false";
                    }
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSigned;
    }

}
