/*
 * Runs a timed exam screen that loads a chapter's objective (multiple choice) and subjective
 * questions from the server, shows them as one or two pager pages, and sends the answers back.
 * Objective answers go first; when subjective questions follow, a successful objective submit
 * moves the pager to the subjective page. Each subjective answer has its local attachments
 * converted and compressed on a background thread, uploaded to S3, and then posted with the
 * returned public URLs. A countdown, capped by the chapter's end date, submits whatever is
 * answered when it ends, and the retry button drives those same submit paths again. The preference
 * key activeExamID marks an exam as started, so reopening it reloads saved answers from the review
 * endpoint instead of starting fresh.
 */
package com.alridex.veda.eclassroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.MCQActivity;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.eclassroom.listener.ObjectiveBaseFragmentCallbackListener;
import com.alridex.veda.eclassroom.listener.SubjectiveExamCallbackListener;
import com.alridex.veda.eclassroom.model.AllMCQQuestionModel;
import com.alridex.veda.eclassroom.model.AllResumeAnswerList;
import com.alridex.veda.eclassroom.model.AllSubjectiveQuestion;
import com.alridex.veda.eclassroom.model.ImageCompressModel;
import com.alridex.veda.eclassroom.resume.AllObjectiveResumeAnswerList;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;
import com.alridex.veda.mcq.MCQQuestionChapterModel;
import com.alridex.veda.mcq.resume.MCQResumeAnswerModel;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;
import com.alridex.veda.mcq.subjective.SubjectiveQuestion;
import com.alridex.veda.mcq.subjective.SubjectiveQuestionListAdapter;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both page fragments get this activity through setOnButtonCLick, so their next, back, finish and
 * objective-submit actions arrive here. Page 0 is the objective fragment and page 1 the subjective
 * one when both exist; with only one kind of question, the single page sits at index 0.
 */
public class MCQStartExamRevisedActivity extends AppCompatActivity implements ObjectiveBaseFragmentCallbackListener, SubjectiveExamCallbackListener {

    TabLayout mcqExamTabLayout;
    private LinearLayout llTimer;
    private TextView tvViewALl;
    private TextView tvTimer;
    private NonSwipeAbleViewPager vpQuestionAnswer;
    private MCQQuestionAnswerAdapter adapter;
    private MCQChapterModel chapterDetail;
    private List<MCQQuestionChapterModel.MCQQuestionModel> mcqQuestionModels;
    private List<SubjectiveQuestion> subjectiveQuestionList;
    /**
     * Static, so every instance of this activity shares it and it outlives each one. Every
     * objective submit path clears it and refills it from the objective fragment just before
     * sending, so stale entries from an earlier exam are not sent.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();
    private String primaryColor;
    private boolean disableSubmit = false;
    private ProgressDialog submitDialog;
    /**
     * Becomes true on the timer's first tick and false in onFinish. While true, back and home
     * navigation are refused and the retry button submits only what the current page holds. It
     * stays false when the exam has no timer, because startTimer is skipped for an exam_time of
     * zero.
     */
    private boolean isExamInProgress = false;
    private boolean hasSubjective = false;
    private boolean isRetest = false;
    /**
     * Set when the server accepts the objective answers, and set up front when an exam is resumed
     * through activeExamID. The retry button reads it to decide that the subjective answer, not
     * the objectives, is what still has to be sent.
     */
    private boolean isObjectiveSubmitted = false;
    private boolean isObjectiveSubmittedChanged = false;
    private CountDownTimer examTimer;

    /**
     * Subjective answers and attachments rebuilt from the review endpoint when an exam is resumed,
     * then passed to the subjective fragment as its resumeAnswerList argument. This class only
     * appends to it.
     */
    ArrayList<MCQResumeAnswerModel> mcqResumeWithAnswerList = new ArrayList<>();
    /**
     * Objective question id and selected answer pairs rebuilt from the review endpoint on resume,
     * passed to the objective fragment as its resumeAnswerList argument.
     */
    ArrayList<ObjectiveResumeModel> objectiveResumeAnswerList = new ArrayList<>();
    HashMap<String, Boolean> submittedStatus = new HashMap<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_mcq_start_exam_revised);
        // A hex colour string; the default is black. Color.parseColor later reads it for the
        // toolbar, the status bar and the question-list dialog header, so a stored value it cannot
        // parse throws in those places.
        primaryColor = sharedPreferences.getString("primaryColor", "#000000");
        // The launching intent must carry extras holding a serialized chapterDetail, because
        // getExtras() is dereferenced directly. A missing isRetest extra reads as false.
        chapterDetail = (MCQChapterModel) getIntent().getExtras().getSerializable("chapterDetail");
        isRetest = getIntent().getExtras().getBoolean("isRetest");
        // Showing the dialog and dismissing it at once leaves a ready instance, which the
        // objective submit paths show again and dismiss around each request.
        submitDialog = ProgressDialog.show(this, "", "Submitting exam. Please wait...", true);
        submitDialog.dismiss();

        // primaryColor and chapterDetail must be read before these calls: both the status bar and
        // the toolbar need the colour, and the toolbar title comes from chapterDetail.
        // initializeViews also starts the question download.
        setStatusBar();
        configureToolbar();
        initializeViews();
        // When the user moves between the two pages, audio playing in the page being left is
        // paused. The casts assume the two-page layout, objective at 0 and subjective at 1, which
        // is the only layout in which the page can change.
        vpQuestionAnswer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((EClassroomSubjectiveBaseFragment) adapter.getItem(1)).pausePlayingAudio();
                } else {
                    ((EClassroomObjectiveBaseFragment) adapter.getItem(0)).pausePlayingAudio();
                }

            }
        });

        // Asks for camera and media permissions up front if any of them is missing, presumably for
        // the subjective attachments; the result is handled in onRequestPermissionsResult.
        getPermission();

    }



    private void setStatusBar() {
        // Color.HSVToColor takes an HSV float array, so the generator's dark-colour result must be
        // in that form; the status bar ends up a darker shade of the toolbar colour.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The title and toolbar colour are set only when an action bar exists after
            // setSupportActionBar.
            setTitle(chapterDetail.getExam_detail_title());
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void initializeViews() {
        mcqExamTabLayout = findViewById(R.id.mcqExamTabLayout);
        llTimer = findViewById(R.id.llTimer);
        tvViewALl = findViewById(R.id.tvViewALl);
        tvTimer = findViewById(R.id.tvTimer);
        vpQuestionAnswer = findViewById(R.id.vpQuestionAnswer);
        // The question request starts before the retry button gets its listener. Its response
        // arrives later on the main thread, so the listener is attached by the time the response
        // is handled.
        getChapterQuestionsList();
        findViewById(R.id.tvViewALl).setOnClickListener(view -> subjectiveALlQuestionList());
        findViewById(R.id.btnRetry).setOnClickListener(v -> {

            // While the timer runs, the retry button resubmits only what the visible page needs.
            // Once the timer has finished, or if it never started, it goes through
            // submitAllOnTimerFinishRetry and resubmits everything.
            if (isExamInProgress) {

                int currentItem = vpQuestionAnswer.getCurrentItem();
                if (adapter.getItem(currentItem) instanceof EClassroomSubjectiveBaseFragment) {

                    TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit = ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getSubjectiveAnswerForAutoSubmit();

                    // The subjective answer is sent when the objectives are already in (or the
                    // exam has no objective questions at all) and the fragment has an answer
                    // ready. For example, with five objective questions still unsubmitted, the
                    // branch falls through and the objective answers from page 0 are sent instead.
                    if ((hasSubjective && isObjectiveSubmitted && subjectiveAnswerForAutoSubmit != null) || mcqQuestionModels.size() == 0) {

                        submitSubjectiveQuestionAnswer(true, subjectiveAnswerForAutoSubmit, false);

                    } else {

                        // On the subjective page the objective fragment is always page 0, so its
                        // current answers are copied into the shared list before the auto submit.
                        List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(0)).getObjectiveSubmitData();
                        mcqAnswerSubmitModelList.clear();
                        mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                        submitObjectiveMcqAnswers(true);

                    }
                } else {

                    List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getObjectiveSubmitData();
                    mcqAnswerSubmitModelList.clear();
                    mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                    submitObjectiveMcqAnswers(true);
                }
            } else {
                // Retries the combined end-of-exam submission; this is the route after onFinish
                // has set isExamInProgress to false.
                submitAllOnTimerFinishRetry();
            }

        });
    }

    /**
     * Sends the shared answer list to the objective endpoint. With isAutoSubmit false, a
     * successful submit moves on to the subjective page if there is one; with it true, the exam is
     * left for MCQActivity. A status of "false" or a network failure offers a retry with the same
     * flag.
     */
    private void submitObjectiveMcqAnswers(boolean isAutoSubmit) {
        if (new Utilities(this).hasInternetConnection()) {
            List<MCQAnswerSubmitModel> list = new ArrayList<>();

            for (MCQAnswerSubmitModel item : mcqAnswerSubmitModelList) {
                // Unanswered entries carry an empty answer string and are dropped. The filter
                // calls getAnswer() on every entry, so each entry must have a non-null answer.
                if (!item.getAnswer().equalsIgnoreCase("")) {
                    list.add(item);
                }
            }
            Utilities.showDebug("Submit Array", new Gson().toJson(list));
            // If no answer is selected, nothing is sent and no dialog is shown. The user only gets
            // a warning, even on an auto submit.
            if (list.size() == 0) {
                Utilities.CustomToast.show("Answer not selected.", Utilities.CustomToast.WARNING);
            } else {
                try{
                    // show() can throw once the activity window is gone, for example when a
                    // network callback arrives late, so a failure here is only logged.
                    submitDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                SharedPreferences mpref = PreferenceManager.getDefaultSharedPreferences(MCQStartExamRevisedActivity.this);
                String userId = mpref.getString("app_user_id", "");
                String publicKey = mpref.getString("publicKey", "");
                String appId = AppConstants.appId;

                RetrofitApiService api = ApiClient.getClient().create(RetrofitApiService.class);
                String url = "";
                // The retest endpoint is used only when the chapter is flagged retest "1" and is
                // already submitted "true"; every other combination goes to the normal exam
                // endpoint. This uses chapter fields, not the isRetest extra that the subjective
                // path uses.
                if (chapterDetail.getRetest().equalsIgnoreCase("1") && chapterDetail.getIs_submitted().equalsIgnoreCase("true")) {
                    url = "https://www.exam-portal.example/school/userControlJson/storeRetestData";
                } else {
                    url = "https://www.exam-portal.example/school/userControlJson/storeExamData";
                }


                api.mcqSubmitAnswer(url, appId, new Gson().toJson(list), userId, chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id()).enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        Utilities.showDebug("response", response.toString());
                        if (submitDialog != null)
                            submitDialog.dismiss();

                        try {
                            // The body arrives as a generic Object; Gson writes it back to JSON
                            // text so that org.json can read the status and message fields. A body
                            // without a status field throws JSONException and ends in the
                            // parsing-error toast.
                            JSONObject japObject = new JSONObject(new Gson().toJson(response.body()));
                            if (japObject.getString("status").equalsIgnoreCase("false")) {
                                Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.WARNING);
                                // The retry dialog calls submitObjectiveMcqAnswers again with the
                                // same flag, reading the shared list as it is at that moment.
                                showRetryDialog("Error", "Answer submit failed", "reSubmitObjective",isAutoSubmit);
                            } else {
                                isObjectiveSubmitted = true;
                                isObjectiveSubmittedChanged = false;
                                Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.SUCCESS);

                                // A manual submit in an exam that has subjective questions moves
                                // the pager one page forward, syncs the tab, and records
                                // activeExamID, so reopening the exam resumes at the subjective
                                // part. Otherwise the screen is replaced by MCQActivity.
                                if (hasSubjective && !isAutoSubmit) {
                                    int currentItem = vpQuestionAnswer.getCurrentItem();
                                    vpQuestionAnswer.setCurrentItem(currentItem + 1, true);
                                    selectTab(1);
                                    saveExamIdForResume();
                                } else {
                                    Intent intent = new Intent(MCQStartExamRevisedActivity.this, MCQActivity.class);
                                    // CLEAR_TOP together with NEW_TASK removes this exam screen
                                    // when MCQActivity is already on the stack.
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
                        if (submitDialog != null)
                            submitDialog.dismiss();
                        showRetryDialog("Error", "Answer submit failed", "reSubmitObjective",isAutoSubmit);
                        Utilities.CustomToast.show("Network Error!!", Utilities.CustomToast.WARNING);
                    }
                });

            }
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Entry point for sending one subjective answer: it shows a non-cancelable progress dialog and
     * hands off to the background attachment step, which in turn uploads files and posts the
     * answer. timerfinish is passed through so that the final success can close the exam.
     */
    public void submitSubjectiveQuestionAnswer(boolean isAutoSubmit, TempSubjectiveAnswerModel tempSubjectiveAnswerModel, boolean timerfinish) {

        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            // A fresh dialog is created for each call. The same instance then travels through
            // preparation, upload, request and any retry, and each of those steps updates or
            // dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.circular_progress_barcolor));
            progressDialog.setMessage("Submitting Answer");
            progressDialog.setCancelable(false);
            try{
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }

            prepareImageToUpload(progressDialog, tempSubjectiveAnswerModel, timerfinish);

        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * With no local files to send, the answer is posted straight away. Otherwise the files are
     * uploaded first and the answer is posted only after onUploadComplete.
     */
    private void uploadImageToS3(ImageCompressModel successModel, ProgressDialog progressDialog, TempSubjectiveAnswerModel tempSubjectiveAnswerModel, boolean timerfinish) {
        if (successModel.getFileNameList().size() > 0) {

            progressDialog.setMessage("Uploading .. 1/" + successModel.getFileNameList().size());
            // While this flag is true, onSubjectiveNext and onSubjectiveBack refuse to act and
            // show a snackbar instead.
            imageUploadOnS3InProgress = true;
            new S3FileUpload().uploadAssignmentVolley(successModel.getFileNameList(), successModel.getFileList(), new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> s3AssignmentList) {

                    imageUploadOnS3InProgress = false;

                    // Attach the uploaded public URLs to the matching local attachments
                    for (S3SignedUrlModel signedUrlModel : s3AssignmentList) {
                        // Uploaded results are matched to attachments by file name, ignoring case,
                        // using the name that prepareImageToUpload stored on each item.
                        // Attachments without a local name (those not picked in this session) are
                        // skipped, and a match sets the public URL as the item's source.
                        for (MCQSubjectiveFileSubmitModel mcqSubjectiveFileSubmitModel : tempSubjectiveAnswerModel.getSubjectiveFileSubmitModelList()) {
                            if (mcqSubjectiveFileSubmitModel.getLocalFileName() != null) {
                                if (mcqSubjectiveFileSubmitModel.getLocalFileName().equalsIgnoreCase(signedUrlModel.getFile())) {
                                    mcqSubjectiveFileSubmitModel.setSource(signedUrlModel.getPublic_url());
                                }
                            }
                        }
                    }

                    // The fragment's own submit dialog is closed before the request starts, and
                    // the activity's progress dialog takes over for the request.
                    dismissAnswerSubmitDialogOnSubjectiveBaseFragment();
                    submitSubjectiveRequest(progressDialog, isRetest, timerfinish, tempSubjectiveAnswerModel);

                }

                @Override
                public void onFileUploaded(int count) {
                    // count comes from the uploader; with three files the message reads
                    // "Uploading..  2/3" after the second one. The dialog is shown again here if
                    // an earlier step had dismissed it.
                    progressDialog.setMessage("Uploading..  " + count + "/" + successModel.getFileNameList().size());
                    try{
                        if (!progressDialog.isShowing())
                            progressDialog.show();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUploadError() {
                    // The flag is set to true on an upload error, so next and back stay blocked
                    // and the snackbar is shown after this.
                    imageUploadOnS3InProgress = true;

                    progressDialog.dismiss();
                    // The network toast is limited: the first error shows it and raises lCount to
                    // 1; errors 2 to 500 only count up; the 501st error finds 500 and resets to 0
                    // without a toast; the next error shows the toast again.
                    if (lCount == 0) {
                        Utilities.CustomToast.networkErrorToast();
                        lCount++;
                    } else if (lCount == 500) {
                        lCount = 0;
                    } else {
                        lCount++;
                    }

                }

                @Override
                public void onUploadFailedInitially() {

                    // An upload that fails at the start clears the flag, so the user can try next
                    // again.
                    imageUploadOnS3InProgress = false;

                    progressDialog.dismiss();
                    Utilities.CustomToast.networkErrorToast();
                }
            });

        } else {

            submitSubjectiveRequest(progressDialog, isRetest, timerfinish, tempSubjectiveAnswerModel);
        }
    }

    /**
     * Error counter for the upload toast above. It is an instance field, so it lives across
     * uploads within this activity.
     */
    int lCount = 0;

    /**
     * Converts each attachment picked in this session (those with a local Uri) into a file on an
     * IO thread. HEIC images become JPEG and are compressed, JPEG images are compressed, and any
     * other type is sent unchanged. The parallel lists of files and names, emitted once on the
     * main thread, feed uploadImageToS3.
     */
    private void prepareImageToUpload(ProgressDialog progressDialog, TempSubjectiveAnswerModel tempSubjectiveAnswerModel, boolean timerfinish) {
        Observable
                .fromCallable(() -> {
                    List<File> imageFiles = new ArrayList<>();
                    List<String> fileName = new ArrayList<>();

                    for (MCQSubjectiveFileSubmitModel item : tempSubjectiveAnswerModel.getSubjectiveFileSubmitModelList()) {
                        if (item.getLocalUri() != null) {
                            Uri image = item.getLocalUri();
                            String type = Utilities.checkFileType(image);
                            File imageFile = FileHelper.createFile(type, image);
                            // After conversion, type still reads ".heic", so the JPEG branch below
                            // does not compress the same file a second time.
                            if(type.equalsIgnoreCase(".heic")){
                                imageFile = ImageUtil.convertToJpg(imageFile,imageFile.getAbsolutePath());
                                imageFile = ImageUtil.compressImage(imageFile, ".jpg");
                            }
                            if (type.equalsIgnoreCase(".jpg")) {
                                imageFile = ImageUtil.compressImage(imageFile, type);
                            }
                            imageFiles.add(imageFile);
                            fileName.add(imageFile.getName());
                            // The stored name is the key that uploadImageToS3 later uses to attach
                            // the uploaded public URL to this item, so it must be the final file's
                            // name.
                            item.setLocalFileName(imageFile.getName());
                        }
                    }
                    return new ImageCompressModel(imageFiles, fileName);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageCompressModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ImageCompressModel processedImageModel) {
                        uploadImageToS3(processedImageModel, progressDialog, tempSubjectiveAnswerModel, timerfinish);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure while building files, such as a type that cannot be read or
                        // a conversion error, closes the dialog and leaves the answer unsent. No
                        // retry is offered.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Utilities.CustomToast.show("Answer submit failed", Utilities.CustomToast.WARNING);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the subjective fragment owns an answer-submit dialog, so nothing happens when another
     * page is showing.
     */
    private void dismissAnswerSubmitDialogOnSubjectiveBaseFragment() {
        int currentItem = vpQuestionAnswer.getCurrentItem();
        if (adapter.getItem(currentItem) instanceof EClassroomSubjectiveBaseFragment) {
            ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).dismissAnswerSubmitDialog();

        }
    }

    /**
     * Posts one subjective answer to a relative endpoint path, which the API client resolves. On
     * success during a timer-finish submission, the exam is closed; otherwise the fragment is told
     * to advance. A status of "false" or a network failure offers a retry that reposts the same
     * answer without uploading again.
     */
    private void submitSubjectiveRequest(ProgressDialog progressDialog, boolean isRetest, boolean timerfinish, TempSubjectiveAnswerModel tempSubjectiveAnswerModel) {
        SharedPreferences mpref = PreferenceManager.getDefaultSharedPreferences(MCQStartExamRevisedActivity.this);
        String userId = mpref.getString("app_user_id", "");
        String publicKey = mpref.getString("publicKey", "");
        String appId = AppConstants.appId;

        RetrofitApiService api = ApiClient.getClient().create(RetrofitApiService.class);
        String url;

        // The choice follows the isRetest intent extra, unlike the objective path, which looks at
        // the chapter's retest and is_submitted fields.
        if (isRetest) {
            url = "userControlJson/storeSubjectiveRetestData";
        } else {
            url = "userControlJson/storeSubjectiveExamData";
        }


        try{
            // The dialog may still be showing from the upload step; dismissing and showing it
            // again with a fresh message keeps a single visible dialog through the request.
            if (progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog.setMessage("Submitting Answer");
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only attachments with an uploaded URL go into the array, so when a file upload did not
        // match, that attachment is simply left out.
        JSONArray jsonArray = createJson(tempSubjectiveAnswerModel);

        api.mcqSubjectiveAnswerSubmit(url, appId, userId, tempSubjectiveAnswerModel.getQuestionId(), tempSubjectiveAnswerModel.getAnswer(), jsonArray)
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject japObject = new JSONObject(new Gson().toJson(response.body()));
                            if (japObject.getString("status").equalsIgnoreCase("false")) {
                                Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.WARNING);
                                showRetrySubjectiveDialog("Error", "Answer submit failed", progressDialog, isRetest, timerfinish, tempSubjectiveAnswerModel);
                            } else {
                                Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.SUCCESS);
                                // In a timer-finish submission this is the last step: activeExamID
                                // is removed so the exam does not resume, and the user leaves for
                                // MCQActivity.
                                if (timerfinish) {
                                    SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                    sharedPreferences.remove("activeExamID");
                                    sharedPreferences.apply();
                                    Intent intent = new Intent(MCQStartExamRevisedActivity.this, MCQActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } else {
                                    ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).onSubjectiveAnswerSubmitSuccess();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utilities.CustomToast.parsingErrorToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        // The retry reposts with the same model, whose sources were already filled
                        // in, so the files are not uploaded again.
                        showRetrySubjectiveDialog("Error", "Answer submit failed", progressDialog, isRetest, timerfinish, tempSubjectiveAnswerModel);
                        Utilities.CustomToast.show("Network Error!!", Utilities.CustomToast.WARNING);
                    }
                });
    }

    /**
     * Records the current exam id under activeExamID. On the next load, getChapterQuestionsList
     * compares it with the chapter's exam id to decide whether to resume.
     */
    public void saveExamIdForResume() {

        SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        sharedPreferences.putString("activeExamID", chapterDetail.getExam_id());
        sharedPreferences.apply();
    }

    private JSONArray createJson(TempSubjectiveAnswerModel tempSubjectiveAnswerModel) {

        try {
            JSONArray s3ObjectsArray = new JSONArray();

            for (MCQSubjectiveFileSubmitModel file : tempSubjectiveAnswerModel.getSubjectiveFileSubmitModelList()) {
                // An attachment is included only if it has a non-empty source and a local Uri,
                // which means it was picked in this session and uploaded. getSource() must be
                // non-null for every item.
                if (!file.getSource().equalsIgnoreCase("") && file.getLocalUri() != null) {
                    JSONObject object = new JSONObject();
                    object.put("source", file.getSource());
                    object.put("caption", file.getCaption());
                    s3ObjectsArray.put(object);
                }
            }
            return s3ObjectsArray;

        } catch (JSONException e) {
            e.printStackTrace();
            // If a JSON field cannot be added, an empty array is sent, so the answer text still
            // goes up without attachments.
            return new JSONArray();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentItem = vpQuestionAnswer.getCurrentItem();
        // Activity results, for example from camera or gallery picks, are forwarded to whichever
        // page fragment is visible.
        adapter.getItem(currentItem).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows every subjective question in a full-screen translucent dialog with the theme colour
     * header; Done closes it.
     */
    private void subjectiveALlQuestionList() {

        final Dialog allQuestionDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allQuestionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = allQuestionDialog.getWindow();
        allQuestionDialog.setContentView(li.inflate(R.layout.dialog_all_subjective_question, null));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        allQuestionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RecyclerView rvAllQuestion = allQuestionDialog.findViewById(R.id.rvAllQuestion);
        rvAllQuestion.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        // This local adapter hides the pager adapter field inside this method only.
        SubjectiveQuestionListAdapter adapter = new SubjectiveQuestionListAdapter(this);
        rvAllQuestion.setAdapter(adapter);

        // subjectiveQuestionList is filled by getChapterQuestionsList, so the button works once
        // questions have loaded.
        adapter.addData(subjectiveQuestionList);

        allQuestionDialog.findViewById(R.id.tvDone).setOnClickListener(v -> allQuestionDialog.dismiss());
        RelativeLayout rlTop = allQuestionDialog.findViewById(R.id.rlTop);

        rlTop.setBackgroundColor(Color.parseColor(primaryColor));
        allQuestionDialog.show();


    }

    /**
     * True only while the S3 upload for a subjective answer is running or has reported an error;
     * it gates onSubjectiveNext and onSubjectiveBack.
     */
    private boolean imageUploadOnS3InProgress = false;

    /**
     * Downloads the question set for the chapter and exam and decides the whole page layout from
     * it. It builds the two tabs, picks one- or two-page fragments or resumes from saved answers,
     * and starts the timer. A status of "false", a network failure or an empty question set offers
     * a retry that calls this method again.
     */
    private void getChapterQuestionsList() {
        if (new Utilities(this).hasInternetConnection()) {
            ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            dialogBox.show();
            SharedPreferences mpref = PreferenceManager.getDefaultSharedPreferences(MCQStartExamRevisedActivity.this);
            String userId = mpref.getString("app_user_id", "");
            String publicKey = mpref.getString("publicKey", "");
            String appId = AppConstants.appId;
            RetrofitApiService apis = ApiClient.getClient().create(RetrofitApiService.class);
            apis.mcqChapterQuestion(appId, userId, chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    dialogBox.dismiss();

                    try {
                        JSONObject japObject = new JSONObject(new Gson().toJson(response.body()));
                        new Gson().toJson(response.body());
                        if (japObject.getString("status").equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.WARNING);
                            showRetryDialog("Error", "Unable to load questions", "reGetQuestionList",false);
                        } else {

                            // has_subjective decides whether subjective_questions is parsed at
                            // all. When the flag is false, the list is empty, and the exam is
                            // treated as objective-only.
                            hasSubjective = japObject.getBoolean("has_subjective");
                            if (japObject.getBoolean("has_subjective")) {
                                llTimer.setVisibility(View.VISIBLE);
                                Type type = new TypeToken<List<SubjectiveQuestion>>() {
                                }.getType();
                                subjectiveQuestionList = new Gson().fromJson(japObject.getString("subjective_questions"), type);


                                for (SubjectiveQuestion question : subjectiveQuestionList) {
                                    // Audio play counts start at zero for each loaded question;
                                    // the fragments presumably track how often each question's
                                    // audio has been played.
                                    question.setAudioPlayCount(0);
                                }


                                Utilities.showDebug("subjective question", new Gson().toJson(subjectiveQuestionList));

                            } else {
                                subjectiveQuestionList = new ArrayList<>();

                            }
                            Type type = new TypeToken<List<MCQQuestionChapterModel>>() {
                            }.getType();
                            List<MCQQuestionChapterModel> chapterModels = new Gson().fromJson(japObject.getString("data"), type);

                            mcqQuestionModels = new ArrayList<>();
                            // Objective questions arrive grouped by chapter. They are flattened
                            // into one list, and each question is stamped with its chapter's id
                            // and name, so that a question keeps that information after
                            // flattening.
                            for (MCQQuestionChapterModel chapter : chapterModels) {
                                for (MCQQuestionChapterModel.MCQQuestionModel question : chapter.getQuestionModels()) {
                                    question.setChapter_id(chapter.getId());
                                    question.setChapter_name(chapter.getName());
                                    question.setAudioPlayCount(0);

                                }
                                mcqQuestionModels.addAll(chapter.getQuestionModels());
                            }

                            // Both tabs are always created, with their counts, for example
                            // "Objective(10)" and "Subjective(0)". An empty side is then disabled
                            // rather than removed.
                            tabClickListeners(mcqQuestionModels.size(), subjectiveQuestionList.size());

                            // The tab is selected before the pager gets its adapter; the page
                            // setup below decides which fragment is actually shown.
                            if (mcqQuestionModels.size() == 0 && subjectiveQuestionList.size() != 0) {
                                disableTab(0);
                                selectTab(1);
                                tvViewALl.setVisibility(View.VISIBLE);
                            } else if (mcqQuestionModels.size() != 0 && subjectiveQuestionList.size() == 0) {
                                disableTab(1);
                                selectTab(0);
                            } else {
                                selectTab(0);

                            }


                            // Resume the exam if it was already started earlier
                            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("activeExamID", "").equalsIgnoreCase(chapterDetail.getExam_id())) {
                                // A resumed exam is treated as having its objectives already
                                // submitted, so the retry button goes straight to the subjective
                                // answer. The pages are built only after the saved answers arrive
                                // in getReviewListFromNetwork.
                                isObjectiveSubmitted = true;
                                getReviewListFromNetwork();
                            } else if (mcqQuestionModels.size() != 0 && subjectiveQuestionList.size() != 0) {
                                setUpObjectiveSubjectiveQuestionAnswer();
                            } else if (mcqQuestionModels.size() == 0) {

                                if (subjectiveQuestionList.size() > 0)
                                    setUpSubjectiveQuestionAnswer();
                                else {
                                    // Both lists are empty, so there is nothing to show and the
                                    // user is offered a reload.
                                    showRetryDialog("Error", "Network Error!!", "reGetQuestionList", false);

                                }
                            } else {
                                setUpObjectiveQuestionAnswer();

                            }


                            // exam_time is in minutes, and zero means no countdown. With no
                            // questions at all, the timer is not started either.
                            if ((mcqQuestionModels.size() != 0 || subjectiveQuestionList.size() != 0) && chapterDetail.getExam_time() != 0) {
                                startTimer(chapterDetail.getExam_time());
                            }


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
                    showRetryDialog("Error", "Network Error!!", "reGetQuestionList",false);
                }
            });

        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }

    }

    /**
     * Starts the countdown that drives automatic submission. The shown time is exam_time,
     * shortened to the minutes left before the chapter's end date when those are fewer. It
     * refreshes the display every second, and onFinish collects the answers from both pages and
     * submits them.
     */
    public void startTimer(long examTime) {

        llTimer.setVisibility(View.VISIBLE);
        tvTimer.setVisibility(View.VISIBLE);

        long remainingTime = calculateRemainingTime();
        // The remaining time is used only when it is positive and smaller. For example, with
        // exam_time 60: an end date 25 minutes away gives 25, 90 minutes away gives 60, and an end
        // date already past gives 60.
        examTime = remainingTime >= examTime || remainingTime <= 0 ? examTime : remainingTime;

        long totalTime = examTime;
        // totalTime keeps the minute value for the final label, while the timer itself counts in
        // milliseconds; 25 minutes becomes 1,500,000 ms.
        long finalExamTime = TimeUnit.MINUTES.toMillis(examTime);

        examTimer = new CountDownTimer(finalExamTime, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long miliSeconds) {
                // Splits the remaining milliseconds into hours, minutes and seconds. For example,
                // 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes and 5 seconds,
                // shown as "01:02:05 Minutes".
                long hours = TimeUnit.MILLISECONDS.toHours(miliSeconds);
                miliSeconds -= TimeUnit.HOURS.toMillis(hours);

                long minutes = TimeUnit.MILLISECONDS.toMinutes(miliSeconds);
                long seconds = TimeUnit.MILLISECONDS
                        .toSeconds(miliSeconds - TimeUnit.MINUTES.toMillis(minutes));

                String timeLeft = (hours < 10 ? "0" + hours : hours) + ":"
                        + (minutes < 10 ? "0" + minutes : minutes) + ":"
                        + (seconds < 10 ? "0" + seconds : seconds) + " Minutes";
                tvTimer.setText(timeLeft);
                isExamInProgress = true;

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                // The final label shows zero time over the total minutes; for a 60-minute exam it
                // reads "00:00:00 /60 Minutes".
                tvTimer.setText("00:00:00 /" + totalTime + " Minutes");
                disableSubmit = true;
                isExamInProgress = false;
                // Time is up: submit whatever has been answered so far
                int currentItem = vpQuestionAnswer.getCurrentItem();
                // On the subjective page, the subjective fragment's pending answer is read, and
                // objective answers are taken from page 0 only when objective questions exist.
                if (adapter.getItem(currentItem) instanceof EClassroomSubjectiveBaseFragment) {
                    TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit = ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getSubjectiveAnswerForAutoSubmit();

                    if (mcqQuestionModels.size() > 0) {
                        List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(0)).getObjectiveSubmitData();
                        mcqAnswerSubmitModelList.clear();
                        mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                    }


                    autoSubmitOnTimerFinish(subjectiveAnswerForAutoSubmit);

                } else {
                    List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getObjectiveSubmitData();
                    mcqAnswerSubmitModelList.clear();
                    mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                    Utilities.showDebug("Timer Finished", "Objective " + mcqAnswerSubmitModelList.size());

                    // On the objective page, page 1 holds the subjective fragment only when
                    // hasSubjective is true; otherwise nothing is passed for the subjective
                    // answer.
                    TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit = null;

                    if (hasSubjective) {
                        subjectiveAnswerForAutoSubmit = ((EClassroomSubjectiveBaseFragment) adapter.getItem(1)).getSubjectiveAnswerForAutoSubmit();
                    }
                    autoSubmitOnTimerFinish(subjectiveAnswerForAutoSubmit);
                }


                Utilities.showDebug("Timer Finished", "Finished");


            }
        }.start();
    }


    /**
     * Repeats onFinish's answer collection for the retry button once the timer has ended. It only
     * checks for a connection first, and its no-connection toast replaces any submission.
     */
    private void submitAllOnTimerFinishRetry() {

        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            int currentItem = vpQuestionAnswer.getCurrentItem();
            if (adapter.getItem(currentItem) instanceof EClassroomSubjectiveBaseFragment) {
                TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit = ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getSubjectiveAnswerForAutoSubmit();

                if (mcqQuestionModels.size() > 0) {
                    List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(0)).getObjectiveSubmitData();
                    mcqAnswerSubmitModelList.clear();
                    mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                }
                autoSubmitOnTimerFinish(subjectiveAnswerForAutoSubmit);

            } else {
                List<MCQAnswerSubmitModel> objectiveSubmitData = ((EClassroomObjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).getObjectiveSubmitData();
                mcqAnswerSubmitModelList.clear();
                mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
                Utilities.showDebug("Timer Finished", "Objective " + mcqAnswerSubmitModelList.size());

                TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit = null;

                if (hasSubjective) {
                    subjectiveAnswerForAutoSubmit = ((EClassroomSubjectiveBaseFragment) adapter.getItem(1)).getSubjectiveAnswerForAutoSubmit();
                }
                autoSubmitOnTimerFinish(subjectiveAnswerForAutoSubmit);
            }


        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }


    /**
     * Submits what is due when the exam time is up: objective and subjective answers together,
     * only the objective answers, or only the subjective answer, depending on which parts the
     * exam has and whether a subjective answer was collected. Nothing is sent when no case applies.
     */
    private void autoSubmitOnTimerFinish(TempSubjectiveAnswerModel subjectiveAnswerForAutoSubmit) {
        if (hasSubjective && mcqQuestionModels.size() > 0 && subjectiveAnswerForAutoSubmit != null) {
            submitAllAnswerOnTimeFinish(subjectiveAnswerForAutoSubmit);
        } else if ((!hasSubjective || subjectiveAnswerForAutoSubmit == null) && mcqQuestionModels.size() > 0) {
            submitObjectiveMcqAnswers(true);
        } else if (hasSubjective && mcqQuestionModels.size() == 0 && subjectiveAnswerForAutoSubmit != null) {
            submitSubjectiveQuestionAnswer(true, subjectiveAnswerForAutoSubmit, true);

        }
    }


    /**
     * Minutes from now until the chapter's end_date, which is parsed as "yyyy-MM-dd HH:mm:ss" in
     * the device time zone. The result is zero when parsing fails, and zero or negative once the
     * end has passed.
     */
    private long calculateRemainingTime() {
        long differenceInMinutes = 0;
        String chekingTimeA = chapterDetail.getEnd_date();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date CD = sdf.parse(chekingTimeA);

            Date OCD = new Date();


            // Each instant is first truncated to whole minutes and then subtracted. For example,
            // an end at 10:30:00 with now at 10:04:50 gives 30 - 4 = 26 minutes.
            differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(CD.getTime()) - TimeUnit.MILLISECONDS.toMinutes(OCD.getTime());


            Utilities.showDebug("difference time", "" + differenceInMinutes);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return differenceInMinutes;
    }

    /**
     * Saves activeExamID as soon as the page is built, since an exam with only subjective
     * questions has no objective step that would save it.
     */
    private void setUpSubjectiveQuestionAnswer() {
        saveExamIdForResume();
        tvViewALl.setVisibility(View.VISIBLE);
        // The list button is shown only in this layout, where the single page is the subjective
        // one; tvTimer is aligned to the end of its row.
        tvTimer.setGravity(Gravity.END);
        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        EClassroomSubjectiveBaseFragment subjectiveBaseFragment = new EClassroomSubjectiveBaseFragment();
        subjectiveBaseFragment.setOnButtonCLick(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isRetest", isRetest);
        // The lists are wrapped in serializable holders so that they can go into the fragment's
        // Bundle.
        bundle.putSerializable("subjectiveQuestionList", new AllSubjectiveQuestion(subjectiveQuestionList));
        bundle.putSerializable("resumeAnswerList", new AllResumeAnswerList(mcqResumeWithAnswerList));
        subjectiveBaseFragment.setArguments(bundle);
        adapter.addQuestion(subjectiveBaseFragment, "Subjective");
        vpQuestionAnswer.setAdapter(adapter);
    }

    private void setUpObjectiveQuestionAnswer() {
        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        EClassroomObjectiveBaseFragment objectiveBaseFragment = new EClassroomObjectiveBaseFragment();
        objectiveBaseFragment.setOnButtonCLick(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isRetest", isRetest);
        bundle.putSerializable("mcqAllQuestionList", new AllMCQQuestionModel(mcqQuestionModels));
        bundle.putSerializable("resumeAnswerList", new AllObjectiveResumeAnswerList(objectiveResumeAnswerList));

        objectiveBaseFragment.setArguments(bundle);
        adapter.addQuestion(objectiveBaseFragment, "Objective");
        vpQuestionAnswer.setAdapter(adapter);
    }

    /**
     * Builds the two-page layout: objective fragment at index 0, subjective at index 1. The page
     * listener, the retry button and onFinish all depend on this order.
     */
    private void setUpObjectiveSubjectiveQuestionAnswer() {
        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        EClassroomObjectiveBaseFragment objectiveBaseFragment = new EClassroomObjectiveBaseFragment();
        objectiveBaseFragment.setOnButtonCLick(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("isRetest", isRetest);
        bundle.putSerializable("mcqAllQuestionList", new AllMCQQuestionModel(mcqQuestionModels));
        bundle.putSerializable("resumeAnswerList", new AllObjectiveResumeAnswerList(objectiveResumeAnswerList));

        objectiveBaseFragment.setArguments(bundle);
        adapter.addQuestion(objectiveBaseFragment, "Objective");


        EClassroomSubjectiveBaseFragment subjectiveBaseFragment = new EClassroomSubjectiveBaseFragment();
        subjectiveBaseFragment.setOnButtonCLick(this);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("isRetest", isRetest);
        bundle1.putSerializable("subjectiveQuestionList", new AllSubjectiveQuestion(subjectiveQuestionList));
        bundle1.putSerializable("resumeAnswerList", new AllResumeAnswerList(mcqResumeWithAnswerList));

        subjectiveBaseFragment.setArguments(bundle1);
        adapter.addQuestion(subjectiveBaseFragment, "Subjective");
        vpQuestionAnswer.setAdapter(adapter);
    }

    /**
     * A non-cancelable dialog whose retry button reruns the request named by requestType through
     * retryNetworkResponse. isAutoSubmit is passed back unchanged for objective resubmits.
     */
    public void showRetryDialog(String title, String message, String requestType, boolean isAutoSubmit) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog_Notification);

        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(getResources().getString(R.string.retry), (dialog, which) -> {
            retryNetworkResponse(requestType, isAutoSubmit);
            dialog.dismiss();
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The retry repeats only the subjective post, with the same dialog, flags and already uploaded
     * attachments.
     */
    public void showRetrySubjectiveDialog(String title, String message, ProgressDialog progressDialog, boolean isRetest, boolean timerFinish, TempSubjectiveAnswerModel tempSubjectiveAnswerModel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog_Notification);

        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);

        alertDialog.setPositiveButton(getResources().getString(R.string.retry), (dialog, which) -> {
            submitSubjectiveRequest(progressDialog, isRetest, timerFinish, tempSubjectiveAnswerModel);
            dialog.dismiss();
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The retry repeats the timer-finish objective submit with the same filtered list, which then
     * continues on to the subjective answer.
     */
    public void showRetryObjectiveDialog(String title, String message, TempSubjectiveAnswerModel tempSubjectiveAnswerModel, List<MCQAnswerSubmitModel> finalSubmitList) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog_Notification);

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getResources().getString(R.string.retry), (dialog, which) -> {
            submitObjectiveAnswerOnTimeFinish(tempSubjectiveAnswerModel, finalSubmitList);
            dialog.dismiss();
        });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Maps the retry tags used by showRetryDialog back to their requests; an unknown tag does
     * nothing.
     */
    private void retryNetworkResponse(String requestType, boolean isAutoSubmit) {
        switch (requestType) {
            case "reGetQuestionList":
                getChapterQuestionsList();
                break;
            case "reGetReviewAnswer":
                getReviewListFromNetwork();
                break;
            case "reSubmitObjective":
                submitObjectiveMcqAnswers(isAutoSubmit);
                break;

        }
    }

    /**
     * Loads the answers saved so far for a resumed exam and sorts them into the subjective and
     * objective resume lists. It then builds the pager pages with those lists. A network failure
     * shows only a toast, with no retry dialog and no pages.
     */
    private void getReviewListFromNetwork() {
        if (new Utilities(this).hasInternetConnection()) {
            ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            dialogBox.show();
            SharedPreferences mpref = PreferenceManager.getDefaultSharedPreferences(MCQStartExamRevisedActivity.this);
            String userId = mpref.getString("app_user_id", "");
            String publicKey = mpref.getString("publicKey", "");
            String appId = AppConstants.appId;
            RetrofitApiService apis = ApiClient.getClient().create(RetrofitApiService.class);
            apis.mcqReviewAnswer(appId, userId, chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    String json = new Gson().toJson(response.body());

                    dialogBox.dismiss();

                    try {
                        JSONObject japObject = new JSONObject(new Gson().toJson(response.body()));

                        // The page setup below also runs after this branch, so a "false" status
                        // still builds the pages, using whatever the resume lists already hold.
                        if (japObject.getString("status").equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show("No data found", Utilities.CustomToast.WARNING);
                            showRetryDialog("Error", "Unable to load questions","reGetReviewAnswer",false);
                        } else {

                            JSONObject jsonObject1 = japObject.getJSONObject("data");
                            JSONArray jsonArray = jsonObject1.getJSONArray("categories");
                            // The review data is nested as data.categories[].questions[]; every
                            // question of every category is visited.
                            for (int a = 0; a < jsonArray.length(); a++) {
                                JSONArray jsonArrayQuestions = jsonArray.getJSONObject(a).getJSONArray("questions");
                                for (int j = 0; j < jsonArrayQuestions.length(); j++) {
                                    JSONObject questionattributes = jsonArrayQuestions.getJSONObject(j);
                                    String question_id = questionattributes.getString("id");
                                    String question_type = questionattributes.has("question_type") ? questionattributes.getString("question_type") : "";

                                    // Type "2" is a subjective answer, with answer text and
                                    // optional attachments; type "1" is an objective selection;
                                    // any other type, or a missing one, is skipped.
                                    if (question_type.equals("2")) {
                                        String answer_text = questionattributes.has("answer_text") ? questionattributes.getString("answer_text") : "";
                                        ArrayList<MCQSubjectiveFileSubmitModel> mcqReviewSubjectiveList = new ArrayList<>();
                                        // A null or absent attachments field leaves the answer
                                        // with an empty attachment list.
                                        if (!questionattributes.isNull("attachments")) {
                                            JSONArray attachmentsArray = questionattributes.getJSONArray("attachments");
                                            for (int k = 0; k < attachmentsArray.length(); k++) {
                                                String fileSource = attachmentsArray.getJSONObject(k).getString("source");
                                                String fileCaption = attachmentsArray.getJSONObject(k).getString("caption");
                                                mcqReviewSubjectiveList.add(new MCQSubjectiveFileSubmitModel(fileSource, fileCaption));
                                            }
                                        }
                                        mcqResumeWithAnswerList.add(new MCQResumeAnswerModel(question_id, question_type, answer_text, mcqReviewSubjectiveList));

                                    } else if (question_type.equals("1")) {
                                        String selected_question_id = questionattributes.getString("id");
                                        String selected_answer = questionattributes.getString("selected_answer");
                                        objectiveResumeAnswerList.add(new ObjectiveResumeModel(selected_question_id, selected_answer));
                                    }
                                }
                            }


                        }
                        // Same layout choice as after the first load. With both lists empty, no
                        // page is built here.
                        if (mcqQuestionModels.size() != 0 && subjectiveQuestionList.size() != 0) {
                            setUpObjectiveSubjectiveQuestionAnswer();
                        } else if (mcqQuestionModels.size() == 0) {
                            if (subjectiveQuestionList.size() > 0)
                                setUpSubjectiveQuestionAnswer();

                        } else {
                            setUpObjectiveQuestionAnswer();

                        }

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
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Reaches into TabLayout's first child, the tab strip, and disables the tab view at index. The
     * tab stays visible but ignores taps.
     */
    public void disableTab(int index) {

        ViewGroup vg = (ViewGroup) mcqExamTabLayout.getChildAt(0);
        ViewGroup tab = (ViewGroup) vg.getChildAt(index);
        tab.setEnabled(false);
    }

    public void selectTab(int index) {

        // requireNonNull turns an out-of-range index into a NullPointerException instead of a
        // silent no-op.
        Objects.requireNonNull(mcqExamTabLayout.getTabAt(index)).select();

    }

    public void tabClickListeners(int objQuestionSize, int subjectiveQuestionSize) {
        // Removing old tabs and listeners first keeps a reload from stacking duplicate tabs or
        // duplicate page-switch handlers.
        mcqExamTabLayout.removeAllTabs();
        mcqExamTabLayout.clearOnTabSelectedListeners();
        mcqExamTabLayout.addTab(mcqExamTabLayout.newTab().setText("Objective(" + objQuestionSize + ")"));
        mcqExamTabLayout.addTab(mcqExamTabLayout.newTab().setText("Subjective(" + subjectiveQuestionSize + ")"));
        mcqExamTabLayout.setVisibility(View.VISIBLE);


        mcqExamTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows page 0 and hides the question-list button; tab 1 shows page 1 and
                // shows the button.
                if (tab.getPosition() == 0) {
                    vpQuestionAnswer.setCurrentItem(0, true);
                    tvViewALl.setVisibility(View.GONE);
                } else {
                    vpQuestionAnswer.setCurrentItem(1, true);
                    tvViewALl.setVisibility(View.VISIBLE);

                }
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
     * While an upload is running, or after an upload error, a snackbar is shown and the answer is
     * not sent. Otherwise activeExamID is saved before the submit, so the exam resumes if the app
     * closes mid-way.
     */
    @Override
    public void onSubjectiveNext(boolean submit, TempSubjectiveAnswerModel tempSubjectiveAnswerModel) {
        if (!imageUploadOnS3InProgress) {

            saveExamIdForResume();
            submitSubjectiveQuestionAnswer(submit, tempSubjectiveAnswerModel, false);
        } else {
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Image will start to upload automatically after internet connection.", Snackbar.LENGTH_LONG)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    @Override
    public void onSubjectiveBack(String response) {

        // Back is passed to the subjective fragment only when no upload holds the flag; the
        // fragment then finishes its own back action.
        if (!imageUploadOnS3InProgress) {
            ((EClassroomSubjectiveBaseFragment) adapter.getItem(vpQuestionAnswer.getCurrentItem())).onSubjectiveBackActionComplete();
        } else {
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().getRootView(), "Answer submit will start automatically after internet connection.", Snackbar.LENGTH_LONG)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    /**
     * Asks for confirmation before ending the exam. Yes cancels the timer so onFinish cannot
     * auto-submit, clears activeExamID so the exam will not resume, and returns to MCQActivity; No
     * only closes the dialog.
     */
    @Override
    public void finishExam() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Are you sure you want to end the exam?");
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>" + "Yes" + "</font>"), (dialog, which) -> {
            if (examTimer != null)
                examTimer.cancel();

            SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            sharedPreferences.remove("activeExamID");
            sharedPreferences.apply();
            Intent intent = new Intent(this, MCQActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        builder.setNegativeButton(Html.fromHtml("<font color='#000000'>" + "No" + "</font>"), (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Called by the objective fragment with its current answers. Only a true submit flag sends
     * them, as a manual submit, so success advances to the subjective page when there is one.
     */
    @Override
    public void onNextCLicked(boolean submit, List<MCQAnswerSubmitModel> objectiveSubmitData) {
        if (submit) {

            mcqAnswerSubmitModelList.clear();
            mcqAnswerSubmitModelList.addAll(objectiveSubmitData);
            submitObjectiveMcqAnswers(false);

        }

    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from running after the activity is gone.
        if (examTimer != null)
            examTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is blocked only while the timer is running; without a timer, or after it ends, the
        // screen can be left.
        if (isExamInProgress)
            Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);
        else
            super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {

            // Same rule as onBackPressed: the up arrow closes the screen only when no timer is
            // running.
            case android.R.id.home:
                if (!isExamInProgress)
                    finish();
                else
                    Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);
                break;

            // The refresh item reuses the visible fragment's onActivityResult with fixed codes and
            // an empty intent, so the fragment handles it through that same path.
            case R.id.itRefresh:
                Intent intent = new Intent();
                int currentItem = vpQuestionAnswer.getCurrentItem();
                adapter.getItem(currentItem).onActivityResult(100, 2, intent);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Timer-finish path for exams with both objective and subjective questions. It filters out
     * unanswered objective entries; if none are left, only the subjective answer is sent.
     * Otherwise the objectives go first, and their success triggers the subjective post.
     */
    public void submitAllAnswerOnTimeFinish(TempSubjectiveAnswerModel tempSubjectiveAnswerModel) {

        if (new Utilities(this).hasInternetConnection()) {
            List<MCQAnswerSubmitModel> finalSubmitList = new ArrayList<>();

            for (MCQAnswerSubmitModel item : mcqAnswerSubmitModelList) {
                if (!item.getAnswer().equalsIgnoreCase("")) {
                    finalSubmitList.add(item);
                }
            }
            Utilities.showDebug("Submit Array", new Gson().toJson(finalSubmitList));

            if (finalSubmitList.size() == 0) {
                submitSubjectiveQuestionAnswer(true, tempSubjectiveAnswerModel, true);
            } else {
                submitObjectiveAnswerOnTimeFinish(tempSubjectiveAnswerModel, finalSubmitList);

            }

        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }

    }

    /**
     * Objective submit used when time runs out. It picks its endpoint the same way as
     * submitObjectiveMcqAnswers; on success it either chains to the subjective answer with
     * timerfinish true or leaves for MCQActivity.
     */
    public void submitObjectiveAnswerOnTimeFinish(TempSubjectiveAnswerModel tempSubjectiveAnswerModel, List<MCQAnswerSubmitModel> finalSubmitList) {
        if (new Utilities(this).hasInternetConnection()) {
            try{
                submitDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            SharedPreferences mpref = PreferenceManager.getDefaultSharedPreferences(MCQStartExamRevisedActivity.this);
            String userId = mpref.getString("app_user_id", "");
            String publicKey = mpref.getString("publicKey", "");
            String appId = AppConstants.appId;

            RetrofitApiService api = ApiClient.getClient().create(RetrofitApiService.class);
            String url = "";
            if (chapterDetail.getRetest().equalsIgnoreCase("1") && chapterDetail.getIs_submitted().equalsIgnoreCase("true")) {
                url = "https://www.exam-portal.example/school/userControlJson/storeRetestData";
            } else {
                url = "https://www.exam-portal.example/school/userControlJson/storeExamData";
            }

            api.mcqSubmitAnswer(url, appId, new Gson().toJson(finalSubmitList), userId, chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Utilities.showDebug("response", response.toString());
                    if (submitDialog != null)
                        submitDialog.dismiss();

                    try {
                        JSONObject japObject = new JSONObject(new Gson().toJson(response.body()));
                        if (japObject.getString("status").equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.WARNING);
                            showRetryObjectiveDialog("Error", "Answer submit failed", tempSubjectiveAnswerModel, finalSubmitList);

                        } else {
                            isObjectiveSubmitted = true;
                            isObjectiveSubmittedChanged = false;
                            // When a subjective answer follows, the success toast and the exit are
                            // left to submitSubjectiveRequest, which also clears activeExamID.
                            if (hasSubjective) {
                                submitSubjectiveQuestionAnswer(true, tempSubjectiveAnswerModel, true);

                            } else {

                                Utilities.CustomToast.show(japObject.getString("message"), Utilities.CustomToast.SUCCESS);

                                Intent intent = new Intent(MCQStartExamRevisedActivity.this, MCQActivity.class);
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
                    if (submitDialog != null)
                        submitDialog.dismiss();
                    showRetryObjectiveDialog("Error", "Answer submit failed", tempSubjectiveAnswerModel, finalSubmitList);
                    Utilities.CustomToast.show("Network Error!!", Utilities.CustomToast.WARNING);

                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /*RUN TIME PERMISSION*/
    private final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES} :
            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Requests all three permissions of the array for this SDK level whenever any one of them is
     * missing, using the same request code that onRequestPermissionsResult checks.
     */
    public void getPermission() {
        if (!checkPermissions(this, permissions))
            ActivityCompat.requestPermissions(this, permissions, 83);
    }

    public boolean checkPermission() {
        return checkPermissions(this, permissions);
    }

    public void askPermission() {
        ActivityCompat.requestPermissions(this, permissions, 83);
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 83) {
            if (grantResults.length > 0) {
                // The three results are read by index, matching the three-entry permissions array
                // in request order.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    // && binds tighter than ||, so this branch runs when rationale is shown for
                    // all three older storage and camera permissions, or on any device at API 33
                    // or later. Otherwise the cancelable settings dialog below is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Above API 33, a missing rationale for camera or media images leads to
                        // the non-cancelable settings dialog; otherwise any denied result just
                        // shows a toast.
                        if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES))
                                && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                            showPermissionRequiredDialog();
                        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED || grantResults[2] == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(this, "Permission required for this feature!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // user has checked never ask again

                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                        builder.setCancelable(true);
                        builder.setMessage("You need to enable Storage and Camera permissions for this feature!")
                                .setPositiveButton(Html.fromHtml("<font color='#000000'>" + "Go to settings" + "</font>"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).setNegativeButton(Html.fromHtml("<font color='#000000'>" + "Cancel" + "</font>"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                        // Returning here ends handling after the settings dialog is shown; nothing
                        // else in the method runs afterwards in this branch.
                        return;
                    }
                }
            }
        }

    }

    /**
     * Non-cancelable and without a negative button, so the dialog can only be left through the
     * settings screen or the system back action.
     */
    private void showPermissionRequiredDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("You need to enable Storage and Camera permissions for this feature!")
                .setPositiveButton(Html.fromHtml("<font color='#000000'>" + "Go to settings" + "</font>"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }).show();
    }



    /**
     * Shows the incoming broadcast's title and message extras in a dismiss-only dialog. Nothing is
     * shown while the activity is finishing, because a dialog then has no window to attach to.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(MCQStartExamRevisedActivity.this, R.style.CustomAlertDialog_Notification);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }

        }
    };
}
