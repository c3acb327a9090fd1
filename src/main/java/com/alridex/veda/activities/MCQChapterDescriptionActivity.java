/*
 * Shows the details of one MCQ exam chapter passed in the launching intent, and decides whether
 * the user may start, retake, resume or review it. onCreate reads the theme colour and binds the
 * views. setFromIntent then fills the text and sets the buttons from the chapter's string flags.
 * It also scans the description for YouTube links and starts a countdown when the exam has not
 * begun yet. Each link is looked up through the YouTube Data API with Volley, and each result
 * joins a shared list that feeds the horizontal video strip, while a local broadcast receiver
 * turns incoming notifications into a dialog.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.eclassroom.MCQStartExamRevisedActivity;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.mcq.MCQReviewActivity;
import com.alridex.veda.mcq.YouTubeVideoAdapter;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.model.Video;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQChapterDescriptionActivity extends AppCompatActivity implements View.OnClickListener{

    private Button startButton;
    private Button reviewButton;
    private Toolbar toolbar;
    private String primaryColor;
    private TextView chapterName,subject,score,examTitle,description,examStartTimer;
    /**
     * Read from the "chapterDetail" extra in initializeViews; every later step reads it, so it
     * must be set before setFromIntent runs.
     */
    private MCQChapterModel chapterDetail;
    private RecyclerView rvYoutubeVideo;
    /**
     * Becomes true only when a submitted, unexpired chapter allows a retest, and is passed to the
     * exam screen on start.
     */
    private boolean isRetest=false;
    /**
     * Grows by one entry for each successful YouTube lookup and is handed whole to the adapter
     * after each response.
     */
    private List<Video> videoList = new ArrayList<>();
    private YouTubeVideoAdapter youTubeVideoAdapter;
    private CountDownTimer examStartCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_c_q_chapter_description);
        // The order matters: primaryColor must be read before setStatusBar and configureToolbar
        // parse it, and initializeViews must load chapterDetail and the views before setFromIntent
        // uses them.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Color.parseColor throws on an empty or malformed value, so this preference must hold a
        // valid colour string before this screen opens.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        setStatusBar();
        initializeViews();
        configureToolbar();
        initializeListeners();
        setFromIntent();
    }

    private void setStatusBar() {
        Window window = getWindow();
        // The status bar uses a darker shade of the primary colour, which ColorGenerator produces
        // as HSV values and HSVToColor turns back into an int colour.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(MCQChapterDescriptionActivity.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Listens only for local broadcasts whose action is "1000".
        LocalBroadcastManager.getInstance(MCQChapterDescriptionActivity.this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (examStartCountDownTimer != null) examStartCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Unregisters once the activity leaves the foreground, so notification dialogs appear only
        // while this screen is in front.
        LocalBroadcastManager.getInstance(MCQChapterDescriptionActivity.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog once the activity is finishing, because a dialog cannot be attached
            // to a window that is going away.
            if (!isFinishing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MCQChapterDescriptionActivity.this, R.style.CustomAlertDialog_Notification);
                alert.setTitle(intent.getStringExtra("title"));
                alert.setMessage(intent.getStringExtra("message"));
                // The dismiss button has an empty handler; AlertDialog closes itself when one of
                // its buttons is pressed.
                alert.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
            }
        }
    };

    private void initializeViews(){

        // getExtras() is used without a null check, so this screen must be launched with a bundle
        // holding a Serializable MCQChapterModel under "chapterDetail".
        chapterDetail= (MCQChapterModel) getIntent().getExtras().getSerializable("chapterDetail");
        toolbar=findViewById(R.id.assetsToolbar);
        startButton=findViewById(R.id.startButton);
        reviewButton = findViewById(R.id.reviewButton);
        // Review stays hidden unless setFromIntent finds a submitted chapter that allows review.
        reviewButton.setVisibility(View.GONE);
        subject=findViewById(R.id.subject);
        examTitle=findViewById(R.id.examTitle);
        chapterName=findViewById(R.id.chapterName);
        score=findViewById(R.id.score);
        description=findViewById(R.id.description);
        examStartTimer = findViewById(R.id.examStartTimer);
        rvYoutubeVideo = findViewById(R.id.rvYoutubeVideo);
        description.setMovementMethod(new ScrollingMovementMethod());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                RecyclerView.HORIZONTAL, false);
        rvYoutubeVideo.setLayoutManager(linearLayoutManager);

        EqualSpacingRecyclerViewItemDecorationLinearLayout2 itemDecoration = new EqualSpacingRecyclerViewItemDecorationLinearLayout2(0, 0
                , 10, 0);

        rvYoutubeVideo.addItemDecoration(itemDecoration);
        youTubeVideoAdapter = new YouTubeVideoAdapter(this);
        rvYoutubeVideo.setAdapter(youTubeVideoAdapter);
    }

    private void setFromIntent(){
        subject.setText(chapterDetail.getSubject_name());
        // Links are looked up from the raw description, so they also stay visible in the
        // description text.
        checkForYouTubeLink(chapterDetail.getExam_detail_description());
        // An empty title, name or description falls back to a placeholder instead of leaving the
        // view blank.
        if(!chapterDetail.getExam_detail_title().equalsIgnoreCase("")){
            examTitle.setText(chapterDetail.getExam_detail_title());
        }else {
            examTitle.setText("-");
        }
        if(!chapterDetail.getName().equalsIgnoreCase("")){
            chapterName.setText(chapterDetail.getName());
        }else {
            chapterName.setText("-");
        }
        if(!chapterDetail.getExam_detail_description().equalsIgnoreCase("")){
            description.setText(chapterDetail.getExam_detail_description());
        }else {
            description.setText(getResources().getString(R.string.no_description));
        }

        // The flags arrive as strings and are compared case-insensitively; is_submitted "true"
        // means the chapter already has an attempt.
        if (chapterDetail.getIs_submitted().equalsIgnoreCase("true")){
            // A retest is offered only when retest is "1" and the exam has not expired; otherwise
            // the start button is hidden but keeps its space (INVISIBLE).
            if (chapterDetail.getRetest().equalsIgnoreCase("1") && chapterDetail.getIs_expired().equalsIgnoreCase("0")){
                startButton.setVisibility(View.VISIBLE);
                startButton.setText(getResources().getString(R.string.retest));
                isRetest = true;
            }else {
                startButton.setVisibility(View.INVISIBLE);
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // activeExamID in the default preferences names an exam left in progress. If it
            // matches this chapter and the exam is still open, the label becomes Resume, replacing
            // Retest while isRetest keeps its value.
            String activeExamID = sharedPreferences.getString("activeExamID", "");
            if (activeExamID.equalsIgnoreCase(chapterDetail.getExam_id()) && chapterDetail.getIs_expired().equalsIgnoreCase("0")){
                startButton.setVisibility(View.VISIBLE);
                startButton.setText(getResources().getString(R.string.resume));
            }
            // can_review "2" always hides review, "1" always shows it, "0" shows it only after
            // expiry, and any other value hides it. For example, can_review "0" with is_expired
            // "0" keeps review hidden.
            if (chapterDetail.getCan_review().equalsIgnoreCase("2")){
                reviewButton.setVisibility(View.GONE);
            }
            else if (chapterDetail.getCan_review().equalsIgnoreCase("1")){
                reviewButton.setVisibility(View.VISIBLE);
            }
            else if (chapterDetail.getIs_expired().equalsIgnoreCase("1") && chapterDetail.getCan_review().equalsIgnoreCase("0")){
                reviewButton.setVisibility(View.VISIBLE);
            }
            else {
                reviewButton.setVisibility(View.GONE);
            }
        }
        else {
            // A chapter that was never submitted loses its start button only once it has expired;
            // otherwise the button keeps its layout default.
            if (chapterDetail.getIs_expired().equalsIgnoreCase("1")){
                startButton.setVisibility(View.INVISIBLE);
            }
        }
        // Runs after the flags above, so a pending start time takes over the start button's
        // visibility while the countdown runs.
        checkIsExamStart(chapterDetail.getStart_date());
    }

    private void initializeListeners(){
        startButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
    }

    private void configureToolbar(){
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            MCQChapterDescriptionActivity.this.setTitle(getString(R.string.mcq));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, and the event still goes on to super
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void checkForYouTubeLink(String text){
        // Each line is checked on its own, so a link is found only when it begins its line after
        // trimming.
        String[] lines = text.split("\n");
        for (String line : lines) {
            if(!line.isEmpty()){
                try {
                    String videoCode = "";
                    if(line.trim().substring(0,23).equalsIgnoreCase("https://www.youtube.com")){
                        String[] split = line.split("=");
                        videoCode = split[1];
                    }else  if(line.trim().substring(0,16).equalsIgnoreCase("https://youtu.be")){
                        videoCode = line.split("/")[line.split("/").length - 1];
                    }
                    if(!videoCode.isEmpty()) getVideoDetailsFromYoutube(videoCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void getVideoDetailsFromYoutube(final String videoCode){
        // Requests snippet, contentDetails, statistics and status for the one id, but only the
        // snippet title and the high thumbnail URL are read.
        String url = "https://www.googleapis.com/youtube/v3/videos?id="+videoCode+"&key="+
                AppConstants.DEVELOPER_KEY+"&part=snippet,contentDetails,statistics,status";
        Utilities.showDebug("url",url);
        StringRequest stringRequest = new StringRequest(url,
                response -> {
                    try {
                        JSONObject respObj = new JSONObject(response);
                        JSONArray itemsArray = respObj.getJSONArray("items");
                        // An empty items array adds nothing, but the adapter still receives the
                        // current list.
                        if(itemsArray.length()>0){
                            JSONObject obj = itemsArray.getJSONObject(0);
                            JSONObject snippetObj = obj.getJSONObject("snippet");
                            String title = snippetObj.getString("title");
                            JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
                            JSONObject highObj = thumbnailsObj.getJSONObject("high");
                            String thumbURL = highObj.getString("url");

                            Video video = new Video();
                            video.setTitle(title);
                            video.setThumbURL(thumbURL);
                            video.setVideoCode(videoCode);

                            // Responses are handled as they arrive, so videos are appended in that
                            // order rather than in the order of the lines.
                            videoList.add(video);
                        }

                        // The whole accumulated list is passed on every response, not just the new
                        // video.
                        youTubeVideoAdapter.addData(videoList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> error.printStackTrace());

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.startButton: {
                // The exam screen receives the chapter and the retest flag; the review screen gets
                // only the chapter.
                Intent intent = new Intent(this, MCQStartExamRevisedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chapterDetail",chapterDetail);
                bundle.putSerializable("isRetest",isRetest);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.reviewButton: {
                Intent intent = new Intent(this, MCQReviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chapterDetail", chapterDetail);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

    private void checkIsExamStart(String examStartTime){
        // Server time comes from the launching intent in seconds, and defaults to 0 when the extra
        // is absent.
        long serverUnixTime = getIntent().getLongExtra("serverUnixTime", 0);
        long exactTimeToStartExam = getExactTimeToStartExam(examStartTime, serverUnixTime);
        // Zero means the start time has passed, equals server time or could not be parsed. In that
        // case no countdown runs and the buttons keep what setFromIntent set.
        if (exactTimeToStartExam > 0){
            runExamStartCountDownTimer(exactTimeToStartExam);
        }
    }

    /**
     * Returns the milliseconds from server time to the exam start, or 0 when the start has passed
     * or startDate does not match the pattern.
     */
    private long getExactTimeToStartExam(String startDate, long serverUnixTime){
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // The start date is read as UTC+05:45 wall time: devices already in Asia/Kathmandu use
        // their default zone, and all others get the fixed GMT+5:45 offset.
        if (!calendar.getTimeZone().getID().equals("Asia/Kathmandu")){
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
        }
        long timeToStart = 0L;
        Date examStartDate = null;
        try {
            examStartDate = simpleDateFormat.parse(startDate);
            Date date=simpleDateFormat.parse("2021-02-12 11:02:05");
            // Both times are compared in whole seconds and the difference is scaled to
            // milliseconds. For example, a start of 1,700,000,090 s and a server time of
            // 1,700,000,000 s give 90 × 1000 = 90,000 ms.
            long examStartTime = examStartDate.getTime()/1000;
            if (serverUnixTime < examStartTime){
                timeToStart = (examStartTime - serverUnixTime)*1000;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeToStart;
    }

    private void runExamStartCountDownTimer(long timeInMillis){
        examStartCountDownTimer = new CountDownTimer(timeInMillis, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds by subtracting each
                // larger unit first. For example, 3,725,000 ms gives 1 h, leaving 125,000 ms for 2
                // min, leaving 5,000 ms for 5 s, shown as "01:02:05".
                long hour = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished - TimeUnit.HOURS. toMillis(hour));
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished - TimeUnit.HOURS. toMillis(hour) - TimeUnit.MINUTES.toMillis(minutes));
                // The start button is hidden and made unclickable on every tick, so the exam
                // cannot be opened before the countdown ends.
                startButton.setClickable(false);
                startButton.setVisibility(View.INVISIBLE);
                examStartTimer.setVisibility(View.VISIBLE);
                // Values below 10 get a leading zero; hours of 100 or more simply show more
                // digits.
                examStartTimer.setText("Exam starts in :\n" + (hour < 10 ? "0"+hour : hour)+ ":" + (minutes < 10 ? "0"+minutes : minutes) + ":" + (seconds < 10 ? "0"+seconds : seconds));
            }
            @Override
            public void onFinish() {
                startButton.setClickable(true);
                startButton.setVisibility(View.VISIBLE);
                examStartTimer.setVisibility(View.GONE);
                // When the wait ends, any countdown held in MCQActivity.cdt is cancelled, if one
                // exists.
                if(MCQActivity.cdt!=null) MCQActivity.cdt.cancel();
            }
        }.start();
    }
}
