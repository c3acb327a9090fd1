/*
 * Drives a teacher evaluation screen. On first resume it downloads the teachers the user may
 * evaluate, turns each teacher and subject pair into one spinner entry, and on a selection
 * downloads that pair's question categories. Each question becomes one TeacherEvaluationQuestions
 * page in a pager, and the pages call back into the activity to go forward, go back or ask to
 * submit. The static mcqAnswerSubmitModelList gets one entry per question when the pages are
 * built; at submit time only entries that carry an answer id are posted, together with the
 * selected teacher and subject ids.
 */
package com.alridex.veda.teacherevaluation;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.helper.BaseAppCompatActivity;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;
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

public class TeacherEvaluationActivity extends BaseAppCompatActivity implements  AdapterView.OnItemSelectedListener,TeacherEvaluationQuestions.OnButtonCLick {

    /**
     * Public and static, so it outlives any one activity instance and other classes can reach it.
     * It is rebuilt by setupViewPager and filtered by submitTeacherEvaluationData.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();
    /**
     * Each fetch replaces this with a new dialog, and submit shows again whichever dialog the last
     * fetch created.
     */
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private Spinner teacherListSpinner;
    private NonSwipeAbleViewPager teacherEvaluationVP;
    private RelativeLayout no_data_placeholder;
    private MCQQuestionAnswerAdapter adapter;
    /**
     * Replaced as a whole by the parsed response. It stays empty when the status is missing or not
     * "true".
     */
    private List<TeacherListModel.Data> teacherList = new ArrayList<>();
    private List<TeacherGetEvaluationDataModel.Categories> categoriesList = new ArrayList<>();
    /**
     * The current teacher and subject selection. Both go into the evaluation data URL and into the
     * submit call.
     */
    private String teacherId, subjectId,primaryColor;
    private SharedPreferences prefs;
    /**
     * Parallel lists indexed like the spinner entries. Index n holds the teacher and subject ids
     * behind the spinner entry at position n.
     */
    private List<String> teacherIds = new ArrayList<>();
    private List<String> subjectIds = new ArrayList<>();
    /**
     * Zero only before the first onResume. It separates the first load of the teacher list from
     * later resumes.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_evaluation);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored colour, an empty string is passed to both the status bar and the toolbar
        // setup.
        primaryColor = prefs.getString("primaryColor","");
        setStatusBar(primaryColor);

        initializeViews();
        configureToolbar(toolbar, getResources().getString(R.string.teacher_evaluation), primaryColor);
    }

    //views initialization
    public void initializeViews(){
        toolbar = (Toolbar)findViewById(R.id.assetsToolbar);
        teacherEvaluationVP = (NonSwipeAbleViewPager) findViewById(R.id.teacherEvaluationVP);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        teacherListSpinner = (Spinner) findViewById(R.id.teacherListSpinner);
        teacherListSpinner.setOnItemSelectedListener(this);

        // Maps the chosen spinner index to the ids at the same index of the parallel lists, then
        // loads that pair's questions. A spinner also reports its initial selection once an
        // adapter is set, so the first pair loads without any user action.
        teacherListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                teacherId = teacherIds.get(position);
                subjectId = subjectIds.get(position);
                getTeacherEvaluationData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    //get teacherlist
    private void getTeacherList() {

        Utilities utilities = new Utilities(TeacherEvaluationActivity.this);
        // Without a connection only a toast is shown, and neither the spinner nor the pager gets
        // data.
        if (utilities.hasInternetConnection()) {
            progressDialog = ProgressDialog.show(TeacherEvaluationActivity.this, "", getString(R.string.loading_teacher_list), true);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TeacherEvaluationActivity.this);
            String app_user_id = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            // The stored public key is sent along with the app id and user id on every request in
            // this class except the submit call.
            String key = prefs.getString("publicKey", "");
            String url = "https://www.school-portal.example/school/userControlJson/getTeacherListForEvaluation";
            ApiClient.getClient().create(RetrofitApiService.class).teacherEvaluationListRequest(key, url, appId, app_user_id).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                    try {
                        // The Gson-built body is serialized back to JSON text and then parsed with
                        // org.json. A null body becomes the text "null", which JSONObject rejects
                        // with a JSONException that is caught below.
                        JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));

                        if (jsonResponse.has("status")) {

                            // Only the string "true" matches here. A JSON boolean true arrives as
                            // a Boolean and falls through to the warning branch.
                            if (jsonResponse.get("status").equals("true")) {

                                //parsing json response
                                com.google.gson.Gson gson = new GsonBuilder().create();
                                // The "data" value is a JSON array of teachers, and each element
                                // maps to TeacherListModel.Data.
                                teacherList = gson.fromJson(jsonResponse.getString("data"),new TypeToken<List<TeacherListModel.Data>>(){}.getType());
                            } else {
                                progressDialog.dismiss();
                                String message = jsonResponse.getString("message");
                                Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                            }
                        }

                        // Also reached after a false or missing status. In that case teacherList
                        // still holds its earlier value, which is empty on the first load, so the
                        // placeholder and its texts are shown.
                        if (teacherList.isEmpty()) {
                            progressDialog.dismiss();
                            teacherEvaluationVP.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            findViewById(R.id.selectTeacherSpinnerLL).setVisibility(View.GONE);
                            ImageView ivNoData = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(TeacherEvaluationActivity.this).load(R.mipmap.no_data_found_placeholder).into(ivNoData);
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_teacher_list_ph_title);
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_teacher_list_ph_message);
                        } else {
                            findViewById(R.id.selectTeacherSpinnerLL).setVisibility(View.VISIBLE);
                            teacherEvaluationVP.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            // Fills the spinner, which in turn fires the first selection and the
                            // first evaluation data request.
                            prepareCentralizedAdapter(teacherListSpinner, teacherList);

                            progressDialog.dismiss();
                        }
                    } catch (JSONException jsonException) {
                        progressDialog.dismiss();
                        jsonException.printStackTrace();
                        teacherEvaluationVP.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    // Both HTTP and I/O failures are only logged. The user sees the same network
                    // error toast either way.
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

    //get teacher evaluation data questions and answer
    private void getTeacherEvaluationData() {

        Utilities utilities = new Utilities(TeacherEvaluationActivity.this);
        if (utilities.hasInternetConnection()) {
            // Cleared before the request, so that a false status, a missing status or a failure
            // leaves the list empty. An empty list shows the placeholder here, and onResume
            // retries.
            categoriesList.clear();

            progressDialog = ProgressDialog.show(TeacherEvaluationActivity.this, "", getString(R.string.loading), true);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TeacherEvaluationActivity.this);
            String app_user_id = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String key = prefs.getString("publicKey", "");
            // The ids are appended as path segments; for example teacher "12" and subject "7" give
            // the URL ending in getTeacherEvaluationData/12/7.
            String url = "https://www.school-portal.example/school/userControlJson/getTeacherEvaluationData/" + teacherId+"/"+subjectId;
            Log.e("teacher sub id",teacherId+"and "+subjectId);
            ApiClient.getClient().create(RetrofitApiService.class).teacherEvaluationListRequest(key, url, appId, app_user_id).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                    try {
                        JSONObject jsonResponse = new JSONObject(new Gson().toJson(response.body()));

                        if (jsonResponse.has("status")) {

                            Log.e("teacher resp",new Gson().toJson(response.body()));

                            if (jsonResponse.get("status").equals("true")) {

                                //parsing json response
                                com.google.gson.Gson gson = new GsonBuilder().create();
                                // The categories sit under data.categories, and each category
                                // carries its own list of questions.
                                categoriesList = gson.fromJson(jsonResponse.getJSONObject("data").getJSONArray("categories").toString(),new TypeToken<List<TeacherGetEvaluationDataModel.Categories>>(){}.getType());
                            } else {
                                progressDialog.dismiss();
                            }
                        }

                        if (categoriesList.isEmpty()) {
                            progressDialog.dismiss();
                            teacherEvaluationVP.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            ImageView ivNoData = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(TeacherEvaluationActivity.this).load(R.mipmap.no_data_found_placeholder).into(ivNoData);
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_evaluation_question_ph_title);
                            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_evaluation_question_ph_message);
                        } else {
                            teacherEvaluationVP.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            // The pages are built before the dialog is dismissed, so the pager is
                            // populated by the time it becomes visible.
                            setupViewPager();
                            progressDialog.dismiss();
                        }
                    } catch (JSONException jsonException) {
                        progressDialog.dismiss();
                        jsonException.printStackTrace();
                        teacherEvaluationVP.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    // Unlike the teacher list failure, this one also hides the pager so that stale
                    // questions are not left on screen.
                    teacherEvaluationVP.setVisibility(View.GONE);
                    no_data_placeholder.setVisibility(View.VISIBLE);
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

    //set the teacher list to spinner
    private void prepareCentralizedAdapter(Spinner spinner, List<TeacherListModel.Data> teacherList) {

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(TeacherEvaluationActivity.this);
        // Entries are added to the ArrayAdapter that SpinnerAdapter builds, not to a new one.
        ArrayAdapter<String> arrayAdapter = spinnerAdapter.spinnerAdapter();

        // Produces one entry per teacher and subject pair. For example, a teacher with Math and
        // Science yields "Name-(Math)" and "Name-(Science)", and the same teacher id is added
        // twice, once with each subject id.
        for(int i=0; i<teacherList.size();i++){
            // A teacher with an empty subject list gets no spinner entry and no ids.
            if(!teacherList.get(i).getSubjectList().isEmpty()){
                for(int j=0;j<teacherList.get(i).getSubjectList().size();j++){

                    String subItem = teacherList.get(i).getName()+"-("+teacherList.get(i).getSubjectList().get(j).getName()+")";
                    teacherIds.add(teacherList.get(i).getTeacher_id());
                    subjectIds.add(teacherList.get(i).getSubjectList().get(j).getId());
                    arrayAdapter.add(subItem);
                }
            }
        }
        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        int viewId = view.getId();

        switch (viewId) {

            case R.id.teacherListSpinner:
                teacherId = teacherIds.get(position);
                subjectId = subjectIds.get(position);

                getTeacherEvaluationData();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Posts only the questions that have an answer, then reloads the questions for the same
     * teacher and subject.
     */
    private void submitTeacherEvaluationData() {

        Utilities utilities = new Utilities(TeacherEvaluationActivity.this);
        if (utilities.hasInternetConnection()) {
            List<MCQAnswerSubmitModel> submitModelList = new ArrayList<>();

            Utilities.showDebug("edited array", new com.google.gson.Gson().toJson(mcqAnswerSubmitModelList));

            // Entries whose answer id is still the empty string are treated as unanswered and are
            // left out of the request.
            for(MCQAnswerSubmitModel data:mcqAnswerSubmitModelList){
                if(!(data.getAnswer_id().equalsIgnoreCase(""))){
                    submitModelList.add(data);
                }
            }

            Utilities.showDebug("Submit Array", new com.google.gson.Gson().toJson(submitModelList));
            // When no question was answered, a warning is shown and nothing is sent.
            if (submitModelList.size() == 0) {
                Utilities.CustomToast.show(getString(R.string.answer_not_changed), Utilities.CustomToast.WARNING);
                return;
            } else {
                // showing progress dialogue
                try {
                    // Shows again the dialog left by the last fetch. A failure to show is only
                    // printed, and the request is sent anyway.
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TeacherEvaluationActivity.this);
                String app_user_id = prefs.getString("app_user_id", "");
                String key = prefs.getString("publicKey", "");
                String appId = AppConstants.appId;
                // The answers go as one JSON array string, next to the app id, user id and the
                // selected teacher and subject ids.
                ApiClient.getClient().create(RetrofitApiService.class).teacherEvaluationSubmit("https://www.school-portal.example/school/userControlJson/submitTeacherEvaluation",
                        appId, new com.google.gson.Gson().toJson(submitModelList), app_user_id, teacherId,subjectId)
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {

                                Utilities.showDebug("response", response.toString());

                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                //to hold json object
                                JSONObject jsonObject = null;

                                // parsing json response
                                try {
                                    jsonObject = new JSONObject(new com.google.gson.Gson().toJson(response.body()));
                                    String status = jsonObject.getString("status");

                                    // Only a case-insensitive "false" counts as failure. Any other
                                    // status shows its message as success.
                                    if (status.equalsIgnoreCase("false")) {
                                        String message = jsonObject.getString("message");
                                        Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                                    } else {
                                        String message = jsonObject.getString("message");
                                        Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                                        // Reloading rebuilds the pages, which clears and seeds the
                                        // shared answer list again.
                                        getTeacherEvaluationData();
                                    }
                                } catch (JSONException jsonEx) {
                                    jsonEx.printStackTrace();
                                    Utilities.CustomToast.parsingErrorToast();
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Utilities.CustomToast.networkErrorToast();
                            }
                        });
            }
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads the teacher list. Later resumes reload the questions only when
        // the category list is empty, for example after a failed or empty fetch.
        if(counter == 0){
            getTeacherList();
            counter ++;
        }else if(categoriesList.isEmpty()){
            getTeacherEvaluationData();
        }
    }

    /**
     * Flattens every category's questions into one page each, in category order and then question
     * order. The shared answer list is reset to one entry per question.
     */
    private void setupViewPager() {

        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        mcqAnswerSubmitModelList.clear();
        for (int i = 0; i < categoriesList.size(); i++) {
            if (!categoriesList.get(i).getQuestionsList().isEmpty()) {
                for (int j = 0; j < categoriesList.get(i).getQuestionsList().size(); j++) {
                    // Question ids must be numeric strings, because Integer.parseInt throws on
                    // anything else.
                    MCQAnswerSubmitModel mcqAnswerSubmitModel = new MCQAnswerSubmitModel(Integer.parseInt(categoriesList.get(i).getQuestionsList().get(j).getId()),"teacherevaluation");
                    // A question id already in the list is skipped, as judged by
                    // MCQAnswerSubmitModel's own equals. A page is still added for it.
                    if(!mcqAnswerSubmitModelList.contains(mcqAnswerSubmitModel)) {
                        mcqAnswerSubmitModelList.add(new MCQAnswerSubmitModel(Integer.parseInt(categoriesList.get(i).getQuestionsList().get(j).getId()),"teacherevaluation"));
                    }
                    TeacherEvaluationQuestions mcqQuestionAnswer = new TeacherEvaluationQuestions();
                    mcqQuestionAnswer.setOnButtonCLick(this);

                    Bundle args = new Bundle();
                    // The value stored here is the category index i, not the page index.
                    args.putSerializable("position", i);

                    // True only for the final question of the final category. For example,
                    // categories with 2 and 3 questions give 5 pages, and only page 5 is flagged
                    // as last.
                    if (i == categoriesList.size() - 1 ) {
                        if(j == categoriesList.get(categoriesList.size() - 1).getQuestionsList().size()-1){
                            args.putSerializable("isLast", true);
                        }else{
                            args.putSerializable("isLast", false);
                        }
                    } else {
                        args.putSerializable("isLast", false);
                    }
                    args.putSerializable("questionAnswer", categoriesList.get(i).getQuestionsList().get(j));

                    mcqQuestionAnswer.setArguments(args);

                    // Pages are appended to the adapter in the same order as the loops, which is
                    // the order Next and Back move through.
                    adapter.addQuestionTeacherEvaluation(mcqQuestionAnswer, "Questions");
                }
            }
        }
        teacherEvaluationVP.setAdapter(adapter);
    }

    @Override
    public void onNextCLicked(boolean isSubmit) {
        if (isSubmit) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TeacherEvaluationActivity.this);
            alertDialog.setTitle(R.string.submit_teacher_evaluation);
            alertDialog.setMessage(R.string.do_you_want_to_submit);
            alertDialog.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialog, which) -> submitTeacherEvaluationData());

            alertDialog.setNegativeButton(Html.fromHtml("<font color='#000000'>No</font>"), (dialog, which) -> dialog.cancel());
            alertDialog.create().show();
        } else {
            // Moves one page forward with a smooth scroll. Paging happens only through these
            // callbacks.
            teacherEvaluationVP.setCurrentItem(teacherEvaluationVP.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void onBackCLicked() {
        // Moves one page back, mirroring onNextCLicked.
        teacherEvaluationVP.setCurrentItem(teacherEvaluationVP.getCurrentItem() - 1, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                // TeacherQuestionAdapter.isEdited is a static flag set outside this class. While
                // it is true, the Up button asks for confirmation before the activity is closed.
                if(TeacherQuestionAdapter.isEdited){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TeacherEvaluationActivity.this);
                    alertDialog.setMessage(R.string.exit_ongoing_evaluation);
                    // Discard only closes the dialog and keeps the activity open; Yes finishes the
                    // activity.
                    alertDialog.setNegativeButton(Html.fromHtml("<font color='#000000'>Discard</font>"), (dialog, which) -> dialog.dismiss());
                    alertDialog.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialog, which) -> finish());
                    alertDialog.create().show();
                }else {
                    return super.onOptionsItemSelected(item);
                }
                break;
        }
        // The event is reported as handled after the confirmation dialog is shown.
        return true;
    }
}
