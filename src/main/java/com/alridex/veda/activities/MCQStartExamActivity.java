/*
 * Runs a timed exam for one chapter. On creation it reads the chapter detail and retest flag from
 * the intent, fetches that chapter's questions, and fills a pager with an objective page, a
 * subjective page, or both, under a two-tab header that moves the pager between them. A countdown
 * timer, capped by the exam's end date, blocks back navigation while it runs and auto-submits the
 * objective answers when it ends. Objective answers are read from the static list
 * mcqAnswerSubmitModelList, which the objective page fills when its submit is confirmed, and only
 * non-empty answers are sent. Any failed request opens a retry dialog that sends a request-type
 * string back to retryNetworkResponse.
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
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.eclassroom.EClassroomObjectiveBaseFragment;
import com.alridex.veda.eclassroom.EClassroomSubjectiveBaseFragment;
import com.alridex.veda.eclassroom.model.AllMCQQuestionModel;
import com.alridex.veda.eclassroom.resume.AllObjectiveResumeAnswerList;
import com.alridex.veda.eclassroom.model.AllResumeAnswerList;
import com.alridex.veda.eclassroom.model.AllSubjectiveQuestion;
import com.alridex.veda.eclassroom.listener.ObjectiveBaseFragmentCallbackListener;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;
import com.alridex.veda.mcq.MCQQuestionAnswerFragment;
import com.alridex.veda.mcq.MCQQuestionChapterModel;
import com.alridex.veda.mcq.resume.MCQResumeAnswerModel;
import com.alridex.veda.mcq.subjective.MCQSubjectiveAnswerFragment;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;
import com.alridex.veda.mcq.subjective.SubjectiveQuestion;
import com.alridex.veda.mcq.subjective.SubjectiveQuestionListAdapter;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the question pager and takes next, back and submit events from the question fragments
 * through OnButtonCLick.
 */
public class MCQStartExamActivity extends AppCompatActivity implements MCQQuestionAnswerFragment.OnButtonCLick, ObjectiveBaseFragmentCallbackListener {

    private NonSwipeAbleViewPager vpQuestionAnswer;
    private TextView tvTimer, tvViewALl;
    private LinearLayout llTimer;
    private ProgressDialog submitDialog;
    private CountDownTimer countDownTimer;
    /**
     * Static and shared across instances; filled by the objective page's confirmed submit. An entry
     * whose answer is the empty string counts as unattempted and is never submitted.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();
    private List<MCQQuestionChapterModel.MCQQuestionModel> mcqQuestionModels;
    private MCQQuestionAnswerAdapter adapter;
    private String primaryColor;
    private MCQChapterModel chapterDetail;
    /**
     * Set only when the countdown finishes; after that a manual submit shows a warning instead of
     * the confirm dialog.
     */
    private boolean disableSubmit = false;
    /**
     * True from the first timer tick until the timer finishes; while true, both the toolbar home
     * button and the back key are refused.
     */
    private boolean isExamInProgress = false;
    private boolean hasSubjective = false;
    private boolean isRetest=false;
    private boolean isObjectiveSubmitted = false;
    /**
     * Only cleared in onDestroy; nothing in this class writes to it.
     */
    private TreeMap<String, Object> tempDataStorage = new TreeMap<>();
    HashMap<String,Boolean>submittedStatus=new HashMap<>();

    private List<SubjectiveQuestion> subjectiveQuestionList;
    /**
     * Filled by getReviewListFromNetwork with earlier subjective answers and handed to the
     * subjective fragment so it can restore them; it stays empty when no review was loaded.
     */
    ArrayList<MCQResumeAnswerModel> mcqResumeWithAnswerList = new ArrayList<>();

    TabLayout mcqExamTabLayout;
    /**
     * Pager positions that the tab listener jumps to when the objective or subjective tab is
     * selected.
     */
    int subjectivePreviousPosition=0;
    int objectivePreviousPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById in configureToolbar and initializeViews.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_m_c_q_start_exam);

        primaryColor = sharedPreferences.getString("primaryColor", "#000000");
        // getExtras() must be non-null and carry "chapterDetail"; the toolbar title, every request
        // and the timer all depend on this object.
        chapterDetail = (MCQChapterModel) getIntent().getExtras().getSerializable("chapterDetail");
        isRetest = getIntent().getExtras().getBoolean("isRetest");
        mcqAnswerSubmitModelList.clear();
        // Created and dismissed at once so the same dialog object can be shown again and dismissed
        // by submitObjectiveMcqAnswers and its callbacks.
        submitDialog = ProgressDialog.show(this, "", "Submitting exam. Please wait...", true);
        submitDialog.dismiss();
        // Order matters: setStatusBar and configureToolbar need primaryColor and chapterDetail set
        // above, and initializeViews binds views before it starts the question request.
        setStatusBar();
        configureToolbar();
        initializeViews();
    }

    @NonNull
    @Override
    public MenuInflater getMenuInflater() {
        return super.getMenuInflater();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up navigation closes the screen only when no countdown is running.
            case android.R.id.home:
                if (!isExamInProgress)
                    finish();
                else
                    Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);

                break;


            // Passes request code 100, result code 2 and an empty intent to the fragment on the
            // current pager page, through the same path as a real activity result.
            case R.id.itRefresh:
                Intent intent = new Intent();
                adapter.getItem(vpQuestionAnswer.getCurrentItem()).onActivityResult(100, 2, intent);
                break;
        }

        // The super call runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the toolbar home button.
        if (isExamInProgress)
            Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_start_exam_activity, menu);
        return true;
    }

    @Override
    public void onNextCLicked(boolean isSubmit) {
        // isSubmit comes from the fragment: true asks to submit, false moves the pager one page
        // forward.
        if (isSubmit) {
            if (!disableSubmit) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MCQStartExamActivity.this);
                builder.setTitle("Submit Exam");
                // The counts are non-empty answers over total objective questions; for example 7
                // answered out of 10 shows "Attempted 7/10 question."
                builder.setMessage("Attempted " + countAttempted() + "/" + mcqQuestionModels.size() + " question. Do you want to submit?");
                // A submit confirmed by hand passes false, so on success the pager can move on to
                // the subjective page if there is one.
                builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialog, which) -> submitObjectiveMcqAnswers(false));
                builder.setNegativeButton(Html.fromHtml("<font color='#000000'>No</font>"), (dialog, which) -> dialog.cancel());
                builder.create().show();
            } else Utilities.CustomToast.show("Exam Time is finished..", Utilities.CustomToast.WARNING);
        } else vpQuestionAnswer.setCurrentItem(vpQuestionAnswer.getCurrentItem() + 1, true);
    }

    @Override
    public void onNextCLicked(boolean submit, List<MCQAnswerSubmitModel> objectiveSubmitData) {
        // Called (submit true) once the objective page's own dialog has confirmed; its answers are sent.
        mcqAnswerSubmitModelList.clear();
        mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
        submitObjectiveMcqAnswers(false);
    }

    @Override
    public void onBackCLicked() {
        // Moves the pager one page back with a smooth scroll.
        vpQuestionAnswer.setCurrentItem(vpQuestionAnswer.getCurrentItem() - 1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        tempDataStorage.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment on the current page, because the pager fragments
        // get their results only through this activity.
        int  currentItem = vpQuestionAnswer.getCurrentItem();
        Fragment fragment = adapter.getItem(currentItem);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Local broadcasts are received only between onResume and onPause or onStop; it is
        // unregistered in both.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Listens for local broadcasts whose action string is "1000".
        IntentFilter mIntentFilter = new IntentFilter("1000");
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, mIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Shows the broadcast's "title" and "message" extras in a dialog; the dismiss button only
     * closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while the activity is finishing, so no dialog is attached to a window that
            // is going away.
            if (!isFinishing()) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(MCQStartExamActivity.this, R.style.CustomAlertDialog_Notification);
                builder1.setTitle(intent.getStringExtra("title"));
                builder1.setMessage(intent.getStringExtra("message"));
                builder1.setPositiveButton(getResources().getString(R.string.dismiss),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog alertDialog = builder1.create();
                alertDialog.show();
            }
        }

    };

    /**
     * Loads every question for the chapter and builds the whole exam screen from the reply: tabs,
     * pager pages and timer. Nothing is sent without a connection; only a toast is shown.
     */
    private void getChapterQuestionsList() {
        if (new Utilities(this).hasInternetConnection()) {

            ProgressDialog dialogBox = ProgressDialog.show(MCQStartExamActivity.this
                    , "", "Loading. Please wait...", true);
            dialogBox.show();


            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MCQStartExamActivity.this);
            String user_id = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String appId = AppConstants.appId;

            RetrofitApiService service = ApiClient.getClient().create(RetrofitApiService.class);
            // The request is keyed by app id, user id and the chapter, exam and exam detail ids
            // from chapterDetail.
            Call<Object> call = service.mcqChapterQuestion(appId, user_id,chapterDetail.getChapter_id(),chapterDetail.getExam_id(),chapterDetail.getExam_detail_id());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // The untyped body is serialized back to JSON so that org.json can read
                        // its fields; a missing field throws JSONException and ends in the
                        // parsing-error toast.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Log.d("Questions", "All question : " + new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        // A status of "false" shows the server message and offers a retry that
                        // runs this same method again.
                        if (status.equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            showRetryDialog("Error", "Unable to load questions", "reGetQuestionList",false);
                        } else {

                            // When subjective questions exist the timer bar is shown at once and
                            // the list is parsed from "subjective_questions"; otherwise an empty
                            // list is used, so later size checks never see null.
                            hasSubjective = jsonObject.getBoolean("has_subjective");
                            if (jsonObject.getBoolean("has_subjective")) {
                                llTimer.setVisibility(View.VISIBLE);
                                subjectiveQuestionList = new Gson().fromJson(jsonObject.getString("subjective_questions"), new TypeToken<List<SubjectiveQuestion>>() {
                                }.getType());
                                Utilities.showDebug("subjective question", new Gson().toJson(subjectiveQuestionList));
                            } else
                                subjectiveQuestionList = new ArrayList<>();
                            // "data" holds chapters, each with its own questions; the loop
                            // flattens them into one list and stamps every question with its
                            // chapter id and name and an audio play count of zero.
                            List<MCQQuestionChapterModel> mcqQuestionChapters = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<MCQQuestionChapterModel>>() {
                            }.getType());
                            mcqQuestionModels = new ArrayList<>();
                            for (MCQQuestionChapterModel mcqQuestionChapter : mcqQuestionChapters) {
                                for (MCQQuestionChapterModel.MCQQuestionModel mcqQuestionModel : mcqQuestionChapter.getQuestionModels()) {
                                    mcqQuestionModel.setChapter_id(mcqQuestionChapter.getId());
                                    mcqQuestionModel.setChapter_name(mcqQuestionChapter.getName());
                                    mcqQuestionModel.setAudioPlayCount(0);
                                }
                                mcqQuestionModels.addAll(mcqQuestionChapter.getQuestionModels());
                            }

                            // The tabs are created before any selectTab or disableTab call below,
                            // since both look tabs up by index.
                            tabClickListeners(mcqQuestionModels.size(), subjectiveQuestionList.size());

                            // With only subjective questions the objective tab is disabled and the
                            // subjective one selected; with only objective questions the reverse;
                            // in every other case, including both lists empty, the objective tab
                            // is selected.
                            if (mcqQuestionModels.size() == 0 && subjectiveQuestionList.size() != 0) {
                                disableTab(0);
                                selectTab(1);
                            } else if (mcqQuestionModels.size() != 0 && subjectiveQuestionList.size() == 0) {
                                disableTab(1);
                                selectTab(0);
                            } else {
                                selectTab(0);
                            }


                            // A stored "activeExamID" equal to this exam's id marks the objective
                            // part as submitted and loads only the subjective page. That key is
                            // written by both setup methods that add a subjective page.
                            if (PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext())
                                    .getString("activeExamID", "")
                                    .equalsIgnoreCase(chapterDetail.getExam_id())) {
                                isObjectiveSubmitted = true;
                                getReviewListFromNetwork();
                            } else {
                                // Both kinds present gives two pages; only subjective gives one
                                // subjective page; neither gives a retry dialog; only objective
                                // gives one objective page.
                                if (mcqQuestionModels.size() != 0 && subjectiveQuestionList.size() != 0)
                                    setUpObjectiveSubjectiveQuestionAnswer2();
                                else if (mcqQuestionModels.size() == 0) {
                                    if (subjectiveQuestionList.size() > 0) {
                                        setUpSubjectiveQuestionAnswer();
                                    } else {
                                        showRetryDialog("Error", "Network Error!!", "reGetQuestionList",false);
                                    }
                                } else {
                                    setUpObjectiveQuestionAnswer();
                                }
                            }

                            // The timer starts only when there is at least one question and
                            // exam_time is non-zero; exam_time is taken as minutes by startTimer.
                            if (!((mcqQuestionModels.size() == 0 && subjectiveQuestionList.size() == 0) || chapterDetail.getExam_time() == 0))
                                startTimer(chapterDetail.getExam_time());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    dialogBox.dismiss();
                    Utilities.CustomToast.show("Network Error!!", Utilities.CustomToast.WARNING);
                }
            });
        } else Utilities.CustomToast.noInternetConnectionToast();
    }

    /**
     * Builds a pager with one objective page whose fragment gets the retest flag and the full
     * flattened question list.
     */
    private void setUpObjectiveQuestionAnswer() {


            adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());

            EClassroomObjectiveBaseFragment objectiveFragment = new EClassroomObjectiveBaseFragment();
            objectiveFragment.setOnButtonCLick(this);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("isRetest",isRetest);
            bundle2.putSerializable("mcqAllQuestionList", new AllMCQQuestionModel(mcqQuestionModels));
            bundle2.putSerializable("resumeAnswerList", new AllObjectiveResumeAnswerList(new ArrayList<>()));
            objectiveFragment.setArguments(bundle2);
            adapter.addQuestion(objectiveFragment, "Objective");
            vpQuestionAnswer.setAdapter(adapter);

    }

    /**
     * Builds a pager with one subjective page. Writing "activeExamID" here means the next load of
     * this same exam goes straight to the subjective part through the check in
     * getChapterQuestionsList.
     */
    private void setUpSubjectiveQuestionAnswer() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("activeExamID", chapterDetail.getExam_id());
        editor.apply();
        // The "view all" link is only offered when a subjective page exists, and the timer text
        // moves to the end to leave room for it.
        tvViewALl.setVisibility(View.VISIBLE);
        tvTimer.setGravity(Gravity.END);

        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());

            Fragment subjectiveFragment1 = new EClassroomSubjectiveBaseFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("isRetest",isRetest);
            bundle1.putSerializable("subjectiveQuestionList", new AllSubjectiveQuestion(subjectiveQuestionList));
            // Gives the fragment whatever earlier answers were loaded into
            // mcqResumeWithAnswerList; on a first load this list is empty.
            bundle1.putSerializable("resumeAnswerList", new AllResumeAnswerList(mcqResumeWithAnswerList));
            subjectiveFragment1.setArguments(bundle1);
            adapter.addQuestion(subjectiveFragment1, "Subjective");
            vpQuestionAnswer.setAdapter(adapter);

    }

    /**
     * Builds a two-page pager: objective at index 0 and subjective at index 1, matching the tab
     * indices. This order lets a successful manual submit move to the subjective page by going one
     * page forward.
     */
    private void setUpObjectiveSubjectiveQuestionAnswer2() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written before any objective answer is sent, so leaving and reopening the same exam
        // lands on the subjective page alone.
        editor.putString("activeExamID", chapterDetail.getExam_id());
        editor.apply();

        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());

        EClassroomObjectiveBaseFragment objectiveFragment = new EClassroomObjectiveBaseFragment();
        objectiveFragment.setOnButtonCLick(this);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("isRetest",isRetest);
        bundle2.putSerializable("mcqAllQuestionList", new AllMCQQuestionModel(mcqQuestionModels));
        bundle2.putSerializable("resumeAnswerList", new AllObjectiveResumeAnswerList(new ArrayList<>()));
        objectiveFragment.setArguments(bundle2);
        adapter.addQuestion(objectiveFragment, "Objective");

        Fragment subjectiveFragment1 = new EClassroomSubjectiveBaseFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("isRetest",isRetest);
        bundle1.putSerializable("subjectiveQuestionList", new AllSubjectiveQuestion(subjectiveQuestionList));
        bundle1.putSerializable("resumeAnswerList", new AllResumeAnswerList(mcqResumeWithAnswerList));
        subjectiveFragment1.setArguments(bundle1);
        adapter.addQuestion(subjectiveFragment1, "Subjective");

        vpQuestionAnswer.setAdapter(adapter);

    }

    private void setStatusBar() {
        // Tints the status bar a darker shade of the stored primary color; Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid color.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
    }

    private void initializeViews() {
        mcqExamTabLayout=findViewById(R.id.mcqExamTabLayout);
        llTimer = findViewById(R.id.llTimer);
        tvViewALl = findViewById(R.id.tvViewALl);
        tvTimer = findViewById(R.id.tvTimer);
        vpQuestionAnswer = findViewById(R.id.vpQuestionAnswer);

        // Runs after the views above are bound, because the response handler uses the tab layout,
        // pager and timer views.
        getChapterQuestionsList();

        findViewById(R.id.tvViewALl).setOnClickListener(v -> subjectiveALlQuestionList());
        // The retry panel's button resubmits objective answers as an automatic submit, but not
        // while the current page is a MCQSubjectiveAnswerFragment.
        findViewById(R.id.btnRetry).setOnClickListener(v -> {
            if(!(adapter.getItem((vpQuestionAnswer.getCurrentItem())) instanceof  MCQSubjectiveAnswerFragment))
                submitObjectiveMcqAnswers(true);
        });
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The title comes from the exam detail; the toolbar color is set only when an action
            // bar exists.
            setTitle(chapterDetail.getExam_detail_title());
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Counts entries with a non-empty answer; for answers "a", "" and "c" the result is 2.
     */
    private int countAttempted() {
        List<MCQAnswerSubmitModel> myList = new ArrayList<>();
        for (MCQAnswerSubmitModel answerSubmitModel : mcqAnswerSubmitModelList) {
            if (!answerSubmitModel.getAnswer().equalsIgnoreCase("")) myList.add(answerSubmitModel);
        }
        return myList.size();
    }

    /**
     * Sends the objective answers. isAutoSubmit is true for timer expiry and the retry button, and
     * decides whether success moves to the subjective page or leaves the exam.
     */
    private void submitObjectiveMcqAnswers(boolean isAutoSubmit) {
        if (new Utilities(this).hasInternetConnection()) {
            List<MCQAnswerSubmitModel> myList = new ArrayList<>();

            // Same filter as countAttempted, so the number in the confirm dialog matches the
            // number of answers sent.
            for (MCQAnswerSubmitModel answerSubmitModel : mcqAnswerSubmitModelList) {
                if (!answerSubmitModel.getAnswer().equalsIgnoreCase("")) myList.add(answerSubmitModel);
            }

            Utilities.showDebug("Submit Array", new Gson().toJson(myList));
            // With no answered question nothing is sent, even when the timer triggered the call.
            if (myList.size() == 0) {
                Utilities.CustomToast.show("Answer not selected.", Utilities.CustomToast.WARNING);
                return;
            }
            // Showing the dialog can throw if the window is gone, which happens when the timer
            // fires while the activity is in the background; the exception is only logged so the
            // request still goes out.
            try {
                submitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MCQStartExamActivity.this);
            String user_id = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String appId = AppConstants.appId;
            RetrofitApiService service = ApiClient.getClient().create(RetrofitApiService.class);
            // Retests that were already submitted once go to the retest endpoint
            Call<Object> call = service.mcqSubmitAnswer(
                    chapterDetail.getRetest().equalsIgnoreCase("1")&&chapterDetail.getIs_submitted().equalsIgnoreCase("true") ? "https://www.school-portal.example/school/userControlJson/storeRetestData":"https://www.school-portal.example/school/userControlJson/storeExamData",
                    appId,
                    new Gson().toJson(myList),
                    user_id, chapterDetail.getChapter_id(),
                    chapterDetail.getExam_id(),
                    chapterDetail.getExam_detail_id());

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Utilities.showDebug("response", response.toString());
                    if (submitDialog != null) submitDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        // A "false" status offers a retry that keeps the same isAutoSubmit value.
                        if (status.equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            showRetryDialog("Error", "Answer submit failed", "reSubmitObjective",isAutoSubmit);
                        } else {
                            isObjectiveSubmitted = true;
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.SUCCESS);
                            // A manual submit with subjective questions moves one page forward and
                            // selects tab 1. Every other success opens MCQActivity.
                            if (hasSubjective && !isAutoSubmit) {
                                vpQuestionAnswer.setCurrentItem(vpQuestionAnswer.getCurrentItem() + 1, true);
                                selectTab(1);
                            } else {
                                Intent intent = new Intent(MCQStartExamActivity.this, MCQActivity.class);
                                // With FLAG_ACTIVITY_CLEAR_TOP, if MCQActivity is already in the
                                // task, every activity above it, this one included, is closed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (submitDialog != null) submitDialog.dismiss();
                    // A transport failure reveals the retry panel whose button is wired in
                    // initializeViews.
                    findViewById(R.id.llRetry).setVisibility(View.VISIBLE);
                    Utilities.CustomToast.show("Network Error!!", Utilities.CustomToast.WARNING);
                }
            });
        } else Utilities.CustomToast.noInternetConnectionToast();
    }

    /**
     * time is in minutes. The run length is the time left until the exam's end date when that is
     * positive and shorter than time, otherwise time itself. For example time 60 with the end date
     * 25 minutes away runs 25 minutes; a past or unparseable end date runs the full 60.
     */
    public void startTimer(long time) {
        llTimer.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);
        long timeDifference = calculateRemainingTime();
        long timeToRun = (timeDifference < time && timeDifference > 0) ? timeDifference : time;
        long minute = TimeUnit.MINUTES.toMillis(timeToRun);
        countDownTimer = new CountDownTimer(minute, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into hours, minutes and seconds; for 3,725,000
                // ms that is 1 h, then 125,000 ms gives 2 min, then 5,000 ms gives 5 s, shown as
                // "01:02:05 Minutes".
                long hoursLeft = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minusMillis = millisUntilFinished - TimeUnit.HOURS.toMillis(hoursLeft);
                long minutesLeft = TimeUnit.MILLISECONDS.toMinutes(minusMillis);
                long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(minusMillis -
                        TimeUnit.MINUTES.toMillis(minutesLeft));
                tvTimer.setText((hoursLeft < 10 ? "0" + hoursLeft : hoursLeft)
                        + ":"
                        + (minutesLeft < 10 ? "0" + minutesLeft : minutesLeft)
                        + ":" + (secondsLeft < 10 ? "0" + secondsLeft : secondsLeft)
                        + " Minutes");
                // Set on every tick, so back navigation stays blocked for the whole countdown.
                isExamInProgress = true;
            }

            public void onFinish() {
                tvTimer.setText("00:00:00 Minutes");
                // Blocks manual submits and releases navigation before the automatic submit below.
                disableSubmit = true;
                isExamInProgress = false;
                // The automatic submit is skipped while the current page is a
                // MCQSubjectiveAnswerFragment.
                if(!(adapter.getItem((vpQuestionAnswer.getCurrentItem())) instanceof  MCQSubjectiveAnswerFragment))
                    submitObjectiveMcqAnswers(true);
                Utilities.showDebug("Timer Finished", "Finished");
            }
        }.start();
    }

    /**
     * Opens a full-screen translucent dialog that lists every subjective question, with its header
     * tinted in the primary color; Done only closes it.
     */
    private void subjectiveALlQuestionList() {
        final Dialog settingsDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = settingsDialog.getWindow();
        settingsDialog.setContentView(inflater.inflate(R.layout.dialog_all_subjective_question, null));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = settingsDialog.findViewById(R.id.rvAllQuestion);
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        SubjectiveQuestionListAdapter subjectiveQuestionListAdapter = new SubjectiveQuestionListAdapter(this);
        recyclerView.setAdapter(subjectiveQuestionListAdapter);
        subjectiveQuestionListAdapter.addData(subjectiveQuestionList);
        settingsDialog.findViewById(R.id.tvDone).setOnClickListener(v -> settingsDialog.dismiss());
        RelativeLayout rlTop = settingsDialog.findViewById(R.id.rlTop);
        rlTop.setBackgroundColor(Color.parseColor(primaryColor));
        settingsDialog.show();
    }

    /**
     * Returns the whole minutes from now until the exam's end date, read as "yyyy-MM-dd HH:mm:ss"
     * in the device time zone. Both instants are cut down to epoch minutes before subtracting; for
     * an end of 10:30:00 and a current time of 10:05:40 the result is 25.
     */
    private long calculateRemainingTime() {

        String end_date = chapterDetail.getEnd_date();
        long difference = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date mDate = sdf.parse(end_date);
            Date currentDate = new Date();
            long timeInMillis = mDate.getTime();
            long currentDateTimestamp = currentDate.getTime();
            long expiryTimeInMinute = TimeUnit.MILLISECONDS.toMinutes(timeInMillis);
            long currentTimeInMinute = TimeUnit.MILLISECONDS.toMinutes(currentDateTimestamp);
            difference = expiryTimeInMinute - currentTimeInMinute;
            Utilities.showDebug("difference time", "" + difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return difference;
    }

    /**
     * Loads the answers already stored for this exam and opens the subjective page with them, so a
     * resumed exam shows earlier subjective work.
     */
    private void getReviewListFromNetwork() {
        if (new Utilities(this).hasInternetConnection()) {

            ProgressDialog dialogBox = ProgressDialog.show(MCQStartExamActivity.this
                    , "", "Loading. Please wait...", true);
            dialogBox.show();


            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MCQStartExamActivity.this);
            String user_id = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String appId = AppConstants.appId;

            RetrofitApiService service = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = service.mcqReviewAnswer(appId, user_id, chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id());
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    String responseReviewList = new Gson().toJson(response.body());
                    dialogBox.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        String status = jsonObject.getString("status");
                        if (status.equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show("No data found", Utilities.CustomToast.WARNING);
                            showRetryDialog("Error", "Unable to load questions", "reGetReviewAnswer",false);
                        } else {
                            // The reply nests questions under data.categories[].questions[]; each
                            // question needs an "id", while "question_type" and "answer_text"
                            // default to the empty string when absent.
                            JSONObject object = jsonObject.getJSONObject("data");
                            JSONArray categories = object.getJSONArray("categories");
                            for (int i = 0; i < categories.length(); i++) {
                                JSONObject c1 = categories.getJSONObject(i);
                                JSONArray questions = c1.getJSONArray("questions");

                                for (int j = 0; j < questions.length(); j++) {
                                    JSONObject questionsObj = questions.getJSONObject(j);
                                    String id = questionsObj.getString("id");
                                    String type = questionsObj.has("question_type") ? questionsObj.getString("question_type") : "";
                                    String answer = questionsObj.has("answer_text") ? questionsObj.getString("answer_text") : "";

                                    ArrayList<MCQSubjectiveFileSubmitModel> submitModels = new ArrayList<>();
                                    // isNull is also true for a missing key, so a question without
                                    // attachments gets an empty list; every attachment present
                                    // must have "source" and "caption".
                                    if (!questionsObj.isNull("attachments")) {
                                        JSONArray attachments = questionsObj.getJSONArray("attachments");
                                        for (int k = 0; k < attachments.length(); k++) {
                                            String source = attachments.getJSONObject(k).getString("source");
                                            String caption = attachments.getJSONObject(k).getString("caption");
                                            submitModels.add(new MCQSubjectiveFileSubmitModel(source, caption));
                                        }
                                    }

                                    // Only subjective questions are resumed with their answers
                                    if (type.equals("2")) {
                                        // Entries are appended without clearing the list first.
                                        mcqResumeWithAnswerList.add(new MCQResumeAnswerModel(id, type, answer, submitModels));
                                    }
                                }

                            }
                        }
                        // Runs after both a successful reply and a "false" status, so the
                        // subjective page is built even while the retry dialog is showing.
                        setUpSubjectiveQuestionAnswer();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    dialogBox.dismiss();
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else Utilities.CustomToast.noInternetConnectionToast();
    }

    /**
     * Reaches the tab strip as the TabLayout's first child and disables the view at tabIndex, so
     * it ignores taps; selectTab can still select it from code.
     */
    public void disableTab(int tabIndex){
        ((ViewGroup) mcqExamTabLayout.getChildAt(0)).getChildAt(tabIndex).setEnabled(false);
    }

    public void selectTab(int tabIndex){
        // getTabAt returns null for an index out of range, so requireNonNull throws if the tabs
        // have not been added yet.
        Objects.requireNonNull(mcqExamTabLayout.getTabAt(tabIndex)).select();
    }

    /**
     * Adds the two tabs with their question counts, for example "Objective(10)" and
     * "Subjective(3)", in the same index order as the two-page pager.
     */
    public void tabClickListeners(int objectivesLength, int subjectivesLength) {
       mcqExamTabLayout.clearOnTabSelectedListeners();
       mcqExamTabLayout.removeAllTabs();
       mcqExamTabLayout.addTab(mcqExamTabLayout.newTab().setText("Objective("+objectivesLength+")"));
       mcqExamTabLayout.addTab(mcqExamTabLayout.newTab().setText("Subjective("+subjectivesLength+")"));
       mcqExamTabLayout.setVisibility(View.VISIBLE);
       mcqExamTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
           @Override
           public void onTabSelected(TabLayout.Tab tab) {
               // Tab 0 moves the pager to objectivePreviousPosition; any other tab moves it to
               // subjectivePreviousPosition.
               if(tab.getPosition()==0)
                   vpQuestionAnswer.setCurrentItem(objectivePreviousPosition,true);
               else vpQuestionAnswer.setCurrentItem(subjectivePreviousPosition,true);

           }

           @Override
           public void onTabUnselected(TabLayout.Tab tab) {

           }

           @Override
           public void onTabReselected(TabLayout.Tab tab) {

           }
       });

    }

    /**
     * The dialog has only a Retry button. requestType must match a case in retryNetworkResponse,
     * and autoSubmit is passed through for the objective resubmit.
     */
    public void showRetryDialog(String title, String message, String requestType, boolean autoSubmit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialog_Notification);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(getResources().getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The new request starts before the dialog is dismissed.
                        retryNetworkResponse(requestType,autoSubmit);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * An unknown type does nothing. autoSubmit is used only when the objective answers are
     * resubmitted.
     */
    private void retryNetworkResponse(String type, boolean autoSubmit) {
        switch (type) {
            case "reGetQuestionList":
                getChapterQuestionsList();
                break;
            case "reGetReviewAnswer":
                getReviewListFromNetwork();
                break;
            case "reSubmitObjective":
                submitObjectiveMcqAnswers(autoSubmit);
                break;
        }
    }

}
