/*
 * Shows one assignment or note passed in through the launching Intent and, for assignments, lets
 * the student attach files and submit them. onCreate reads the extras, builds the views and the
 * two file lists, then checks the deadline to decide whether submission is open. The attached-file
 * list addedImagePaths and its parallel captionList are the shared state: the pickers in
 * onActivityResult grow them and the submit chain reads them. Submitting runs sendAssignmentV2,
 * prepareImageToUpload on a background thread, uploadImageToS3 and sendAssignmentToServer in that
 * order, each passing on the same progress dialog. Leaving through back or the home button returns
 * result code 223 carrying the submit response and the updated assignment.
 */
package com.alridex.veda.assignments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.CustomAlertDialog;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.WebActivityReadingMaterial;
import com.alridex.veda.adapter.AssignmentViewerRecyclerViewAdapter;
import com.alridex.veda.adapter.UpdateAddedImageForAssignmentRecyclerViewAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.download_util.FileDownloader;
import com.alridex.veda.eclassroom.model.ImageCompressModel;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentSubmitResponseModel;
import com.alridex.veda.model.VideoRM;
import com.alridex.veda.notes.YoutubeVideoRvAdapter;
import com.alridex.veda.services.AssignmentReminderService;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller that is also the submit button's click listener and the listener told when the
 * post-submit CustomAlertDialog is dismissed.
 */
public class AssignmentSubmitActivity extends AppCompatActivity implements View.OnClickListener, CustomAlertDialog.OnCustomDialogDismissListener {

    private Bundle bundle;
    private RecyclerView rvAssignmentFilesFromTutor, rvAddedAndSubmittedFiles;
    private RecyclerView youtubeVideoRv;
    private TextView links, title, subject, description, deadline, tvObtainedPoints,statustv,remarkstv, linkTv, noAssignmentsTV, noFileSubmitInRv,deadlineCrossedMessageView,videosTv, descriptionTV;
    private CardView statusCardView, add_image_card_view;
    private LinearLayout statusSection;
    private EditText etDescription;
    private Button submit, linkButton;
    private Toolbar toolbar;
    /**
     * Files attached by the tutor. setDefaultValuesFromIntent replaces this with the "filelist"
     * extra; they are shown read-only by prepareRecyclerView and saved through the download menu
     * item.
     */
    List<AssignmentFile> assignmentFileDetailArrayList = new ArrayList<>();
    private AssignmentViewerRecyclerViewAdapter assignmentViewerRecyclerViewAdapter;
    private UpdateAddedImageForAssignmentRecyclerViewAdapter updateAddedImageForAssignmentRecyclerViewAdapter;
    /**
     * One caption per entry in addedImagePaths, at the same index. Every code path that appends to
     * addedImagePaths also appends a caption (an empty string for new picks), and both lists are
     * cleared and rebuilt together after a successful submit.
     */
    public List<String> captionList = new ArrayList<>();
    /**
     * Files submitted in an earlier visit, read from the "fileSubmittedlist" extra. They seed
     * addedImagePaths as AssignmentFile objects.
     */
    List<AssignmentFile> assignmentSubmittedFileDetailArrayList = new ArrayList<>();
    /**
     * Mixed list shown in the attached-files row: AssignmentFile entries for files already on the
     * server and Uri entries for files picked in this visit. prepareImageToUpload uploads only the
     * Uri entries.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();
    ArrayList<VideoRM> youtubeVideoList = new ArrayList<>();
    /**
     * setDefaultValuesFromIntent rewrites status ("pending" becomes "Submitted", empty or
     * "not-submitted" becomes "Not-Submitted") before initViewForDeadlineCrossed reads it.
     * canSubmitAfterDeadline and submission_needed are compared as the strings "1" and "0".
     */
    private String primaryColor, submissionDeadline, updatedDate, remarks, status, canSubmitAfterDeadline, assignmentSubmittedId, assignmentId,type="", submission_needed;
    private AssignmentAssignment assignmentAssignment;
    private AssignmentSubmitResponseModel assignmentSubmitResponseModel;
    private LinearLayout youtubeVideoLL;
    private int redoDueDay;
    private TextView redoDeadline;
    private SharedPreferences prefs;
    /**
     * enableSubmitAssignment and disableSubmitAssignment reassign isAddImageEnable. The other two
     * flags come from Intent extras and control the download menu item, how the link opens, and
     * secured viewing of files and videos.
     */
    private Boolean isAddImageEnable=true, isFromNotesFragment=false, isSecured=false;
    /**
     * Receives local broadcasts with action "1000" while registered. It shows their "title" and
     * "message" extras in a dialog whose only button just closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while the activity is finishing, because showing a dialog on a finishing
            // activity can fail for lack of a window.
            if (!AssignmentSubmitActivity.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AssignmentSubmitActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(AssignmentSubmitActivity.this.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        }
    };

    /**
     * Chosen once, when the class loads. Below API 33 it asks for storage read/write plus camera;
     * from 33 on it asks for the media image and video permissions plus camera. There are three
     * entries either way, and onRequestPermissionsResult relies on that when it reads
     * grantResults[0] to [2].
     */
    private static final String[] permissions = Build.VERSION.SDK_INT < 33
            ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA}
            : new String[]{Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};

    /**
     * Builds the screen in a fixed order. The theme color comes first because the status bar,
     * submit button and toolbar all parse it, and views are bound before the toolbar uses them.
     * The submitted-files adapter must exist before setDefaultValuesFromIntent fills it, and
     * setDefaultValuesFromIntent must run before prepareRecyclerView reads the tutor list it
     * loads. The deadline check comes last because disableSubmitAssignment looks at
     * addedImagePaths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_submit);
        assignmentAssignment = (AssignmentAssignment) getIntent().getSerializableExtra("AssignmentData");
        Utilities.showDebug("AssingmentData",new Gson().toJson(assignmentAssignment));
        bundle = getIntent().getExtras().getBundle("clickedAssignment");

        // The "type" extra must be present, since every later branch calls equalsIgnoreCase on it.
        // "assignments" and "notes" are the values tested.
        type = getIntent().getStringExtra("type");
        isFromNotesFragment = getIntent().getBooleanExtra("isFromNotesFragment", false);
        isSecured = getIntent().getBooleanExtra("isSecured", false);
        // These extras are read only for assignments. For notes they stay null, and the code that
        // dereferences them sits behind the same "assignments" test.
        if (type.equalsIgnoreCase("assignments")) {
            remarks = getIntent().getStringExtra("remarks");
            status = getIntent().getStringExtra("status");
            canSubmitAfterDeadline = getIntent().getStringExtra("canSubmitAfterDeadline");
            submissionDeadline = getIntent().getStringExtra("deadline");
            updatedDate = getIntent().getStringExtra("updatedDate");
            redoDueDay = getIntent().getIntExtra("redoDueDay", 0);
        }
        // Read for both types. initializeViews calls equalsIgnoreCase on it for assignments, so
        // the extra must be present there.
        submission_needed = getIntent().getStringExtra("submission_needed");

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        // The submitted-files row scrolls horizontally and uses the same spacing decoration as the
        // tutor files row.
        LinearLayoutManager filesRVLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvAddedAndSubmittedFiles.setLayoutManager(filesRVLayoutManager);
        rvAddedAndSubmittedFiles.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        // Read here because the adapter constructor needs it; setDefaultValuesFromIntent reads the
        // same extra again.
        assignmentSubmittedId = getIntent().getExtras().getString("assignmentSubmittedId");
        // The adapter receives the value isAddImageEnable holds at this moment; later
        // reassignments of the field swap in another Boolean and do not reach this argument. The
        // lambda runs when the adapter reports a removed file and drops the first entry of the
        // assignment's submitted-file list whose name matches, ignoring case.
        updateAddedImageForAssignmentRecyclerViewAdapter = new UpdateAddedImageForAssignmentRecyclerViewAdapter(this, assignmentSubmittedId, isAddImageEnable, (i, filename) -> {
            Utilities.showDebug("before-remove",""+assignmentAssignment.getAssignmentSubmittedFileList().size());
            for(AssignmentFile file: assignmentAssignment.getAssignmentSubmittedFileList()){
                if(file.getFile().equalsIgnoreCase(filename)){
                    assignmentAssignment.getAssignmentSubmittedFileList().remove(file);
                    // The loop must stop right after remove, because continuing a for-each over a
                    // list just modified throws ConcurrentModificationException.
                    break;
                }
            }
            Utilities.showDebug("after-remove",""+assignmentAssignment.getAssignmentSubmittedFileList().size());
        });

        rvAddedAndSubmittedFiles.setAdapter(updateAddedImageForAssignmentRecyclerViewAdapter);

        setDefaultValuesFromIntent();
        initializeListener();
        prepareRecyclerView();

        // Only notes get the video row.
        if(type.equalsIgnoreCase("notes")){
            prepareVideosRecyclerView();
        }

        initViewForDeadlineCrossed();
        // Permissions are requested after the screen is built, so a denial handled in
        // onRequestPermissionsResult can still finish it.
        getPermission();
    }

    /**
     * Copies the note's videos into youtubeVideoList and shows them in a horizontal row. When the
     * note's link points at YouTube, it also fetches that video's details so the link can appear
     * as one more video card instead of plain text.
     */
    private void prepareVideosRecyclerView() {
        for (int i=0; i < assignmentAssignment.getVideoList().size(); i++) {
            youtubeVideoList.add(assignmentAssignment.getVideoList().get(i));
        }
        youtubeVideoLL.setVisibility(View.VISIBLE);
        LinearLayoutManager filesRVLayoutManager = new LinearLayoutManager(AssignmentSubmitActivity.this, LinearLayoutManager.HORIZONTAL, false);
        youtubeVideoRv.setLayoutManager(filesRVLayoutManager);

        YoutubeVideoRvAdapter youtubeVideoRvAdapter = new YoutubeVideoRvAdapter(youtubeVideoList, isSecured);
        youtubeVideoRv.setAdapter(youtubeVideoRvAdapter);
        // Substring test only: any link containing "youtube" takes this path, and getVideoId reads
        // the id from the link.
        if(assignmentAssignment.getLink().contains("youtube")) {
            String APIKEY =AppConstants.DEVELOPER_KEY;
            // Calls the YouTube Data API v3 videos endpoint for the single id, asking for snippet,
            // contentDetails, statistics and status.
            String url = "https://www.googleapis.com/youtube/v3/videos?id="+ YoutubeVideoRvAdapter.getVideoId(assignmentAssignment.getLink()) + "&key="+ APIKEY+"&part=snippet,contentDetails,statistics,status";

            StringRequest jsonObjectRequest = new StringRequest(url,
                    response -> {
                        try
                        {
                            JSONObject rootObject = new JSONObject(response);
                            JSONArray array = rootObject.getJSONArray("items");
                            // Only the first item is read. An empty "items" array makes
                            // getJSONObject(0) throw a JSONException, which is caught below and
                            // leaves the link views visible.
                            JSONObject firstSnippetObject = array.getJSONObject(0).getJSONObject("snippet");
                            String title = firstSnippetObject.getString("title");
                            String thumbnail = firstSnippetObject.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                            // The card uses the API title and the original link. After it is
                            // added, the text link, its label and the open button are hidden so
                            // the video is not shown twice.
                            youtubeVideoRvAdapter.addData(new VideoRM(title,  assignmentAssignment.getLink()));
                            linkTv.setVisibility(View.GONE);
                            links.setVisibility(View.GONE);
                            linkButton.setVisibility(View.GONE);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        error.printStackTrace();
                    }
            );
            AppController.getInstance().addToRequestQueue(jsonObjectRequest);
            // Counts the YouTube link in advance because the request completes later. With two
            // attached videos, the label reads "Videos: (3)" before the response arrives.
            videosTv.setText("Videos: ("+(youtubeVideoList.size()+1)+")");
        } else {
            videosTv.setText("Videos: ("+(youtubeVideoList.size())+")");
        }
    }

    /**
     * Hides the download item when the screen was opened from the notes fragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_assignment_submit_activity, menu);
        if(isFromNotesFragment){
            menu.findItem(R.id.itDownload).setVisible(false);
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }
    /**
     * The receiver is registered in onResume and unregistered in both onPause and onStop, so
     * broadcasts are shown only between onResume and the next onPause.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver), new IntentFilter("1000"));
        super.onResume();
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
    /**
     * Asks for all three permissions together with request code 83, which
     * onRequestPermissionsResult matches. Nothing is requested when all are already granted.
     */
    public void getPermission() {
        // If we do not have permissions, request them.
        if (!checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 83);
        }
    }

    private void getThemeColor() {
        primaryColor = prefs.getString("primaryColor", "");
    }

    /**
     * Returns true only when every permission in the array is granted; an empty array gives true.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    /**
     * Handles the answer to request 83. When any of the three results is not granted, it either
     * sends the user to the app's settings page or closes the screen.
     * shouldShowRequestPermissionRationale returns false both before the first request and after
     * "don't ask again", so a false for any listed permission is treated as the cue to offer
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 83) {
            // grantResults.length > 0 guards against an empty result from an interrupted request.
            // Indexes 1 and 2 assume all three permissions were requested, which holds because
            // getPermission always sends the three-entry array.
            if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED)) {
                // check 'never ask again' checkbox
                if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE))  && Build.VERSION.SDK_INT < 33) {

                    // launch settings
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    // Settings branch for API levels below 33, keyed on camera and the two storage
                    // permissions.
                    builder.setCancelable(true);
                    builder.setMessage("You need to enable Storage and Camera permissions for this feature!")
                            .setPositiveButton(Html.fromHtml("<font color='#000000'>Go to settings</font>"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Opens this app's details page in system settings,
                                            // using a package: URI built from getPackageName().
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                            .show();
                } else if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_MEDIA_IMAGES))  && Build.VERSION.SDK_INT >= 33) {

                    // launch settings
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    // Settings branch for API level 33 and above, keyed on camera and media images.
                    builder.setCancelable(true);
                    builder.setMessage("You need to enable Storage and Camera permissions for this feature!")
                            .setPositiveButton(Html.fromHtml("<font color='#000000'>Go to settings</font>"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                            .show();
                } else
                {
                    // permissions denied
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED || grantResults[2] == PackageManager.PERMISSION_DENIED) {
                        // Reached when a permission is denied and no settings dialog applies: the
                        // screen closes and a toast explains why.
                        finish();
                        Toast.makeText(this, "Permission required for this feature!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    /**
     * Darkens the theme color through ColorGenerator and applies it to the status bar.
     * primaryColor must be a string Color.parseColor accepts, otherwise it throws.
     */
    private void setStatusBarColor() {
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    /**
     * Binds the views and makes a first visibility pass from type and submission_needed;
     * setDefaultValuesFromIntent and the deadline check adjust it later. The description box is
     * prefilled with any previously submitted description.
     */
    private void initializeViews() {
        videosTv = findViewById(R.id.videosTv);
        linkTv = findViewById(R.id.linktitle);
        noAssignmentsTV = findViewById(R.id.noAssignmentsTV);
        toolbar = findViewById(R.id.appreciationToolbar);
        title = findViewById(R.id.etAssignmentTitle);
        subject = findViewById(R.id.subject);
        description = findViewById(R.id.etAssignmentDescription);
        statusCardView = findViewById(R.id.statusCardView);
        links = findViewById(R.id.links);
        deadline = findViewById(R.id.deadline);
        redoDeadline = findViewById(R.id.redoDeadline);
        deadlineCrossedMessageView = findViewById(R.id.deadlineCrossedMessageView);
        noFileSubmitInRv = findViewById(R.id.noFileSubmitInRv);
        tvObtainedPoints = findViewById(R.id.tvObtainedPoints);
        statustv= findViewById(R.id.statustv);
        remarkstv = findViewById(R.id.remarkstv);
        statusSection = findViewById(R.id.statusSection);
        etDescription = findViewById(R.id.etDescription);
        descriptionTV = findViewById(R.id.descriptionTV);
        etDescription.setText(getIntent().getStringExtra("submitted_description"));
        submit = findViewById(R.id.submit);
        linkButton = findViewById(R.id.linkButton);
        add_image_card_view = findViewById(R.id.add_image_card_view);
        rvAssignmentFilesFromTutor = findViewById(R.id.recycler_view_view_assignment);
        rvAddedAndSubmittedFiles = findViewById(R.id.recycler_view_new_style);
        youtubeVideoRv = findViewById(R.id.youtubeVideoRv);
        youtubeVideoLL = findViewById(R.id.youtubeVideoLL);
        TextView tvAddFilesTitle = findViewById(R.id.tvAddFilesTitle);

        if(type.equalsIgnoreCase("assignments")){
            deadline.setVisibility(View.VISIBLE);
            tvAddFilesTitle.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            // "0" means nothing is handed in, so the submit button, status block and deadline are
            // hidden even for assignments.
            if(submission_needed.equalsIgnoreCase("0"))
            {
                submit.setVisibility(View.GONE);
                statusSection.setVisibility(View.GONE);
                deadline.setVisibility(View.GONE);
            }
        }else{
            // Notes have no submission, so every input, status and attached-file view is hidden.
            tvAddFilesTitle.setVisibility(View.GONE);
            deadline.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            rvAddedAndSubmittedFiles.setVisibility(View.GONE);
            add_image_card_view.setVisibility(View.GONE);
            etDescription.setVisibility(View.GONE);
            descriptionTV.setVisibility(View.GONE);
            remarkstv.setVisibility(View.GONE);
            statustv.setVisibility(View.GONE);
            statusCardView.setVisibility(View.GONE);
        }
        // SRC_IN replaces the color of the button background with the theme color while keeping
        // its shape.
        submit.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);
        submit.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Decides whether submission is open, but only for assignments that need a submission. If late
     * submission is allowed or the status is "Re-Do", submission opens regardless of the deadline.
     * Otherwise the deadline is parsed and compared with the current time, and a deadline that
     * cannot be parsed leaves submission open.
     */
    private void initViewForDeadlineCrossed() {
        if(type.equalsIgnoreCase("assignments")){
            if(submission_needed.equalsIgnoreCase("1")){
                // status has already been remapped by setDefaultValuesFromIntent, but "re-do"
                // keeps its received text, so this case-insensitive test still matches it.
                if(canSubmitAfterDeadline.equalsIgnoreCase("1") || status.equalsIgnoreCase("Re-Do")){
                    enableSubmitAssignment();
                } else{
                    Date date = null;
                    // A date without time (four-digit year, month 01 to 12, day 01 to 31) is taken
                    // as the last second of that day in the device time zone, so submission stays
                    // open through the due day.
                    if(submissionDeadline.matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date = simpleDateFormat.parse(submissionDeadline + " 23:59:59");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Anything else is parsed as date and time; a ParseException leaves date
                        // null.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            date = simpleDateFormat.parse(submissionDeadline);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if(date != null){
                        // The comparison is strictly after, so submission is still open at the
                        // exact deadline millisecond.
                        if(System.currentTimeMillis() > date.getTime()) {
                            disableSubmitAssignment();
                        } else{
                            enableSubmitAssignment();
                        }
                    } else{
                        enableSubmitAssignment();
                    }
                }
            }
        }
    }

    /**
     * Closed state: hides submit, shows the deadline message and locks the description. Already
     * submitted files stay visible; if there are none, the empty-files message takes the row's
     * place.
     */
    private void disableSubmitAssignment() {
        submit.setVisibility(View.GONE);
        deadlineCrossedMessageView.setVisibility(View.VISIBLE);
        etDescription.setEnabled(false);
        isAddImageEnable=false;
        if (addedImagePaths.size()>0) {
            noFileSubmitInRv.setVisibility(View.GONE);
            rvAddedAndSubmittedFiles.setVisibility(View.VISIBLE);
        } else {
            noFileSubmitInRv.setVisibility(View.VISIBLE);
            rvAddedAndSubmittedFiles.setVisibility(View.GONE);
        }
    }

    /**
     * Open state: the attached-files row is shown even when empty, and the deadline message is
     * hidden.
     */
    private void enableSubmitAssignment() {
        submit.setVisibility(View.VISIBLE);
        etDescription.setEnabled(true);
        isAddImageEnable=true;
        deadlineCrossedMessageView.setVisibility(View.GONE);
        noFileSubmitInRv.setVisibility(View.GONE);
        rvAddedAndSubmittedFiles.setVisibility(View.VISIBLE);
    }

    private void initializeListener() {
        submit.setOnClickListener(this);
    }

    /**
     * The title depends on type. The toolbar gets the theme color only when an action bar exists.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if(type.equalsIgnoreCase("assignments")){
                setTitle(getResources().getString(R.string.assignmentsubmit));
            }
            else {
                setTitle("Detail");
            }

            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Fills the texts from the Intent extras and, for assignments, the status, points, remarks and
     * already submitted files. The "title", "description", "link" and "deadline" extras must be
     * present for both types, since isEmpty and matches are called on them directly.
     */
    private void setDefaultValuesFromIntent() {
        subject.setText(getIntent().getExtras().getString("subject"));

        if(type.equalsIgnoreCase("assignments")){
            if(submission_needed.equalsIgnoreCase("1")){
                // Case-insensitive status mapping: "pending" is shown and stored as "Submitted",
                // "re-do" and "approved" keep their text, and "not-submitted" or empty become
                // "Not-Submitted". Any other value leaves the label untouched.
                if (status.equalsIgnoreCase("pending")){
                    status = "Submitted";
                    statustv.setText("Submitted");
                    statustv.setTextColor(getResources().getColor(R.color.assignment_not_submitted));
                } else if (status.equalsIgnoreCase("re-do")){
                    statustv.setText(status);
                    statustv.setTextColor(getResources().getColor(R.color.assignment_redo));
                } else if (status.equalsIgnoreCase("not-submitted")|status.equalsIgnoreCase("")) {
                    status = "Not-Submitted";
                    statustv.setText("Not-Submitted");
                    statustv.setTextColor(getResources().getColor(R.color.assignment_pending));
                } else if (status.equalsIgnoreCase("approved")){
                    statustv.setText(status);
                    statustv.setTextColor(getResources().getColor(R.color.assignment_approved));
                }

                // Points are shown only when "obtained_points" is present, not empty and not "0".
                // For example, obtained "8" with points "10" shows "Point: 8 out of 10".
                if(getIntent().hasExtra("obtained_points") && !getIntent().getStringExtra("obtained_points").equalsIgnoreCase("") && !getIntent().getStringExtra("obtained_points").equalsIgnoreCase("0")){
                    tvObtainedPoints.setText("Point: "+getIntent().getStringExtra("obtained_points")+" out of "+getIntent().getStringExtra("points"));
                    tvObtainedPoints.setVisibility(View.VISIBLE);
                } else{
                    tvObtainedPoints.setVisibility(View.GONE);
                }
            } else{
                submit.setVisibility(View.GONE);
                statusCardView.setVisibility(View.GONE);
                statusSection.setVisibility(View.GONE);
                findViewById(R.id.tvAddFilesTitle).setVisibility(View.GONE);
                add_image_card_view.setVisibility(View.GONE);
                descriptionTV.setVisibility(View.GONE);
                etDescription.setVisibility(View.GONE);
                deadline.setVisibility(View.GONE);
            }

            // remarks must be non-null here. Non-empty remarks are shown after a black "Remarks:"
            // prefix rendered from HTML.
            if(remarks.isEmpty()){
                remarkstv.setVisibility(View.GONE);
            } else{
                remarkstv.setText(Html.fromHtml("<font color=#000000>Remarks:  </font>"+remarks));
            }

            // The extra must hold a List of AssignmentFile. Each submitted file becomes an entry
            // in addedImagePaths, with its caption at the same index in captionList.
            assignmentSubmittedFileDetailArrayList = (List<AssignmentFile>) getIntent().getExtras().getSerializable("fileSubmittedlist");
            if(assignmentSubmittedFileDetailArrayList.size()>0) {
                addedImagePaths.addAll(assignmentSubmittedFileDetailArrayList);
                for (int i=0; i<assignmentSubmittedFileDetailArrayList.size(); i++) {
                    captionList.add(assignmentSubmittedFileDetailArrayList.get(i).getCaption());
                }
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            }
        }

        if (getIntent().getExtras().getString("title").isEmpty()) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(getIntent().getExtras().getString("title"));
        }

        if (getIntent().getExtras().getString("description").isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setText(getIntent().getExtras().getString("description"));
        }

        if (getIntent().getExtras().getString("link").isEmpty()) {
            links.setVisibility(View.GONE);
            linkTv.setVisibility(View.GONE);
            linkButton.setVisibility(View.GONE);
        } else {
            // Secured notes open the link inside WebActivityReadingMaterial through the button and
            // hide the raw link text. Otherwise the link is shown as clickable text and the button
            // is hidden.
            if(isFromNotesFragment && isSecured) {
                linkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AssignmentSubmitActivity.this, WebActivityReadingMaterial.class);
                        intent.putExtra("link", getIntent().getExtras().getString("link"));
                        startActivity(intent);
                    }
                });
                links.setVisibility(View.GONE);
            } else {
            links.setText(getIntent().getExtras().getString("link"));
            links.setMovementMethod(LinkMovementMethod.getInstance());
            links.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent l = new Intent(Intent.ACTION_VIEW);
                        // Opens whatever the TextView currently shows with ACTION_VIEW. When no
                        // app can handle it, startActivity throws and the "Invalid link" toast
                        // appears.
                        l.setData(Uri.parse(String.valueOf(links.getText())));

                        startActivity(l);
                    } catch (Exception e) {
                        Toast.makeText(AssignmentSubmitActivity.this, "Invalid link", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            });
                linkButton.setVisibility(View.GONE);
            }
        }

        if(getIntent().getExtras().getString("deadline").matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")){
            deadline.setText("Deadline: "+Utilities.formatToClientDate(getIntent().getExtras().getString("deadline")));
        } else {
            deadline.setText("Deadline: "+Utilities.convertIntoDateAndTime(getIntent().getExtras().getString("deadline")));
        }

        // Read again here after onCreate; both reads take the same extra.
        assignmentSubmittedId = getIntent().getExtras().getString("assignmentSubmittedId");
        assignmentId = getIntent().getExtras().getString("assignmentId");

        // Replaces the initial empty list. prepareRecyclerView runs after this and calls isEmpty
        // on it, so the extra must be present.
        assignmentFileDetailArrayList = (List<AssignmentFile>) getIntent().getExtras().getSerializable("filelist");
    }

    /**
     * Shows the tutor's files in a spaced horizontal list, or the empty message when there are
     * none. The security flag is handed to the adapter before the adapter is attached.
     */
    private void prepareRecyclerView() {

        if (assignmentFileDetailArrayList.isEmpty()) {
            noAssignmentsTV.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager filesRVLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvAssignmentFilesFromTutor.setLayoutManager(filesRVLayoutManager);
            rvAssignmentFilesFromTutor.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
            assignmentViewerRecyclerViewAdapter = new AssignmentViewerRecyclerViewAdapter(this, assignmentFileDetailArrayList);
            assignmentViewerRecyclerViewAdapter.checkSecurity(isSecured);
            rvAssignmentFilesFromTutor.setAdapter(assignmentViewerRecyclerViewAdapter);
        }
    }

    /**
     * Returns result code 223 with the submit response and the assignment. The response is null
     * when nothing was submitted in this visit, and the assignment's submitted-file list may have
     * lost entries through the adapter's remove callback.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("submittedAssignment",assignmentSubmitResponseModel);
        intent.putExtra("updatedAssignment",assignmentAssignment);
        setResult(223, intent);
        super.onBackPressed();

    }

    /**
     * Home returns the same 223 result as back and closes the screen. Download saves the tutor's
     * files and the assignment details for offline use. super.onOptionsItemSelected is still
     * called after either case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:{
                Intent intent = new Intent();
                intent.putExtra("submittedAssignment",assignmentSubmitResponseModel);
                intent.putExtra("updatedAssignment",assignmentAssignment);
                setResult(223, intent);
                finish();
            }
            break;

            case R.id.itDownload:
                if (assignmentFileDetailArrayList.size() > 0){
                    // ProgressDialog.show already displays the dialog. It stays up until every
                    // download succeeds or one fails.
                    final ProgressDialog dialogBox = ProgressDialog.show(this, "", "Downloading. Please wait...", true);
                    dialogBox.show();
                    // Filled mostly from the Intent extras rather than from fields, plus the
                    // late-submission flag, redo due day and updated date read in onCreate.
                    DownloadedAssignmentModel downloadedAssignmentModel = new DownloadedAssignmentModel();
                    Bundle extras = getIntent().getExtras();
                    downloadedAssignmentModel.setAssignment_id(assignmentId);
                    downloadedAssignmentModel.setDeadline(extras.getString("deadline"));
                    downloadedAssignmentModel.setDescription(extras.getString("description"));
                    downloadedAssignmentModel.setLink(extras.getString("link"));
                    downloadedAssignmentModel.setSubmission_needed(extras.getString("submission_needed"));
                    downloadedAssignmentModel.setAssignmentSubmittedId(extras.getString("assignmentSubmittedId"));
                    downloadedAssignmentModel.setSubject(extras.getString("subject"));
                    downloadedAssignmentModel.setTitle(extras.getString("title"));
                    downloadedAssignmentModel.setChecked_status(extras.getString("status"));
                    downloadedAssignmentModel.setObtained_points(extras.getString("obtained_points"));
                    downloadedAssignmentModel.setCanSubmitAfterDeadline(canSubmitAfterDeadline);
                    downloadedAssignmentModel.setRedoDueDay(redoDueDay);
                    downloadedAssignmentModel.setUpdatedDate(updatedDate);

                    final List<DownloadedAssignmentModel.DownloadedAssignmentFile> downloadedAssignmentFiles = new ArrayList<>();
                    for (final AssignmentFile assignmentFile : assignmentFileDetailArrayList) {
                        // The local file name is the last path segment of the file URL; for
                        // example, ".../files/notes.pdf" is saved as "notes.pdf".
                        String[] strarray = assignmentFile.getFile().split("/");
                        new FileDownloader(new FileDownloader.DownloadSuccessListener() {
                            @Override
                            public void onSuccess(Uri uri) {
                                downloadedAssignmentFiles.add(new DownloadedAssignmentModel.DownloadedAssignmentFile(assignmentFile.getCaption(), assignmentFile.getType(), assignmentFile.getFile(), uri.getPath()));
                                // Each file downloads through its own FileDownloader, so successes
                                // are counted in the field i. Entries reach
                                // downloadedAssignmentFiles in the order the callbacks arrive.
                                i++;
                                // When the count equals the number of tutor files, every file has
                                // succeeded. The model is then saved as an assignment or as notes
                                // according to type, and the counter is reset for the next
                                // download.
                                if(i == assignmentFileDetailArrayList.size()){
                                    dialogBox.dismiss();
                                    downloadedAssignmentModel.setFileList(downloadedAssignmentFiles);
                                    if(type.equalsIgnoreCase("assignments")){
                                        new AssignmentUtil().saveDownloaded(downloadedAssignmentModel);
                                    } else{
                                        new AssignmentUtil().saveDownloadedNotes(downloadedAssignmentModel);
                                    }
                                    Toast.makeText(AssignmentSubmitActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                                    i = 0;
                                }
                            }

                            @Override
                            public void onFailure() {
                                // A failure dismisses the dialog and resets the shared counter.
                                dialogBox.dismiss();
                                i = 0;
                                Toast.makeText(AssignmentSubmitActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }).execute(assignmentFile.getFile(), strarray[strarray.length - 1]);
                    }
                } else {
                    Toast.makeText(this, "No files to download", Toast.LENGTH_SHORT).show();
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Shared success counter for the download callbacks in onOptionsItemSelected, reset to 0 after
     * a completed or failed batch.
     */
    int i=0;
    /**
     * Adds picked files to addedImagePaths from several pickers, each identified only by its
     * request code. Every file is paired with an empty caption, and the whole list is handed to
     * the adapter again. Codes 27 and 42141 require RESULT_OK. Codes 999 and 126 do not, but their
     * bodies are wrapped in try/catch, so a missing data Intent ends in a caught exception.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> selectedImagePath = data.getParcelableArrayListExtra("intent_path");
            for (Uri path : selectedImagePath){
                Log.e("before uri", path.toString());
                // Content Uris are resolved to a file path and turned into file Uris, so
                // FileHelper.createFile later receives a plain file.
                String path1 = FilePath.getPath(this, path);
                Log.e("path is",path1.toString());
                Uri uri = Uri.fromFile(new File(path1));
                Log.e("after uri", uri.toString());
                addedImagePaths.add(uri);
                captionList.add("");
            }
            updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }

        // This result carries a single Uri in data.getData(), which is resolved to a file path in
        // the same way as the code 27 branch.
        if (requestCode == 999) {

            try {
                String path = FilePath.getPath(this,data.getData());
                Uri uri = Uri.fromFile(new File(path));
                addedImagePaths.add(uri);
                captionList.add("");
                updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This picker returns plain file paths under "EXTRA_IMAGE_PATH", which are wrapped into
        // file Uris.
        if (requestCode == 42141 && resultCode == RESULT_OK) {

            ArrayList<String> imagePaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String path:imagePaths){
                Log.e("path is",path.toString());
                Uri uri = Uri.fromFile(new File(path));
                Log.e("before uri",uri.toString());
                addedImagePaths.add(uri);
                captionList.add("");
            }

            updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
        }
        // Only PDF, PNG and JPG are accepted. The picked Uri is checked first as returned; if its
        // extension is none of these, it is resolved to a file path and checked again. Anything
        // else triggers a toast and is not added.
        if (requestCode == 126) {
            try {
                Uri uri = data.getData();
                if (Utilities.checkFileType(uri).equalsIgnoreCase(".pdf")|| Utilities.checkFileType(uri).equalsIgnoreCase(".png")|| Utilities.checkFileType(uri).equalsIgnoreCase(".jpg")) {
                    addedImagePaths.add(uri);
                    captionList.add("");
                    updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
                } else {
                    String path = FilePath.getPath(this,data.getData());
                    Uri uri2 = Uri.fromFile(new File(path));
                    if (Utilities.checkFileType(uri2).equalsIgnoreCase(".pdf")|| Utilities.checkFileType(uri2).equalsIgnoreCase(".png")|| Utilities.checkFileType(uri2).equalsIgnoreCase(".jpg")) {
                        addedImagePaths.add(uri2);
                        captionList.add("");
                        updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
                    } else {
                        Toast.makeText(this, "Please select Image or PDF",Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the submit button is wired to this listener, and submission starts only after the user
     * confirms with yes.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.submit) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Submit Assignment");
            builder.setMessage("Are you sure you want to submit?");
            builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
                sendAssignmentV2();
            });
            builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Clears the shared file and caption lists when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        captionList.clear();
        addedImagePaths.clear();
    }

    /**
     * Shows a non-cancellable progress dialog and starts the upload chain. The same dialog is
     * passed along and dismissed by whichever step ends the chain.
     */
    private void sendAssignmentV2() {
        final ProgressDialog imageProgressDialog = new ProgressDialog(this);
        imageProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress));
        imageProgressDialog.setMessage("Submitting Assignment");
        imageProgressDialog.setCancelable(false);
        imageProgressDialog.setCanceledOnTouchOutside(false);
        imageProgressDialog.show();
        List<String> urlList = new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        prepareImageToUpload(imageProgressDialog);
    }

    /**
     * Sends the assignment id, the description text, the uploaded public URLs and the whole
     * captionList to the server through S3FileUpload. On success, the response's file list
     * replaces the local state, so those files count as already submitted and are not uploaded
     * again.
     */
    private void sendAssignmentToServer(List<String> filePathList, ProgressDialog imageProgressDialog) {
        Utilities.showDebug("submit","server");
        S3FileUpload s3FileUpload = new S3FileUpload();
        s3FileUpload.uploadAssignmentVedaServer(assignmentId, etDescription.getText().toString(), filePathList, captionList, new S3FileUpload.AssignmentSubmittedListener() {
            @Override
            public void onUploaded(String response) {
                imageProgressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Utilities.showDebug("submitted response",response);

                    // The server's "status" is compared as text, so "true" in any letter case
                    // counts as success. Any other value shows the server message as a warning
                    // toast.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        FileHelper.deleteTempFiles();
                        // Parsed from the response's "data" field; onBackPressed returns this
                        // model to the caller.
                        assignmentSubmitResponseModel = new GsonBuilder().create().fromJson(jsonObject.getString("data"), new TypeToken<AssignmentSubmitResponseModel>() {}.getType());

                        // Both lists are rebuilt together so captions stay aligned with files by
                        // index.
                        addedImagePaths.clear();
                        captionList.clear();
                        addedImagePaths.addAll(assignmentSubmitResponseModel.getFilesList());
                        for (AssignmentFile file: assignmentSubmitResponseModel.getFilesList()) {
                            if(file.getCaption().equalsIgnoreCase("")){
                                captionList.add("");
                            } else{
                                captionList.add(file.getCaption());
                            }
                        }
                        updateAddedImageForAssignmentRecyclerViewAdapter.addImagePaths(addedImagePaths);
                        statustv.setText("Submitted");
                        statustv.setTextColor(getResources().getColor(R.color.assignment_not_submitted));
                        // Dismissing this dialog calls onCustomDialogDismiss, which runs
                        // onBackPressed and so returns the new submission to the caller.
                        CustomAlertDialog alertDialog = new CustomAlertDialog(AssignmentSubmitActivity.this, AssignmentSubmitActivity.this::onCustomDialogDismiss);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        alertDialog.setTitleText(jsonObject.getString("message"));
                        // Drops the reminder alarms stored for this assignment's id once it has
                        // been submitted.
                        cancelParticularScheduleAlarm(assignmentAssignment.getId());

                    } else {
                        Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On a failed request the dialog closes and nothing else changes, so the picked files
            // stay in place for another attempt.
            @Override
            public void onError() {
                imageProgressDialog.dismiss();
            }
        });
    }

    /**
     * Cancels the two reminder alarms of one assignment and removes its id from the set stored
     * under "assignment" plus the student id. Each alarm is matched by a PendingIntent with the
     * same target and flags and a request code of the id, or of the id with "1" appended; for
     * example, id "57" gives request codes 57 and 571.
     */
    private void cancelParticularScheduleAlarm(String id) {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        Intent assignmentReminderIntent = new Intent(this, AssignmentReminderService.class);
        Set<String> scheduledIdsSet;

        // work on a copy: the set returned by SharedPreferences must not be modified
        scheduledIdsSet = new HashSet<>(prefs.getStringSet("assignment" + prefs.getString("studentId", ""), new HashSet<>()));
        // Iterates over a snapshot list so that removing from scheduledIdsSet inside the loop does
        // not disturb the iteration.
        for (String idInString : new ArrayList<>(scheduledIdsSet)) {
            if (idInString.equalsIgnoreCase(id)) {
                // AlarmManager.cancel matches an equal PendingIntent, meaning the same request
                // code and an Intent with the same component. FLAG_IMMUTABLE or FLAG_MUTABLE is
                // required for PendingIntents from API 31 on.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Integer.parseInt(idInString), assignmentReminderIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, Integer.parseInt(idInString + "1"), assignmentReminderIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    alarmManager.cancel(pendingIntent);
                    alarmManager.cancel(pendingIntent1);
                    // The id leaves the stored set only when both cancels ran without throwing.
                    scheduledIdsSet.remove(idInString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The edited copy is written back asynchronously with apply, even when no id matched.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet("assignment" + prefs.getString("studentId", ""), scheduledIdsSet);
        editor.apply();
    }

    /**
     * On the io scheduler, copies each newly picked file (Uri entries only) into a File through
     * FileHelper, converting HEIC to JPG and compressing JPG. It then hands the files and their
     * names to uploadImageToS3 on the main thread. AssignmentFile entries are already on the
     * server and are skipped.
     */
    private void prepareImageToUpload(ProgressDialog imageProgressDialog) {
        Observable.fromCallable(() -> {
            List<File> imageFileList = new ArrayList<>();
            List<String> imageFileNameList = new ArrayList<>();
            for (Object object : addedImagePaths) {
                if (object instanceof Uri){
                    Uri uri = (Uri) object;
                    String extension = Utilities.checkFileType(uri);
                    File file = FileHelper.createFile(extension, uri);
                    // HEIC is converted to JPG and then compressed as JPG.
                    if (extension.equalsIgnoreCase(".heic")) {
                        file = ImageUtil.convertToJpg(file, file.getAbsolutePath());
                        file = ImageUtil.compressImage(file, ".jpg");
                    }
                    // Tests the original extension, so a converted HEIC file is not compressed a
                    // second time here. PNG and PDF files are uploaded as copied.
                    if (extension.equalsIgnoreCase(".jpg")) {
                        file = ImageUtil.compressImage(file, extension);
                    }
                    imageFileList.add(file);
                    imageFileNameList.add(file.getName());
                }
            }
            ImageCompressModel imageCompressModel = new ImageCompressModel(imageFileList, imageFileNameList);
            return imageCompressModel;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ImageCompressModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ImageCompressModel imageCompressModel) {
                uploadImageToS3(imageCompressModel, imageProgressDialog);
            }

            @Override
            public void onError(Throwable e) {
                imageProgressDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * When there are files to send, uploads them all through S3FileUpload and updates the dialog
     * with the running count, for example "Uploading..  2/5". The public URL of each uploaded file
     * goes into the path list for sendAssignmentToServer. An upload error only closes the dialog,
     * so nothing reaches the server.
     */
    private void uploadImageToS3(ImageCompressModel imageCompressModel, ProgressDialog imageProgressDialog) {
        if (imageCompressModel.getFileNameList().size() > 0) {
            imageProgressDialog.setMessage("Uploading 1/" + imageCompressModel.getFileNameList().size());
            S3FileUpload s3FileUpload = new S3FileUpload();
            s3FileUpload.uploadAssignmentVolley(imageCompressModel.getFileNameList(), imageCompressModel.getFileList(), new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> data) {
                    List<String> filePathList = new ArrayList<>();
                    for (S3SignedUrlModel signedUrlModel : data) {
                        filePathList.add(signedUrlModel.getPublic_url());
                    }
                    sendAssignmentToServer(filePathList, imageProgressDialog);
                }

                @Override
                public void onFileUploaded(int filesUploaded) {
                    imageProgressDialog.setMessage("Uploading..  " + filesUploaded + "/" + imageCompressModel.getFileNameList().size());
                }

                @Override
                public void onUploadError() {
                    imageProgressDialog.dismiss();
                }

                @Override
                public void onUploadFailedInitially() {
                    imageProgressDialog.dismiss();
                }
            });
        } else {
            // With no new files the assignment is still submitted, using an empty path list, so
            // only the description and captions go to the server.
            List<String> filePathList = new ArrayList<>();
            sendAssignmentToServer(filePathList, imageProgressDialog);
        }
    }

    /**
     * Called by CustomAlertDialog after a successful submit. It goes through onBackPressed so the
     * 223 result is set before the screen closes.
     */
    @Override
    public void onCustomDialogDismiss() {
        onBackPressed();
    }
}
