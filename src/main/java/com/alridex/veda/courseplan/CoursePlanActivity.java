/*
 * Loads and lists either course plans or the lesson plans of one course from the school server,
 * depending on the isLesson extra. onCreate reads the extras, builds the views and adapter, then
 * starts one of two Retrofit calls. Both callbacks turn the untyped body into JSON, parse the data
 * field into CoursePlanModel.Data entries, and either hand them to the adapter or show a
 * placeholder with text for that mode. A progress dialog is shown before each request and
 * dismissed in the callbacks. Request credentials and ids are read from default shared
 * preferences.
 */
package com.alridex.veda.courseplan;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.BaseAppCompatActivity;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CoursePlanActivity extends BaseAppCompatActivity{
    private Toolbar toolbar;
    private RecyclerView coursePlanRV;
    private CoursePlanAdapter coursePlanAdapter;
    private SharedPreferences prefs;
    private String primaryColor;
    private RelativeLayout no_data_placeholder;
    /**
     * Starts empty and is replaced, never appended to, by each successful parse; the adapter gets
     * this first instance at construction and later lists through add.
     */
    List<CoursePlanModel.Data> coursePlanModelList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private boolean isLesson = false;
    /**
     * Used only to build the lesson plan URL; empty unless the caller passed coursePlanId.
     */
    private String course_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_plan);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        if (getIntent()!=null){
            isLesson = getIntent().getBooleanExtra("isLesson",false);
            course_id = getIntent().getStringExtra("coursePlanId");
        }
        setStatusBar(primaryColor);
        // Views and the adapter must exist before either request starts, because the callbacks
        // write to coursePlanRV, no_data_placeholder and coursePlanAdapter.
        initializeViews();
        if (isLesson){
        configureToolbar(toolbar,getResources().getString(R.string.lesson_plan),primaryColor);
        getLessonList();
        }else {
        configureToolbar(toolbar,getResources().getString(R.string.course_plan),primaryColor);
        getCourseList();}

    }
    public void initializeViews(){
        toolbar=findViewById(R.id.assetsToolbar);
        coursePlanRV = findViewById(R.id.coursePlanRV);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CoursePlanActivity.this);
        // isLesson has already been read from the intent at this point, so the adapter binds its
        // rows in the matching mode.
        coursePlanAdapter = new CoursePlanAdapter(this, coursePlanModelList,isLesson);
        coursePlanRV.setAdapter(coursePlanAdapter);
        coursePlanRV.setLayoutManager(layoutManager);

    }
    private void getCourseList() {

        Utilities utilities = new Utilities(this);
        // Without a connection no dialog appears and no request is made; the user sees only the
        // no-internet toast.
        if (utilities.hasInternetConnection()) {
            // Indeterminate and created before enqueue, so the callbacks always have a dialog to
            // dismiss.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_course_plan), true);

            // Preferences that are missing are sent as empty strings rather than left out of the
            // request.
            String userId = prefs.getString("app_user_id", "");
            String deviceToken = prefs.getString("device_token", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String classId = prefs.getString("class", "");
            String url = "https://www.campus-portal.example/school/userControlJson/coursePlanListV2";

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);

            // Arguments are positional, so their order has to match the parameter order declared
            // for coursePlanListRequest.
            Call<Object> coursePlanReq = retrofitApiService.coursePlanListRequest(
                    publicKey,
                    url,
                    appId,
                    userId,
                    classId,
                    deviceToken
            );

            // enqueue runs the request off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, which is why they can update views directly.
            coursePlanReq.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        // The body arrives as an untyped Object, so it is serialized back to JSON
                        // text and reparsed as a JSONObject to read fields by name; a null body
                        // becomes the text "null", which JSONObject rejects with a JSONException.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            // Success needs status to be the string "true"; an unquoted JSON true
                            // comes back from get as a Boolean, which does not equal the string.
                            if (jsonObject.get("status").equals("true")) {
                                // A login key in a successful response means the session is
                                // rejected: UserUtil clears the stored login and the list is left
                                // as it was.
                                if (jsonObject.has("login")) {
                                    UserUtil userUtil = new UserUtil();
                                    userUtil.removeUnauthorizedLogin(CoursePlanActivity.this);

                                } else {
                                    com.google.gson.Gson gson = new GsonBuilder().create();
                                    // Replaces the field with a new list parsed from the data
                                    // text; the adapter receives it below only when it is not
                                    // empty.
                                    coursePlanModelList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<CoursePlanModel.Data>>() {
                                    }.getType());
                                }
                            } else {
                                // For a status other than "true", the server's message is shown as
                                // a warning toast and the list is left unchanged.
                                progressDialog.dismiss();
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                        // Reached for every parsed response, including a missing status, a login
                        // response and a failed status, so whatever list the field holds decides
                        // between placeholder and rows.
                        if (coursePlanModelList.isEmpty()) {

                            progressDialog.dismiss();

                            coursePlanRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);

                            // The placeholder's image and texts are set on each load, so one
                            // layout serves both the course and the lesson screens, each with its
                            // own wording.
                            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(CoursePlanActivity.this)
                                    .load(R.mipmap.no_data_found_placeholder)
                                    .into(no_data_holder_iv);
                            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                            no_data_header.setText(R.string.no_course_plan_ph_title);

                            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                            no_data_footer.setText(R.string.no_course_plan_ph_message);

                        } else {

                            coursePlanRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);

                            // The adapter takes the new list reference and redraws all rows; the
                            // dialog is dismissed only after that.
                            coursePlanAdapter.add(coursePlanModelList);
                            progressDialog.dismiss();

                        }
                    } catch (JSONException e) {
                        // Only JSON parsing errors are caught; the dialog closes and the screen
                        // keeps whatever it was showing.
                        progressDialog.dismiss();
                        e.printStackTrace();

                    }
                }
                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                    // Network and conversion failures end here: the dialog is dismissed, HTTP and
                    // I/O errors are logged, and the generic network toast is shown.
                    progressDialog.dismiss();

                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();

                }
            });

        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }
    /**
     * Same flow as getCourseList, but for the lesson plans of course_id: the request sends only
     * the key, URL, app id and user id, there is no login check, and the placeholder uses the
     * lesson plan strings.
     */
    private void getLessonList() {

        Utilities utilities = new Utilities(this);
        if (utilities.hasInternetConnection()) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_lesson_plan), true);

            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String classId = prefs.getString("class", "");
            // course_id becomes the last path segment; an id of 42, for example, gives a URL
            // ending in lessonPlanList/42.
            String url = "https://www.campus-portal.example/school/userControlJson/lessonPlanList/"+ course_id;

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);

            Call<Object> lessonPlanReq = retrofitApiService.lessonPlanListRequest(
                    publicKey,
                    url,
                    appId,
                    userId

            );

            lessonPlanReq.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            // Unlike the course list, a successful status is parsed right away,
                            // without checking for a login key.
                            if (jsonObject.get("status").equals("true")) {
                                    com.google.gson.Gson gson = new GsonBuilder().create();
                                    coursePlanModelList = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<CoursePlanModel.Data>>() {
                                    }.getType());

                            } else {
                                progressDialog.dismiss();
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                        if (coursePlanModelList.isEmpty()) {

                            progressDialog.dismiss();

                            coursePlanRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);

                            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(CoursePlanActivity.this)
                                    .load(R.mipmap.no_data_found_placeholder)
                                    .into(no_data_holder_iv);
                            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                            no_data_header.setText(R.string.no_lession_plan_ph_title);

                            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                            no_data_footer.setText(R.string.no_lession_plan_ph_message);

                        } else {

                            coursePlanRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);

                            coursePlanAdapter.add(coursePlanModelList);
                            progressDialog.dismiss();

                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();

                    }
                }
                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                    progressDialog.dismiss();

                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    // The toast appears for any failure type, not only the two types that are
                    // logged above.
                    Utilities.CustomToast.networkErrorToast();

                }
            });

        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

}
