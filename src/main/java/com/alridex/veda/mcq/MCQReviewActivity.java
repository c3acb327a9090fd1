/*
 * Shows the graded review of a finished multiple-choice exam, one question per page. onCreate
 * reads the theme colour, tints the status bar and toolbar, takes the chapter record from the
 * Intent and starts the review request. When the server answers, every category's questions are
 * tagged with their category and joined into one list, and the points total is shown.
 * setUpQuestionAnswer then builds one fragment per question into a pager, and the fragments move
 * between pages through the next and back callbacks. While the screen is in the foreground, a
 * local broadcast receiver turns incoming notifications into alert dialogs.
 */
package com.alridex.veda.mcq;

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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.mcq.review.MCQReviewMainModel;
import com.alridex.veda.mcq.review.MCQReviewQuestionAnswerFragment;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MCQReviewActivity extends AppCompatActivity implements MCQQuestionAnswerFragment.OnButtonCLick {
    /**
     * Arrives as the "chapterDetail" Serializable extra; supplies the exam name for the title and
     * the chapter, exam and exam-detail ids for the request.
     */
    private MCQChapterModel chapterDetail;
    private Toolbar toolbar;
    private MCQQuestionAnswerAdapter adapter;
    private TextView tvTotalObtainedPoints;
    private NonSwipeAbleViewPager vpQuestionAnswer;
    /**
     * All review questions across categories, ordered by the server's category order and then
     * question order; page index i shows element i.
     */
    private List<MCQReviewMainModel.MCQReviewQuestionModel> mcqReviewQuestionModelListMain;
    /**
     * Colour string from default preferences; Color.parseColor throws IllegalArgumentException for
     * an empty or invalid value, so a valid colour must be stored before this screen opens.
     */
    private String primaryColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_c_q_review);
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        // Depends only on primaryColor, which is read on the line above, so it can run before any
        // view is set up.
        setStatusBar();
        // Also starts the network request, and it reads chapterDetail before configureToolbar uses
        // its exam name.
        initializeViews();
        configureToolbar();
        // Created after the request has started; the response handler that fills it runs later on
        // the main thread, after onCreate returns, so the list exists by then.
        mcqReviewQuestionModelListMain = new ArrayList<>();
        initializeListeners();
    }

    private void setStatusBar() {
        // ColorGenerator derives a darker shade from the primary colour and returns it as HSV
        // values, which HSVToColor turns back into an int colour.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews() {
        chapterDetail = (MCQChapterModel) getIntent().getExtras().getSerializable("chapterDetail");
        toolbar = findViewById(R.id.assetsToolbar);
        tvTotalObtainedPoints = findViewById(R.id.tvTotalObtainedPoints);
        vpQuestionAnswer = findViewById(R.id.vpQuestionAnswer);
        getReviewListFromNetwork();
    }

    private void initializeListeners() {
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(chapterDetail.getExam_name());
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));

        }
    }

    /**
     * Meant to run once the list has been filled; each call builds a fresh adapter and replaces
     * the pager's current one.
     */
    private void setUpQuestionAnswer() {
        adapter = new MCQQuestionAnswerAdapter(getSupportFragmentManager());
        for (int i = 0; i < mcqReviewQuestionModelListMain.size(); i++) {
            MCQReviewQuestionAnswerFragment mcqReviewQuestionAnswerFragment = new MCQReviewQuestionAnswerFragment();
            mcqReviewQuestionAnswerFragment.setOnButtonCLick(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", i);
            // Only the final index gets isLast true: with three questions, positions 0 and 1 get
            // false and position 2 gets true.
            if (i == mcqReviewQuestionModelListMain.size() - 1) {
                bundle.putSerializable("isLast", true);
            } else {
                bundle.putSerializable("isLast", false);
            }
            bundle.putSerializable("questionAnswer", mcqReviewQuestionModelListMain.get(i));
            mcqReviewQuestionAnswerFragment.setArguments(bundle);
            // The page title is the category name that was copied onto each question during
            // parsing.
            adapter.addQuestion(mcqReviewQuestionAnswerFragment, mcqReviewQuestionModelListMain.get(i).getCategory_name());
        }
        vpQuestionAnswer.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow closes the screen; the call still falls through to the
            // superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each received broadcast's title and message in a dialog whose button only closes it.
     * Nothing is shown once the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MCQReviewActivity.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(MCQReviewActivity.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered for the "1000" action only while resumed; onPause and onStop both unregister
        // it.
        LocalBroadcastManager.getInstance(MCQReviewActivity.this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000")
        );
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(MCQReviewActivity.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void getReviewListFromNetwork() {
        if (new Utilities(this).hasInternetConnection()) {
            // Modal progress dialog; both callbacks dismiss it before parsing the result or
            // reporting an error.
            final ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            dialogBox.show();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String appId = AppConstants.appId;
            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = retrofitApiService.mcqReviewAnswer(appId, userId,
                    chapterDetail.getChapter_id(), chapterDetail.getExam_id(), chapterDetail.getExam_detail_id()
            );
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The body is typed as Object, so it is turned back into a JSON string and
                    // re-read with org.json. A null body becomes the text "null", which JSONObject
                    // rejects with a JSONException, leading to the parse-error toast.
                    String jsonObjectString = new Gson().toJson(response.body());
                    dialogBox.dismiss();
                    JSONObject result = null;
                    try {
                        result = new JSONObject(jsonObjectString);
                        // Any status other than "false" (case ignored) is treated as success; a
                        // missing status key throws JSONException.
                        if (result.getString("status").equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show("No data found", Utilities.CustomToast.WARNING);
                        } else {
                            String data = result.getString("data");
                            MCQReviewMainModel mcqReviewMainModel = new Gson().fromJson(data, new TypeToken<MCQReviewMainModel>() {
                            }.getType());
                            // Flattens the categories into one list. Each question is first
                            // stamped with its category's id and name so its page can show them,
                            // then appended in category order.
                            for (MCQReviewMainModel.MCQReviewCategoryModel categoryModel : mcqReviewMainModel.getCategoryModelList()) {
                                for (MCQReviewMainModel.MCQReviewQuestionModel questionModel : categoryModel.getMcqReviewQuestionModelList()) {
                                    questionModel.setCategory_id(categoryModel.getCategory_id());
                                    questionModel.setCategory_name(categoryModel.getCategory_name());
                                }
                                mcqReviewQuestionModelListMain.addAll(categoryModel.getMcqReviewQuestionModelList());
                            }

                            // Shows points obtained over points possible; for example, 7 out of 10
                            // reads "Total Points Obtained: 7/10".
                            tvTotalObtainedPoints.setText("Total Points Obtained: " + mcqReviewMainModel.getTotal_obtained() + "/" + mcqReviewMainModel.getTotal_points());
                            // Called only after the list is complete, so every question gets a
                            // page.
                            setUpQuestionAnswer();
                            Utilities.showDebug("response", new Gson().toJson(mcqReviewMainModel));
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
            // Without a connection no request is made, and the pager stays without an adapter.
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    public void onNextCLicked(boolean isLast) {
        // Moves forward one page from the pager's current index, with animation.
        vpQuestionAnswer.setCurrentItem(vpQuestionAnswer.getCurrentItem() + 1, true);
    }

    @Override
    public void onBackCLicked() {
        // Moves back one page from the pager's current index, with animation.
        vpQuestionAnswer.setCurrentItem(vpQuestionAnswer.getCurrentItem() - 1, true);

    }
}
