/*
 * Shows the signed-in user's leave notes and lets them send a new one with file attachments.
 * onCreate reads the theme colour and user name from the default SharedPreferences and sets up the
 * views. prepareLeaveNoteRecyclerView then shows the cached JSON stored under "attendanceNote"
 * plus the user name and refreshes it from the server. The options menu opens prepareDialog, a
 * form whose attachments arrive through onActivityResult into two index-aligned lists,
 * addedImagePaths and captionList. Pressing send chains prepareImageToUpload (background
 * preparation), uploadImageToS3 and sendLeaveNoteToServer, which posts the note and reloads the
 * list. A LocalBroadcastManager receiver shows incoming notifications as alerts while the activity
 * is started.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AbsentNoteListAdapter;
import com.alridex.veda.adapter.AddedImageVedaAdapter;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.eclassroom.model.ImageCompressModel;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.json.GetAttendanceNote;
import com.alridex.veda.json.SendAttendanceNote;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AttendanceModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Actions come from the options menu and from lambdas set inside prepareDialog; the
 * OnClickListener method only reads the view id.
 */
public class AbsentNote extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView absentNoteList;
    private Toolbar toolbar;
    private String userName;
    private SharedPreferences sharedPreferences;
    private String primaryColor;
    /**
     * Both no-data layouts are always shown or hidden together by setLayoutVisibility, opposite to
     * the note list.
     */
    private RelativeLayout no_data_placeholder,parentNoDataRL;
    /**
     * In onCreate this whole array is requested with request code 83 whenever
     * Utilities.checkPermissions reports that any of them is missing.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Final so the adapter set in getAttendanceNoteFromJson keeps pointing at the same instance,
     * which is cleared and refilled on every parse; setLayoutVisibility decides from its size. The
     * refresh after sending builds a separate list, so this one keeps its earlier content until
     * the next getAttendanceNoteFromJson.
     */
    private final List<AttendanceModel> attendanceModelList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abscent);

        // userName must be read before prepareLeaveNoteRecyclerView, because every cache key and
        // the login flag are built as a fixed prefix plus this name.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userName = sharedPreferences.getString("userName","");
        // getThemeColor has to run before setStatusBarColor and configureToolbar, since both parse
        // primaryColor.
        getThemeColor();

        setStatusBarColor();
        // initializeViews must come before configureToolbar and the RecyclerView setup below,
        // which use the views it looks up.
        initializeViews();
        configureToolbar();
        absentNoteList.setLayoutManager(new LinearLayoutManager(this));
        absentNoteList.setHasFixedSize(false);
        absentNoteList.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        // The permission request does not block: loading the notes continues at once whatever the
        // user answers.
        if(!Utilities.checkPermissions(this,permissions))
            ActivityCompat.requestPermissions(this, permissions, 83);

        // Runs last so the RecyclerView already has its layout manager and decoration when an
        // adapter is attached.
        prepareLeaveNoteRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // The menu's newAppreciation item is what onOptionsItemSelected maps to prepareDialog.
        getMenuInflater().inflate(R.menu.menu_new_appreciation_student, menu);
        return true;
    }

    /**
     * generateDarkColor returns an HSV float array, which Color.HSVToColor turns back into the
     * packed colour that the status bar needs.
     */
    private void setStatusBarColor() {

        // set status bar color
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.absentToolbar);
        absentNoteList = findViewById(R.id.absent_note_list);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        parentNoDataRL = findViewById(R.id.parentNoDataRL);
    }
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Toolbar colour and title are only set when an action bar exists after
            // setSupportActionBar.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.leaveNote));
        }
    }
    @Override
    protected void onStop() {
        // The receiver is registered in onResume and removed in both onPause and onStop.
        super.onStop();
        //unregister
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }
    @Override
    protected void onResume() {
        //register
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }
    @Override
    protected void onPause() {
        //unregister
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }
    /**
     * Turns each matching broadcast into an alert whose title and message come from the intent's
     * "title" and "message" extras.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog while the activity is finishing, since showing one on a closing
            // window would fail.
            if(!AbsentNote.this.isFinishing()){
                AlertDialog.Builder builder = new AlertDialog.Builder(AbsentNote.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The empty lambda still closes the alert, because AlertDialog buttons dismiss
                // their dialog by default.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {

                });
                builder.create().show();
            }

        }
    };


    private void getThemeColor() {
        // Shared by the status bar, toolbar and dialog colouring; each of them parses this string
        // with Color.parseColor.
        primaryColor = sharedPreferences.getString("primaryColor","");
    }

    /**
     * Shows cached notes at once, then, when online, replaces them with a fresh server copy. A
     * user who is not logged in only gets a warning toast, and the list and placeholder are left
     * untouched.
     */
    private void prepareLeaveNoteRecyclerView() {

        String app_user_id = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        String deviceToken = sharedPreferences.getString("device_token", "");
        if (!sharedPreferences.getBoolean("loggedIn" + userName, false)) {
            Utilities.CustomToast.show(getResources().getString(R.string.loginFirst), Utilities.CustomToast.WARNING);
            return;
        }
        // The cached copy is parsed first so notes appear without waiting on the network.
        if(sharedPreferences.contains("attendanceNote" +userName)){
            getAttendanceNoteFromJson();
            setLayoutVisibility();
        }
        // Offline, the cached result from above is all the user sees, and no progress dialog is
        // shown.
        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custom_progress));
            dialog.setMessage(getResources().getString(R.string.gettingLeaveNotes));
            dialog.show();
            new GetAttendanceNote().getAttendanceNoteFromServer(deviceToken, app_user_id, publicKey, (status, responseJson) -> {
                // A "logout" reply first clears the login, then is still cached and parsed; it is
                // not a JSON array, so parsing throws, the caught exception leaves the list empty,
                // and the placeholder is shown.
                if (status.equals("true")){
                    if(responseJson.equalsIgnoreCase("logout")){
                            new UserUtil().removeUnauthorizedLogin(AbsentNote.this);
                    }
                    // Storing before parsing means getAttendanceNoteFromJson always reads what was
                    // just received, and the next launch starts from this copy.
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("attendanceNote" + userName, responseJson);
                    editor.apply();
                    getAttendanceNoteFromJson();
                    setLayoutVisibility();
                }
                // Dismissed whatever the status, so a failed fetch still closes the spinner and
                // leaves the cached list in place.
                dialog.dismiss();
            });
        }
    }

    /**
     * Rebuilds attendanceModelList from the cached JSON array, each note read by
     * parseAttendanceNote. A JSONException stops the loop and keeps the notes parsed before the
     * bad one.
     */
    private void getAttendanceNoteFromJson() {
        String attendanceJson = sharedPreferences.getString("attendanceNote" + userName, "");
        attendanceModelList.clear();
        try {
            JSONArray jsonArray = new JSONArray(attendanceJson);
            for (int k = 0; k < jsonArray.length(); k++) {
                attendanceModelList.add(parseAttendanceNote(jsonArray.getJSONObject(k)));
                // A new adapter is set on each pass, so the one left in place after the loop holds
                // the full list.
                absentNoteList.setAdapter(new AbsentNoteListAdapter(AbsentNote.this, attendanceModelList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one note object. id, cause, detail, added_date, absent_from, absent_to, remarks and
     * images are required; approved_status is optional and becomes an empty string.
     */
    private AttendanceModel parseAttendanceNote(JSONObject jsonObject) throws JSONException {
        AttendanceModel attendanceModel = new AttendanceModel();
        attendanceModel.setId(jsonObject.getString("id"));
        attendanceModel.setCause(jsonObject.getString("cause"));
        attendanceModel.setDetail(jsonObject.getString("detail"));
        attendanceModel.setAddedDate(jsonObject.getString("added_date"));
        attendanceModel.setAbsentFrom(jsonObject.getString("absent_from"));
        attendanceModel.setAbsentTo(jsonObject.getString("absent_to"));
        attendanceModel.setRemarks(jsonObject.getString("remarks"));
        if(jsonObject.has("approved_status")){
            attendanceModel.setApprovedStatus(jsonObject.getString("approved_status"));
        }else{
            attendanceModel.setApprovedStatus("");
        }
        ArrayList<AssignmentFile> files = new ArrayList<>();
        JSONArray jsonArrayImages = jsonObject.getJSONArray("images");
        // Each entry of "images" supplies a caption and a file path, wrapped in an
        // AssignmentFile so the list adapter can show it.
        for (int i = 0; i < jsonArrayImages.length(); i++) {
            String caption = jsonArrayImages.getJSONObject(i).getString("caption");
            String imagePath = jsonArrayImages.getJSONObject(i).getString("file");
            files.add(new AssignmentFile(caption, "",imagePath));
        }
        attendanceModel.setImageList(files);
        return attendanceModel;
    }

    /**
     * Builds the new-note form as a full-width dialog anchored to the bottom of the screen.
     * Attachments from any earlier form are cleared first and a new attachment adapter is bound,
     * so every form starts empty.
     */
    private void prepareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.absent_note_detail_dialog, null);
        builder.setView(view);
        TextView title = view.findViewById(androidx.media.R.id.title);
        final EditText cause = view.findViewById(R.id.cause);
        final EditText details = view.findViewById(R.id.details);
        final Spinner from_date = view.findViewById(R.id.from_date);
        final Spinner to_date = view.findViewById(R.id.to_date);
        rvAddedAndSubmittedFiles = view.findViewById(R.id.recycler_view_new_style);
        // Both lists are cleared together to keep them aligned by index: caption i belongs to
        // attachment i.
        captionList.clear();
        addedImagePaths.clear();
        prepareAddImageAdapter();
        Button send = view.findViewById(R.id.send);
        title.setBackgroundColor(Color.parseColor(primaryColor));
        send.setBackgroundColor(Color.parseColor(primaryColor));

        // The first item, "Date", is a placeholder; the send handler compares the selection with
        // this exact string to detect that no date was picked. With 32 dates each spinner holds 33
        // items.
        ArrayAdapter<String> fromDateAdapter = new SpinnerAdapter(this).spinnerAdapter();
        from_date.setTag(getResources().getString(R.string.from1));
        // Each spinner gets its own list, computed from the current time when the dialog opens.
        List<String> dates = prepareSpinnerView();
        fromDateAdapter.add("Date");
        for (int i = 0; i < dates.size(); i++) {
            fromDateAdapter.add(dates.get(i));
        }
        from_date.setAdapter(fromDateAdapter);

        ArrayAdapter<String> toDateAdapter = new SpinnerAdapter(this).spinnerAdapter();
        to_date.setTag(getResources().getString(R.string.to1));
        List<String> dates1 = prepareSpinnerView();
        toDateAdapter.add("Date");
        for (int i = 0; i < dates1.size(); i++) {
            toDateAdapter.add(dates1.get(i));
        }
        to_date.setAdapter(toDateAdapter);
        final AlertDialog dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Width and height are set on the window itself, while gravity and flags go through the
        // copied attributes and are applied by setAttributes.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        wlp.gravity = Gravity.BOTTOM;
        // Clearing only the FLAG_DIM_BEHIND bit leaves the screen behind the dialog undimmed and
        // keeps every other window flag as it was.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.show();
        // The login flag is checked again at send time, because the form can stay open while the
        // login state changes.
        send.setOnClickListener(v -> {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AbsentNote.this);
                if (!sharedPreferences.getBoolean("loggedIn" + userName, false)) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(AbsentNote.this);
                builder1.setMessage(getResources().getString(R.string.loginToSend));
                builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> dialog1.dismiss());
                builder1.create().show();
                return;
            }
            String cause_tv = cause.getText().toString();
            String details_tv = details.getText().toString();
            // Only completely empty fields are rejected; text made only of spaces passes this
            // check.
            if (!details_tv.equals("") && !cause_tv.equals("")) {
                // Either spinner still on the placeholder stops the send with a prompt; the order
                // of the two dates is not compared here.
                if (from_date.getSelectedItem().toString().equals("Date") || to_date.getSelectedItem().toString().equals("Date")) {
                    setAlert("Please select the dates");
                    return;
                }
                String app_user_io = sharedPreferences.getString("app_user_id", "");
                String publicKey = sharedPreferences.getString("publicKey", "");
                ProgressDialog dialog2 = new ProgressDialog(AbsentNote.this);
                dialog2.setIndeterminateDrawable(ContextCompat.getDrawable(AbsentNote.this, R.drawable.custom_progress));
                dialog2.setMessage(getResources().getString(R.string.sendingLeaveNote));
                dialog2.show();
                // The dates are passed in their display form of weekday, month, day and year, and
                // sendLeaveNoteToServer converts them with convertAbsentNoteDate. The form dialog
                // is passed along so the final alert can close it.
                prepareImageToUpload(dialog, dialog2,cause_tv, details_tv,
                        from_date.getSelectedItem().toString(), to_date.getSelectedItem().toString());
            } else {
                setAlert(getResources().getString(R.string.writeAllDetails));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the activity and newAppreciation opens the form; either way the result of
        // the superclass call is returned.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:{
                finish();
                break;

            }
            case R.id.newAppreciation:{
                prepareDialog();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    // Date options: today followed by the next 31 days
    private ArrayList<String> prepareSpinnerView() {
        // The loop runs for j from 0 to 30, which is 31 steps, so the list holds 32 entries with
        // today first. calendar.add rolls over month and year ends, so the last day of a month is
        // followed by day 1 of the next one.
        ArrayList<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        String mYear = String.valueOf(calendar.get(Calendar.YEAR));
        String mDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String mDayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH is zero-based, which is why returnMonth maps "0" to Jan.
        String mMonth = String.valueOf(calendar.get(Calendar.MONTH));
        dates.add(returnDay(mDayOfWeek) + ", " + returnMonth(mMonth) + " " + mDay + ", " + mYear);


        for (int j = 0; j <= 30; j++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String mYear1 = String.valueOf(calendar.get(Calendar.YEAR));
            String mDay1 = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String mDayOfWeek1 = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            String mMonth1 = String.valueOf(calendar.get(Calendar.MONTH));
            dates.add(returnDay(mDayOfWeek1) + ", " + returnMonth(mMonth1) + " " + mDay1 + ", " + mYear1);
        }
        return dates;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to three-letter
     * names; any other string is returned unchanged.
     */
    private String returnDay(String mDayOfWeek) {

        switch (mDayOfWeek) {
            case "1":
                mDayOfWeek = "Sun";
                break;
            case "2":
                mDayOfWeek = "Mon";
                break;
            case "3":
                mDayOfWeek = "Tue";
                break;
            case "4":
                mDayOfWeek = "Wed";
                break;
            case "5":
                mDayOfWeek = "Thu";
                break;
            case "6":
                mDayOfWeek = "Fri";
                break;
            case "7":
                mDayOfWeek = "Sat";
                break;
        }
        return mDayOfWeek;
    }

    /**
     * Maps zero-based month numbers 0 to 11 to three-letter names, so "11" becomes "Dec"; any
     * other string is returned unchanged.
     */
    private String returnMonth(String mMonth) {
        switch (mMonth) {

            case "0":
                mMonth = "Jan";
                break;
            case "1":
                mMonth = "Feb";
                break;
            case "2":
                mMonth = "Mar";
                break;
            case "3":
                mMonth = "Apr";
                break;
            case "4":
                mMonth = "May";
                break;
            case "5":
                mMonth = "Jun";
                break;
            case "6":
                mMonth = "Jul";
                break;
            case "7":
                mMonth = "Aug";
                break;
            case "8":
                mMonth = "Sep";
                break;
            case "9":
                mMonth = "Oct";
                break;
            case "10":
                mMonth = "Nov";
                break;
            case "11":
                mMonth = "Dec";
                break;
        }

        return mMonth;
    }

    /**
     * Called after every parse. With at least one note only the list shows. Otherwise both
     * placeholder layouts appear and are filled with the no-notes image, loaded through Glide, and
     * the leave-note title and message strings.
     */
    private void setLayoutVisibility() {
        if(attendanceModelList.size()>0){
            absentNoteList.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            parentNoDataRL.setVisibility(View.GONE);
        }else{
            absentNoteList.setVisibility(View.GONE);
            parentNoDataRL.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_notes_placeholder).into(no_data_holder_iv);
            TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
            no_data_header.setText(R.string.no_leave_note_ph_title);
            TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
            no_data_footer.setText(R.string.no_leave_note_ph_message);
        }

    }

    /**
     * The message goes through ParseHtml.fromHtml, so any HTML markup in it is rendered rather
     * than shown as text.
     */
    private void setAlert(String msg) {
        //set alert message
        AlertDialog.Builder builder1 = new AlertDialog.Builder(AbsentNote.this);
        builder1.setMessage(ParseHtml.fromHtml(msg));
        builder1.setPositiveButton(getResources().getString(R.string.ok), (dialog12, which) -> dialog12.dismiss());
        builder1.create().show();

    }

    /*--------------------------------------------------------------------------
           Attachments
     --------------------------------------------------------------------------*/


    private RecyclerView rvAddedAndSubmittedFiles;
    /**
     * Replaced on each prepareDialog call and bound to that dialog's RecyclerView;
     * onActivityResult pushes the full attachment list into it.
     */
    AddedImageVedaAdapter addedImageVedaAdapter;
    /**
     * One empty caption is appended for every attachment added, keeping it index-aligned with
     * addedImagePaths; prepareCaptionArray sends it as is.
     */
    public List<String> captionList = new ArrayList<>();
    /**
     * Typed as Object, but every branch in onActivityResult adds Uri values, and
     * prepareImageToUpload skips any entry that is not a Uri.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();

    /**
     * The horizontal list and its spacing decoration are set on a RecyclerView inflated fresh with
     * each dialog, so the decoration is added only once per view.
     */
    private void prepareAddImageAdapter() {
        //prepare Image Adapter

        LinearLayoutManager layoutManager = new LinearLayoutManager((this), LinearLayoutManager.HORIZONTAL, false);
        rvAddedAndSubmittedFiles.setLayoutManager(layoutManager);
        rvAddedAndSubmittedFiles.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        addedImageVedaAdapter = new AddedImageVedaAdapter(this, "", true);
        rvAddedAndSubmittedFiles.setAdapter(addedImageVedaAdapter);

    }

    /**
     * Each recognised request code appends Uris and matching empty captions, then hands the whole
     * list to the adapter. The adapter therefore always receives the full list, not just the new
     * items.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle images picked
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("intent_path");
            for (Uri uri : uris) {
                Log.e("before uri", uri.toString());
                String uriString = FilePath.getPath(AbsentNote.this, uri);
                Log.e("path is", uriString);
                Uri newUri = Uri.fromFile(new File(uriString));
                Log.e("after uri", newUri.toString());

                addedImagePaths.add(newUri);
                captionList.add("");
            }

            addedImageVedaAdapter.addImagePaths(addedImagePaths);

        }

        // Unlike the other branches, resultCode is not checked here; any exception raised while
        // reading the data or resolving the path is caught and logged, and nothing is added.
        if (requestCode == 999) {
            Uri uri;
            try {
                uri = data.getData();
                String path = FilePath.getPath(AbsentNote.this, uri);
                Uri newUri = Uri.fromFile(new File(path));
                addedImagePaths.add(newUri);
                captionList.add("");
                addedImageVedaAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (requestCode == 42141 && resultCode == RESULT_OK) {

            // This result already carries plain file paths in "EXTRA_IMAGE_PATH", so no path
            // resolution is needed.
            List<String> imagesPath = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");

            Uri mUri;
            for (String s : imagesPath) {

                Log.e("path is", s);

                mUri = Uri.fromFile(new File(s));
                Log.e("before uri", mUri.toString());

                addedImagePaths.add(mUri);

                captionList.add("");

            }

            //update recycler view
            addedImageVedaAdapter.addImagePaths(addedImagePaths);
        }

        //for file upload
        if (requestCode == 126) {
            try {
                Uri uri = data.getData();
                // A content Uri whose type already reads as .pdf, .png or .jpg is kept as is. Only
                // otherwise is the real path resolved and the type checked again, and anything
                // still unmatched gets a toast instead of being added.
                if (Utilities.checkFileType(uri).equalsIgnoreCase(".pdf") || Utilities.checkFileType(uri).equalsIgnoreCase(".png") || Utilities.checkFileType(uri).equalsIgnoreCase(".jpg")) {

                    addedImagePaths.add(uri);
                    captionList.add("");
                    addedImageVedaAdapter.addImagePaths(addedImagePaths);

                } else {
                    String filePath = FilePath.getPath(this, uri);
                    Uri newUri = Uri.fromFile(new File(filePath));
                    if (Utilities.checkFileType(newUri).equalsIgnoreCase(".pdf") || Utilities.checkFileType(newUri).equalsIgnoreCase(".png") || Utilities.checkFileType(newUri).equalsIgnoreCase(".jpg")) {

                        addedImagePaths.add(newUri);
                        captionList.add("");
                        addedImageVedaAdapter.addImagePaths(addedImagePaths);

                    } else {
                        Toast.makeText(this, "Please select Image or PDF", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Prepares the attachments off the main thread. fromCallable runs on the IO scheduler: each
     * Uri is turned into a File by FileHelper.createFile, .heic files are converted to JPEG and
     * then compressed, .jpg files are compressed, and other types are sent unchanged. The files
     * and their names come out in the same order, and the result is delivered on the main thread
     * to uploadImageToS3.
     */
    private void prepareImageToUpload(AlertDialog dialog, ProgressDialog dialog1,
                                      String cause_tv, String details_tv, String from, String to) {
        Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();

            for (Object path : addedImagePaths) {
                if (path instanceof Uri) {
                    Uri fileUri = (Uri) path;
                    String fileType = Utilities.checkFileType(fileUri);
                    File file = FileHelper.createFile(fileType, fileUri);

                    if (fileType.equalsIgnoreCase(".heic")) {
                        // A HEIC file is converted first, and the resulting JPEG is then
                        // compressed with ".jpg" as its type.
                        file = ImageUtil.convertToJpg(file, file.getAbsolutePath());
                        file = ImageUtil.compressImage(file, ".jpg");
                    }

                    if (fileType.equalsIgnoreCase(".jpg")) {
                        file = ImageUtil.compressImage(file, fileType);
                    }

                    files.add(file);
                    // The names list stays index-aligned with files, and S3FileUpload receives
                    // both lists together.
                    fileNames.add(file.getName());
                }
            }

            return new ImageCompressModel(files, fileNames);
        })
                .subscribeOn(Schedulers.io()) //  Run in IO thread
                .observeOn(AndroidSchedulers.mainThread()) //  Get data in Main thread for UI updates
                .subscribe(new Observer<ImageCompressModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Called when observable starts emitting
                    }

                    @Override
                    public void onNext(ImageCompressModel resultModel) {
                        uploadImageToS3(dialog, resultModel, dialog1, cause_tv, details_tv, from, to);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Called if there is an error
                        e.printStackTrace();
                        dialog1.dismiss();
                        Toast.makeText(AbsentNote.this, "Could not prepare the attachments", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        // Called when observable finishes successfully
                        // do nothing here
                    }
                });
    }



    /**
     * Uploads the prepared files and then sends the note with their public URLs. An upload error
     * only dismisses the progress dialog and leaves the form open, so the user can press send
     * again. With no attachments the note is sent straight away with an empty URL list.
     */
    private void uploadImageToS3(AlertDialog dialog, ImageCompressModel resultModel, ProgressDialog dialog1,
                                 String cause_tv, String details_tv, String from, String to) {

        if(resultModel.getFileNameList().size() > 0){
            // The counter is shown before the first callback, so with three files the user sees
            // "Uploading 1/3" until onFileUploaded reports a new index.
            dialog1.setMessage("Uploading 1/" + resultModel.getFileNameList().size());

            new S3FileUpload().uploadAssignmentVolley(resultModel.getFileNameList(), resultModel.getFileList(), new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> files) {
                    List<String> imageNameList = new ArrayList<>();
                    // Only the public URL of each uploaded file is kept and sent with the note.
                    for (S3SignedUrlModel model : files) {
                        imageNameList.add(model.getPublic_url());
                    }
                    sendLeaveNoteToServer(dialog, imageNameList, dialog1, cause_tv, details_tv, from, to);

                }

                @Override
                public void onFileUploaded(int index) {
                    dialog1.setMessage("Uploading..  " + (index) + "/" + resultModel.getFileNameList().size());
                }

                @Override
                public void onUploadError() {
                    dialog1.dismiss();
                }

                @Override
                public void onUploadFailedInitially() {
                    dialog1.dismiss();

                }
            });
        }else{
            sendLeaveNoteToServer(dialog, new ArrayList<>(), dialog1, cause_tv, details_tv, from, to);
        }


    }

    /**
     * Posts the note with converted dates, the uploaded URLs and the captions, then handles the
     * server reply. A refresh request is started and the server's message is shown, whatever
     * status came back.
     */
    private void sendLeaveNoteToServer(AlertDialog dialog, List<String> imageNameList, ProgressDialog dialog1,
                                       String cause_tv, String details_tv, String from, String to) {


        // get shared preferences
        SharedPreferences sh = PreferenceManager.
                getDefaultSharedPreferences(AbsentNote.this);
        String app_user_id = sh.getString("app_user_id", "");
        String publicKey = sh.getString("publicKey", "");
        // The device token is needed only by the refresh request below; the send call takes the
        // user id and public key.
        String deviceToken = sh.getString("device_token", "");

        // send leave note to server
        new SendAttendanceNote().sendAttendanceNote(
                app_user_id, cause_tv, details_tv, new Utilities(AbsentNote.this).convertAbsentNoteDate(from),
                new Utilities(AbsentNote.this).convertAbsentNoteDate(to), prepareImageArray(imageNameList), prepareCaptionArray(), publicKey,
                (status, message) -> {

                    // The refresh parses the notes like a full load, but into a separate list for
                    // the adapter. attendanceModelList and the cached JSON stay as they were until
                    // the next full load.
                    new GetAttendanceNote().getAttendanceNoteFromServer(deviceToken, app_user_id, publicKey,
                            (status1, responseJson) -> {
                                List<AttendanceModel> attendanceModelListNew = new ArrayList<>();
                                if (status1.equals("true")) {
                                    // The attachment lists are cleared only after a successful
                                    // refresh, so after a failed one the next form still starts
                                    // empty because prepareDialog clears them itself.
                                    captionList.clear();
                                    addedImagePaths.clear();
                                    try {
                                        JSONArray jsonArray = new JSONArray(responseJson);
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            attendanceModelListNew.add(parseAttendanceNote(jsonArray.getJSONObject(k)));
                                            absentNoteList.setAdapter(new AbsentNoteListAdapter(AbsentNote.this, attendanceModelListNew));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Non-empty exactly when at least one note was parsed, also
                                    // when a later note threw.
                                    if (!attendanceModelListNew.isEmpty()) {
                                        absentNoteList.setVisibility(View.VISIBLE);
                                        no_data_placeholder.setVisibility(View.GONE);
                                        parentNoDataRL.setVisibility(View.GONE);
                                    }

                                }
                            });

                    // dismiss dialogs
                    dialog1.dismiss();

                    //set alert message
                    AlertDialog.Builder builder = new AlertDialog.Builder(AbsentNote.this);
                    builder.setMessage(ParseHtml.fromHtml(message));
                    builder.setPositiveButton(getResources().getString(R.string.ok), (dialog2, which) -> {
                        // Confirming the message also closes the form dialog that was passed in
                        // from prepareDialog.
                        dialog.dismiss();
                        dialog2.dismiss();
                    });
                    builder.create().show();


                });
    }

    /**
     * Copies the uploaded file URLs into a Gson JsonArray, keeping the order in which the upload
     * callback returned them.
     */
    private JsonArray prepareImageArray(List<String> imageNameList) {
        JsonArray jsonArray = new JsonArray();
        for (String file: imageNameList) {
            try {
                jsonArray.add(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * Sends one caption per attachment added in onActivityResult, so entry i is expected to match
     * image i in prepareImageArray.
     */
    private JsonArray prepareCaptionArray() {

        JsonArray jsonArray = new JsonArray();
        for (String log: captionList) {
            try {
                jsonArray.add(log);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
