/*
 * Shows a student's class and exam timetables in two tabs, keeping only the routines that match
 * the grade and section stored in the user's profile. With a connection, onCreate starts both
 * downloads at once. Each callback saves the raw response to SharedPreferences and re-parses it,
 * and the class tab appears only after both have succeeded, signalled through a status callback.
 * Offline, the routines are parsed from whatever was cached before. Every tab click re-parses the
 * cache into a new list and swaps in a new fragment, and a local broadcast receiver shows incoming
 * notifications as dialogs while the activity is resumed.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.fragment.ClassRoutineFragment;
import com.alridex.veda.fragment.ExamRoutineFragment;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.ClassRoutineDataHolder;
import com.alridex.veda.interfaces.ExamRoutineDataHolder;
import com.alridex.veda.model.ClassRoutine;
import com.alridex.veda.model.ClassRoutineDetail;
import com.alridex.veda.model.ExamRoutine;
import com.alridex.veda.model.ExamRoutineDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Routine extends AppCompatActivity
{
    /**
     * Default preferences hold the theme colour, the user name, the profile JSON and the cached
     * routine responses that the parse methods read back.
     */
    private SharedPreferences prefs;
    private ProgressDialog progressDialog;
    /**
     * Grade and section come from the stored profile. If that JSON is missing or fails to parse,
     * they stay null and are still passed on as the filter values.
     */
    private String userName,gradeFromPrefs,sectionFromPrefs;
    /**
     * The parse methods assign a new list to these fields instead of changing the old one, so a
     * fragment built earlier keeps the list it was given.
     */
    private List<ExamRoutine> eRoutineList = new ArrayList<>();
    private List<ClassRoutine> cRoutineList = new ArrayList<>();
    /**
     * Being static, this count is shared by every instance of the activity. It goes back to 0 when
     * the downloads start, when a success callback finds it at 2, and when a download fails.
     */
    private static int routineCounter = 0; //counts the routine downloads that have finished
    /**
     * Theme colour string from preferences, parsed with Color.parseColor for the status bar, the
     * toolbar and both tabs.
     */
    private String primaryColor;
    private Toolbar toolbar;
    private TextView classRoutineTV, examRoutineTV;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        userName = prefs.getString("userName","");

        //change color of status bar
        float[] colorFactor = new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor();
        // The status bar gets a darker shade of the theme colour: ColorGenerator returns an HSV
        // float array, and HSVToColor turns it back into a packed colour int.
        getWindow().setStatusBarColor(Color.HSVToColor(colorFactor));

        //initialize views
        initializeViews();

        //set up toolbar
        configureToolbar();

        //getting student data stored in shared preference
        String studentProfileResponse = prefs.getString("studentProfileDetail"+userName, "");
        try
        {
            // If the stored profile is missing or not valid JSON, the catch below only logs the
            // error, and grade and section stay null.
            JSONObject studentdataJSON = new JSONObject(studentProfileResponse);
            gradeFromPrefs = studentdataJSON.getString("class");
            sectionFromPrefs = studentdataJSON.getString("section");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        // The drawable is looked up by a numeric resource id; the ResourceType suppression on
        // onCreate covers this literal.
        Drawable drawable = ContextCompat.getDrawable(this, 2131231014);
        progressDialog.setIndeterminateDrawable(drawable);

        Utilities utils = new Utilities(getApplicationContext());
        // Online, the fresh data is downloaded first and the fragment is shown from the callback.
        // Offline, the cached responses are parsed and shown right away.
        if (utils.hasInternetConnection())
        {
            progressDialog.setMessage(getResources().getString(R.string.loadingRoutine));
            progressDialog.show();
            //getting routine on login
            RoutineStatusDataHolder routineStatusDataHolder = routineStatus ->
            {
                // The callback gets "true" only after both downloads have succeeded. "false" comes
                // straight from whichever request failed first and skips the fragment.
                if(routineStatus.equals("true")){

                    // The callback runs after a network round trip, so the activity may be
                    // finishing by then; no fragment transaction is committed in that case.
                    if (! isFinishing()){
                        //setting the default fragment
                        setDefaultFragment();
                    }
                }
                // The dialog is dismissed whether the status is "true" or "false".
                progressDialog.dismiss();
            };
            getRoutinesFromServer(routineStatusDataHolder);
        }
        else
        {
            // Offline, nothing new is fetched. If nothing was cached, parsing throws, the
            // exception is caught, and the list stays empty.
            getClassRoutineFromJson(gradeFromPrefs, sectionFromPrefs);
            getExamRoutineFromJson(gradeFromPrefs);

            //setting default fragment
            setDefaultFragment();
        }

        // Both tabs share the theme background, and only the text colour marks the selected tab.
        // White starts on the class tab to match setDefaultFragment.
        classRoutineTV.setBackgroundColor(Color.parseColor(primaryColor));
        examRoutineTV.setBackgroundColor(Color.parseColor(primaryColor));

        classRoutineTV.setTextColor(Color.WHITE);
        // A colour resource is read as a string and then parsed. This is why onCreate carries the
        // ResourceType suppression.
        examRoutineTV.setTextColor(Color.parseColor(getResources().getString(R.color.tab_not_selected_text_color)));

        //fragment listeners
        fragmentListener();

        // fragmentListener must have run before this line so that the listener field is assigned
        // when it is attached to both tabs.
        classRoutineTV.setOnClickListener(listener);
        examRoutineTV.setOnClickListener(listener);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is released here and also in onPause, so notification dialogs appear only
        // between onResume and onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {

        // Registered for local broadcasts whose action is "1000". Only sends made through
        // LocalBroadcastManager in this process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Builds a dialog from the intent's "title" and "message" extras each time a matching local
     * broadcast arrives.
     */
    protected  BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The broadcast can arrive while the activity is closing, and a dialog is not built
            // then.
            if(! isFinishing ()){
                AlertDialog.Builder builder = new AlertDialog.Builder (Routine.this);
                builder.setTitle (intent.getStringExtra ("title"));

                builder.setMessage (intent.getStringExtra ("message"));

                // The click handler is empty because AlertDialog buttons close the dialog on their
                // own.
                builder.setPositiveButton (getResources ().getString(R.string.dismiss),new DialogInterface.OnClickListener () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = builder.create ();
                dialog.show ();
            }
        }
    };

    @SuppressLint("ResourceType")
    private void fragmentListener()
    {
        //fragment listeners
        listener = v ->
        {
            Fragment selectedFragment = null;

            // The clicked view is compared by identity with the view found by id; these are the
            // same objects held in classRoutineTV and examRoutineTV.
            if (v == findViewById(R.id.classRoutineTV))
            {
                classRoutineTV.setTextColor(Color.WHITE);
                examRoutineTV.setTextColor(Color.parseColor(getResources().getString(R.color.tab_not_selected_text_color)));

                // The cache is re-parsed on every tab switch, so the new fragment gets whatever
                // the latest download saved.
                getClassRoutineFromJson(gradeFromPrefs, sectionFromPrefs);
                selectedFragment = new ClassRoutineFragment(cRoutineList);
            }

            if (v == findViewById(R.id.examRoutineTV))
            {
                classRoutineTV.setTextColor(Color.parseColor(getResources().getString(R.color.tab_not_selected_text_color)));
                examRoutineTV.setTextColor(Color.WHITE);

                getExamRoutineFromJson(gradeFromPrefs);
                // ExamRoutineFragment receives the newly assigned eRoutineList, not the list an
                // earlier fragment holds.
                selectedFragment = new ExamRoutineFragment(eRoutineList);
            }

            // A click from any other view leaves selectedFragment null, and the current fragment
            // stays in place.
            if(selectedFragment != null)
            {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment is in routineContainer before adding the new
                // one, so only one tab's content is ever shown.
                transaction.replace(R.id.routineContainer, selectedFragment);
                transaction.commit();
            }
        };
    }

    /**
     * Starts the class and exam requests together, without waiting for the first to finish. For
     * example, if the class reply arrives first, the counter goes to 1 and nothing is reported;
     * when the exam reply arrives, it reaches 2, "true" is reported, and it resets to 0.
     */
    private void getRoutinesFromServer(RoutineStatusDataHolder routineStatusDataHolder)
    {
        // One editor is shared by both callbacks. apply updates the in-memory preferences at once,
        // so the parse call right after it already sees the new response.
        SharedPreferences.Editor editor = prefs.edit();
        routineCounter = 0;

        ClassRoutineDataHolder dataHolder = (status, routineResponse) ->
        {
            // The class response is keyed per user name, while the exam response is stored under a
            // single key. On the false path the response is null, and putString with a null value
            // removes the key.
            editor.putString("classRoutineResponse"+userName, routineResponse);
            editor.apply();
            // The counter goes up before the status is checked, so a failed reply is counted too.
            routineCounter += 1;

            if (status.equals("true"))
            {
                getClassRoutineFromJson(gradeFromPrefs, sectionFromPrefs);

                if (routineCounter == 2)
                {
                    routineStatusDataHolder.setRoutineStatusDataHolder("true");
                    routineCounter = 0;
                }
            }
            else
            {
                // A failure is reported at once, without waiting for the other request.
                routineCounter = 0;
                routineStatusDataHolder.setRoutineStatusDataHolder("false");
            }
        };
        // Both requests are only queued here, and their callbacks run later in whichever order the
        // replies arrive.
        getClassRoutineFromServer(dataHolder);

        ExamRoutineDataHolder holder = (status, routineResponse) ->
        {
            // Volley hands this callback the whole response body, which is saved as is and later
            // parsed as a JSON array.
            editor.putString("examRoutineResponse", routineResponse);
            editor.apply();
            routineCounter += 1;

            if (status.equals("true"))
            {
                // The exam list is refreshed from the value just saved. The shown fragment changes
                // only when a tab is clicked or the default fragment is set.
                getExamRoutineFromJson(gradeFromPrefs);

                if (routineCounter == 2)
                {
                    routineStatusDataHolder.setRoutineStatusDataHolder("true");
                    routineCounter = 0;
                }
            }
            else
            {
                routineCounter = 0;
                routineStatusDataHolder.setRoutineStatusDataHolder("false");
            }
        };
        getExamRoutineFromServer(holder);
    }

    /**
     * Must run before configureToolbar, which uses the toolbar field assigned here.
     */
    private void initializeViews()
    {
        toolbar = findViewById(R.id.routineToolbar);
        classRoutineTV = findViewById(R.id.classRoutineTV);
        examRoutineTV = findViewById(R.id.examRoutineTV);

        classRoutineTV.setText(getString(R.string.classRoutine));
        examRoutineTV.setText(getString(R.string.examRoutine));
    }

    private void configureToolbar()
    {
        // The toolbar is coloured before the action-bar null check, so it is themed even if no
        // support action bar is set.
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.routine));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar's up arrow finishes the activity, returning to whatever screen is below it.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * POSTs the app user id and the device token, which also appear in the URL path, along with a
     * Public-key header. The reply is a JSON envelope whose "status" decides the outcome and whose
     * "message" holds the routine array as a string.
     */
    private void getClassRoutineFromServer(ClassRoutineDataHolder dataHolder)
    {
        String appUserID = prefs.getString("app_user_id", "");
        String deviceToken = prefs.getString("device_token", "");
        String publicKey = prefs.getString("publicKey", "");
        String url = "https://www.portal.example/school/userControlJson/classRoutine/" + AppConstants.appId+ "/" + appUserID + "/" + deviceToken;

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    if(status.equals("true"))
                    {
                        //code to check login authenticity
                        if(jsonObject.has("login")){
                            // A "login" key in a successful reply triggers UserUtil's
                            // unauthorized-login handling, but the routine data is still passed on
                            // afterwards.
                            new UserUtil().removeUnauthorizedLogin(Routine.this);
                        }
                        // The routine array arrives as string text inside "message", and that text
                        // is what gets cached and later parsed.
                        String data = jsonObject.getString("message");
                        Log.d("ROUTINE", "getClassRoutineFromServer: "+data);
                        dataHolder.setClassRoutineDataHolder(status, data);
                    }
                    else
                    {
                        // A non-"true" status reports failure with a null payload.
                        dataHolder.setClassRoutineDataHolder("false", null);
                    }
                }
                catch (JSONException e)
                {
                    // A reply that is not a valid envelope is logged and reported as a failure; the
                    // cached routine is kept.
                    e.printStackTrace();
                    dataHolder.setClassRoutineDataHolder("false", prefs.getString("classRoutineResponse"+userName, null));
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                error.getLocalizedMessage();
                dataHolder.setClassRoutineDataHolder("false", prefs.getString("classRoutineResponse"+userName, null));
            }
        })
        {
            // The stored public key goes out in a "Public-key" header on every class routine
            // request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }

            // Volley form-encodes these values into the POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                params.put("app_user_id", appUserID);
                params.put("device_token", deviceToken);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    private void getExamRoutineFromServer(ExamRoutineDataHolder holder)
    {
        // The exam routine is addressed by the app id alone, with no user id or token.
        String url = "https://www.portal.example/school/json/examRoutine/" + AppConstants.appId;

        // A one-argument-plus-listeners StringRequest uses GET. Any successful reply is passed on
        // as "true" with the raw body, because this endpoint has no status envelope.
        StringRequest request = new StringRequest(url, response -> holder.setRoutineDataHolder("true", response), error ->
        {
            error.printStackTrace();
            error.getLocalizedMessage();
            holder.setRoutineDataHolder("false", prefs.getString("examRoutineResponse", null));
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Parses the cached class response and keeps only the entries whose class and section match,
     * ignoring case: grade "10" and section "a" match an entry with class "10" and section "A".
     * Each kept entry becomes one ClassRoutine for its day. A JSONException stops parsing, but
     * entries already added are kept because the list is assigned after the catch.
     */
    private void getClassRoutineFromJson(String userGrade, String gradeSection)
    {
        //getting class routine stored in shared preference
        String classRoutineResponse = prefs.getString("classRoutineResponse"+userName, "");
        List<ClassRoutine> classRoutineList = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(classRoutineResponse);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject main_object = jsonArray.getJSONObject(i);
                ClassRoutine routine = new ClassRoutine();

                String userGradeFromJson = main_object.getString("class");
                String userSectionFromJson = main_object.getString("section");
                String day;
                try {
                     day = main_object.getString("day");
                }catch (Exception e){
                    e.printStackTrace();
                    day = main_object.getString("day");
                }
                // Entries for other classes are skipped before their detail arrays are read.
                if (userGradeFromJson.equalsIgnoreCase(userGrade) && userSectionFromJson.equalsIgnoreCase(gradeSection))
                {
                    routine.setGrade(userGradeFromJson);
                    routine.setSection(userSectionFromJson);
                    routine.setDay(day);

                    List<ClassRoutineDetail> detailList = new ArrayList<>();
                    JSONArray detailJSONArray = main_object.getJSONArray("detail");
                    for (int j = 0; j < detailJSONArray.length(); j++)
                    {
                        JSONObject detailJSONObject = detailJSONArray.getJSONObject(j);
                        String subject = detailJSONObject.getString("subject");
                        String startTime = detailJSONObject.getString("start_time");
                        String endTime = detailJSONObject.getString("end_time");
                        String teacher = detailJSONObject.getString("teacher");
                        // Phone is optional and stays an empty string when the key is absent. All
                        // the other detail fields are required, and getString throws if one is
                        // missing.
                        String phone = "";
                        if(detailJSONObject.has("phone")){
                            phone = detailJSONObject.getString("phone");
                        }

                        //creating a new object and storing fetched data into it
                        ClassRoutineDetail classRoutineDetail = new ClassRoutineDetail();
                        classRoutineDetail.setSubject(subject);
                        classRoutineDetail.setStartTime(startTime);
                        classRoutineDetail.setEndTime(endTime);
                        classRoutineDetail.setTeacherName(teacher);
                        classRoutineDetail.setPhoneNumber(phone);
                        detailList.add(classRoutineDetail);
                    }
                    //adding the fetched detail list into one arraylist
                    routine.setDetailList(detailList);
                    //ading the above object of type ClassRoutine into ArrayList
                    classRoutineList.add(routine);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The new list replaces the field, even when it is empty because parsing failed.
        cRoutineList = classRoutineList;
    }

    /**
     * Parses the cached exam response into one ExamRoutine per exam for the given grade. Unlike
     * class routines, there is no section filter, and the grade comparison is case-sensitive: "10"
     * matches "10", but "10a" does not match "10A".
     */
    private void getExamRoutineFromJson(String userGrade)
    {
        //getting exam routine stored in shared preference
        String examRoutineResponse = prefs.getString("examRoutineResponse", "");
        List<ExamRoutine> examRoutineList = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(examRoutineResponse);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                ExamRoutine examRoutine = new ExamRoutine();
                JSONObject mainObject = jsonArray.getJSONObject(i);
                //setting values for each object of ExamRoutine
                examRoutine.setId(mainObject.getString("id"));
                examRoutine.setExam(mainObject.getString("exam"));
                examRoutine.setDescription(mainObject.getString("description"));
                examRoutine.setGrade(mainObject.getString("class"));
                examRoutine.setExamStart(mainObject.getString("exam_start"));
                examRoutine.setExamEnd(mainObject.getString("exam_end"));

                // String.equals is used here, so a differing case excludes the exam, unlike the
                // equalsIgnoreCase check for class routines.
                if (mainObject.getString("class").equals(userGrade))
                {
                    List<ExamRoutineDetail> detailList = new ArrayList<>();
                    JSONArray detailJSONArray = mainObject.getJSONArray("detail");
                    for (int j = 0; j < detailJSONArray.length(); j++)
                    {
                        JSONObject detailJSONObject = detailJSONArray.getJSONObject(j);

                        ExamRoutineDetail detail = new ExamRoutineDetail();
                        detail.setSubject(detailJSONObject.getString("subject"));
                        detail.setDate_time(detailJSONObject.getString("date_time"));
                        detail.setFullMarks(detailJSONObject.getString("full_marks"));
                        detail.setPassMarks(detailJSONObject.getString("pass_marks"));

                        detail.setExamDate(detailJSONObject.getString("exam_date"));
                        detail.setNepaliExamDate(detailJSONObject.getString("nepali_exam_date"));
                        detail.setExamStartTime(detailJSONObject.getString("exam_start_time"));
                        detail.setExamEndTime(detailJSONObject.getString("exam_end_time"));

                        detailList.add(detail);

                    }
                    // Only matching exams get their detail list and are added to the result.
                    examRoutine.setExamRoutine_detailList(detailList);
                    examRoutineList.add(examRoutine);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // As with the class list, the field is replaced even when parsing failed partway.
        eRoutineList = examRoutineList;
    }

    /**
     * Shows the class tab using whatever cRoutineList holds at that moment, which matches the
     * white text the class tab starts with.
     */
    private void setDefaultFragment()
    {
        ClassRoutineFragment defaultFragment = new ClassRoutineFragment(cRoutineList);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.routineContainer, defaultFragment);
        transaction.commitAllowingStateLoss();
    }

    //interfaces to handle asynchronous volley data calls
    interface RoutineStatusDataHolder{
        /**
         * Receives "true" once both routine downloads have succeeded, or "false" as soon as either
         * one fails.
         */
        void setRoutineStatusDataHolder(String routineStatus);
    }

    /**
     * Assigned by fragmentListener and then attached to both tab views in onCreate.
     */
    private View.OnClickListener listener;

}
