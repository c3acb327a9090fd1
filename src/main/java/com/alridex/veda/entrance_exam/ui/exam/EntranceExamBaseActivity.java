/*
 * Runs a timed objective entrance exam: it fetches a question set using the user token from the
 * launching intent, shows one question per page in a pager that cannot be swiped, and counts down
 * the set's time limit. Question fragments call back through onNextCLicked and onBackCLicked to
 * move between pages. Submission starts from the last question's Next button or when the timer
 * ends. It gathers the selected answers from examModels and posts them with the set id parsed from
 * the fetch response. While the exam runs, Back and the toolbar Up button only show a warning.
 */
package com.alridex.veda.entrance_exam.ui.exam;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.eclassroom.listener.ObjectiveExamCallbackListener;
import com.alridex.veda.entrance_exam.api.ApiCallResponseCallback;
import com.alridex.veda.entrance_exam.api.EntranceExamApiHelper;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.MCQQuestionAnswerAdapter;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntranceExamBaseActivity extends AppCompatActivity implements ObjectiveExamCallbackListener {

    NonSwipeAbleViewPager viewPager;
    /**
     * Filled by parseExamQuestionsResponse and read again by prepareSubmitAnswer, which checks the
     * selected answer id on each of these question objects at submission.
     */
    ArrayList<EntranceQuestion> examModels;
    ProgressDialog progressDialog;
    TextView tvTimer;
    private String entranceExamUserToken;
    /**
     * Set while parsing the fetch response; submitEntrancePaper sends it with the answers, while
     * entranceExamTime, a string of minutes, sizes the countdown.
     */
    private String entranceExamSetId;
    private String entranceExamTime;
    private String entranceSetName;
    private String primaryColor;
    /**
     * Turned on once the questions are shown; from then on Back and Up are blocked.
     */
    private boolean isExamInProgress = false;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_exam_base);
        // The toolbar and status bar colors come from the stored primary color, or black when none
        // is stored; it must be read before setStatusBar and configureToolbar use it.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("primaryColor", "#000000");
        entranceExamUserToken = getIntent().getStringExtra("userToken");
        setStatusBar();
        configureToolbar();
        viewPager = findViewById(R.id.vpEntranceObjective);
        tvTimer = findViewById(R.id.tvTimer);
        getExamQuestions();

    }

    /**
     * The status bar gets a darker shade generated from the primary color, so it stands apart from
     * the toolbar.
     */
    private void setStatusBar() {
        getWindow().setStatusBarColor(
                Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void configureToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Entrance Exam");
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Builds one fragment per question, passes a 1-based position and the question in its
     * arguments, then starts the exam. For three questions the positions are 1, 2 and 3, and only
     * the third fragment is told it is the last.
     */
    private void setQuestions(ArrayList<EntranceQuestion> questionAnswers) {
        MCQQuestionAnswerAdapter adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        int j = 0;
        for (int i = 0; i < questionAnswers.size(); i++) {
            EntranceObjectiveQuestionFragment fragment = new EntranceObjectiveQuestionFragment();
            // The activity is handed over as the button listener, and the flag lets the last
            // page's Next trigger submission.
            fragment.setOnButtonCLick(this, (j + 1) == questionAnswers.size());
            j++;
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", j);
            bundle.putSerializable("questions", questionAnswers.get(i));
            fragment.setArguments(bundle);
            adapter.addQuestion(fragment, questionAnswers.get(i).getName());
        }
        viewPager.setAdapter(adapter);

        isExamInProgress = true;

        // Minutes become milliseconds: a time of "30" gives 30 × 1000 × 60 = 1,800,000 ms. A
        // non-numeric time throws here.
        counter(Long.parseLong(entranceExamTime) * 1000 * 60);
        tvTimer.setVisibility(View.VISIBLE);

    }

    /**
     * Shows a loading dialog and fetches the question set. A successful reply with questions
     * starts the exam. A successful reply with no questions, or an unsuccessful reply, shows an
     * error and closes the activity. A failed call offers a retry.
     */
    private void getExamQuestions() {
        showLoadingDialog();
        new EntranceExamApiHelper(this).getEntranceExamQuestions(entranceExamUserToken, new ApiCallResponseCallback() {
            @Override
            public void onApiCallSuccess(boolean isSuccessful, String response, String message) {
                hideLoadingDialog();
                if (isSuccessful) {
                    ArrayList<EntranceQuestion> examQuestions = parseExamQuestionsResponse(response);
                    if (examQuestions.size() > 0) {
                        setQuestions(examQuestions);
                    } else {
                        Utilities.CustomToast
                                .show(getResources()
                                        .getString(R.string.entrance_question_set_not_found), Utilities.CustomToast.ERROR);
                        finish();
                    }

                } else {
                    Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                    finish();

                }
            }

            @Override
            public void onApiCallFailed(boolean isFailed, String message) {
                hideLoadingDialog();
                // A failed call leaves the activity open behind a non-cancelable dialog whose only
                // button fetches again.
                retryGetExamQuestion(message);
            }
        });
    }

    /*Dialog for retrying the question fetch*/
    private void retryGetExamQuestion(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(message)
                .setPositiveButton(Html.fromHtml("<font color='#000000'>Retry</font>"),
                        (dialog, which) -> {
                            dialog.dismiss();
                            getExamQuestions();
                        }).show();
    }

    /**
     * Parses the set details and the questions into a fresh examModels list and returns it.
     * Missing set details return an empty list, which the caller treats as no question set. Any
     * later parse error is printed, and the questions parsed before it are still returned.
     */
    private ArrayList<EntranceQuestion> parseExamQuestionsResponse(String jsonObjectInString){
        examModels = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(jsonObjectInString);

           try {
               JSONObject set = rootObject.getJSONObject("set");
               entranceExamSetId = set.getString("id");
               entranceExamTime = set.getString("time_in_minutes");
               entranceSetName = set.getString("question_set");
           } catch (Exception ex){
               return examModels;
           }

            JSONArray questionsArray = rootObject.getJSONArray("questions");



            // Each question needs id, question and answers; image and question_type are optional.
            for(int i = 0; i < questionsArray.length(); i++){

                JSONObject question = questionsArray.getJSONObject(i);

                EntranceQuestion entranceQuestion = new EntranceQuestion();
                entranceQuestion.setId(question.getString("id"));
                entranceQuestion.setName(question.getString("question"));
                entranceQuestion.setImage(question.has("image") ?
                        question.getString("image") : "");
                // A missing type defaults to "1", which the question fragment shows as text rather
                // than as an image.
                entranceQuestion.setType(question.has("question_type") ?
                        question.getString("question_type") : "1");

                ArrayList<EntranceAnswerModel> answerModels = new ArrayList<>();

                JSONArray answers = question.getJSONArray("answers");

                for(int j = 0; j < answers.length(); j++){

                    JSONObject a = answers.getJSONObject(j);

                    EntranceAnswerModel entranceAnswerModel = new EntranceAnswerModel();
                    entranceAnswerModel.setId(a.getString("id"));
                    entranceAnswerModel.setAnswerText(a.getString("answer"));
                    // Answers take the same defaults: an empty image and type "1" when absent.
                    entranceAnswerModel.setAnswerImage(a.has("image") ?
                            a.getString("image") : "");
                    entranceAnswerModel.setType(a.has("answer_type") ?
                            a.getString("answer_type") : "1");

                    answerModels.add(entranceAnswerModel);
                }

                entranceQuestion.setAnswers(answerModels);
                examModels.add(entranceQuestion);

            }


        } catch (Exception e){
            e.printStackTrace();
        }

        return examModels;
    }

    private void showLoadingDialog() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
    }

    private void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the answer array as a string, with the token and set id, behind a loading dialog. On
     * success the timer is cancelled and the thank-you screen opens. An unsuccessful reply only
     * warns, leaving the exam on screen.
     */
    private void submitEntrancePaper(JSONArray answerJsonArray) {
        Log.d("Entrance exam", "Answer to submit : "+answerJsonArray.toString());

        showLoadingDialog();


        EntranceExamApiHelper apiHelper = new EntranceExamApiHelper(this);

        apiHelper.submitEntranceExam(entranceExamUserToken, entranceExamSetId,
                answerJsonArray.toString(), new ApiCallResponseCallback() {
                    @Override
                    public void onApiCallSuccess(boolean isSuccess, String response, String message) {
                        hideLoadingDialog();
                        if(isSuccess){
                            // Cancelling here stops onFinish from submitting a second time after a
                            // successful submission.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                            startActivity(new Intent(EntranceExamBaseActivity.this,
                                    EntranceExamThankYouActivity.class));
                        } else {
                            Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                        }
                    }

                    @Override
                    public void onApiCallFailed(boolean isFailed, String message) {

                        hideLoadingDialog();
                        // Only a failure message equal to this text, ignoring case, closes the
                        // activity; any other failure offers to resend the same answers.
                        if(message.equalsIgnoreCase("Failed to submit your request")){
                            finish();
                        } else {
                            showRetryDialog("Answer Submit Request Failed. Please Submit Again.", answerJsonArray);
                        }
                    }
                });

    }

    /**
     * Moves one page forward; on the last page, Next also prepares the answers for submission.
     */
    @Override
    public void onNextCLicked(boolean isLastQuestion) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

        if (isLastQuestion) {
            prepareSubmitAnswer(false);
        }
    }


    @Override
    public void onBackCLicked() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }



    /**
     * Collects one question_id/answer_id pair per answered question and counts the unanswered
     * ones. When time is over it submits whatever was answered, even nothing. Otherwise, with no
     * answers it shows a dialog that only dismisses. With some questions unanswered it asks the
     * user to continue or go back. With every question answered it submits at once.
     */
    private void prepareSubmitAnswer(boolean isTimeOver) {

        JSONArray result = new JSONArray();
        int notSelectedCount = 0;
        try {
            for(int i=0; i<examModels.size(); i++){

                EntranceQuestion question = examModels.get(i);

                // An empty selected id marks a question as unanswered: for five questions with two
                // answered, result has two entries and notSelectedCount is 3.
                if(question.getSelectedAnswerId().equalsIgnoreCase("")){
                    notSelectedCount++;
                } else {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("question_id", question.getId());
                    jsonObject.put("answer_id", question.getSelectedAnswerId());

                    result.put(jsonObject);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A time-over submission skips the unanswered-question dialogs, since the user can no
        // longer go back.
        if(isTimeOver){

            submitEntrancePaper(result);

        } else {

            if (result.length() == 0) {
                dialogForNotSelectionAnyAnswer("You have not selected any answer. To submit answer please select answer for questions");
            } else if(notSelectedCount > 0){
                notDoneAllQuestionDialog("You have not selected answer for "
                        + notSelectedCount + " Questions", result);
            } else {
                submitEntrancePaper(result);
            }
        }


    }


    /*Dialog shown when no answer has been selected*/
    private void dialogForNotSelectionAnyAnswer(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(message)
                .setPositiveButton(Html.fromHtml("<font color='#000000'>Retry</font>"),
                        (dialog, which) -> dialog.dismiss()).show();
    }

    /*Dialog for Continue or Back for not done questions*/
    private void notDoneAllQuestionDialog(String message, JSONArray subjectiveStudentAnswerResults) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(message)
                .setPositiveButton(Html.fromHtml("<font color='#000000'>Continue</font>"),
                        (dialog, which) -> submitEntrancePaper(subjectiveStudentAnswerResults))
                .setNegativeButton(Html.fromHtml("<font color='#000000'>Back</font>"),
                        (dialog, which) -> dialog.dismiss()).show();
    }

    /*Dialog for retry submit*/
    private void showRetryDialog(String message, JSONArray subjectiveStudentAnswerResults) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(message)
                .setPositiveButton(Html.fromHtml("<font color='#000000'>Retry</font>"),
                        (dialog, which) -> submitEntrancePaper(subjectiveStudentAnswerResults)).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Up leaves only while no exam is running, and the item is passed to the superclass
            // either way.
            if (!isExamInProgress) {
                finish();
            } else {
                Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (!isExamInProgress) {
            super.onBackPressed();
        } else {
            Utilities.CustomToast.show("Examination in progress..", Utilities.CustomToast.WARNING);
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onFinish from submitting after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down from the given milliseconds, updates the timer text each second, and submits
     * when it reaches zero.
     */
    private void counter(long time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into zero-padded fields: 5,400,000 ms gives 1 hour, 30
                // minutes and 0 seconds, shown as "01:30:00 Minutes". Hours wrap at 24.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                tvTimer.setText(String.format(Locale.US, "%s:%s:%s %s", ((hours < 10) ? "0" + hours : hours),
                        ((minutes < 10) ? "0" + minutes : minutes), ((seconds < 10) ? "0" + seconds : seconds), "Minutes"));

            }

            @Override
            public void onFinish() {

                tvTimer.setText(String.format(Locale.US, "%s:%s:%s", "00", "00", "00"));
                prepareSubmitAnswer(true);
            }
        };
        countDownTimer.start();
    }

}
