/*
 * Shows a date-grouped, paged list of either assignments or reading materials from the server,
 * with a from/to date range and, for assignments only, a status filter. onCreate reads the theme
 * colour and the type extra, builds the views and starts the first load. getData parses each
 * response into per-date groups, merges them into assignmentList and advances offset by the number
 * of assignments received. Scrolling to the last group requests the next page at that offset,
 * while changing a date or the filter reloads from offset 0 with an emptied list. While resumed, a
 * local broadcast receiver shows incoming notifications in a dialog, and a non-null static submit
 * response marks the matching assignment as pending.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AssignmentListAdapterRV;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.AssignmentDataHolder;
import com.alridex.veda.interfaces.DateSelectedListener;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentListOfDataModel;
import com.alridex.veda.model.AssignmentSubmitResponseModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two date frames and its own selection listener for the
 * status spinner, so both routes end in getData with the current dates and filter value.
 */
public class DownloadableAssignments extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener{
//    it is used for both assignment and notes
    public static AssignmentSubmitResponseModel assignmentSubmitResponseModel;

    /**
     * Colour string from the default shared preferences, parsed with Color.parseColor for the
     * status bar and toolbar and handed to the list adapter.
     */
    private String primaryColor;
    private Toolbar toolbar;
    private LinearLayout filterCaptionLL;
    private FrameLayout fromDateFL, toDateFL, filterFL;
    private TextView fromDateTV, toDateTV;
    private RelativeLayout no_data_placeholder;
    private RecyclerView rv_assignmentlist;
    private AssignmentListAdapterRV assignmentListAdapterRV;
    /**
     * One entry per date, each holding that date's assignments. The adapter gets this list at
     * construction and again through setData after each load, because a first page can replace the
     * reference instead of filling the existing list.
     */
    private List<AssignmentListOfDataModel> assignmentList = new ArrayList<>();
    /**
     * Compared case-insensitively with "assignments" to choose the title and show the filter; any
     * other value is shown as reading materials. It is also passed to the adapter and the request.
     */
    private String typeNotesOrAssignment;
    /**
     * Both start empty and are overwritten with the server's from_date and to_date after each
     * successful response, or with a date the user picks.
     */
    private String selectedFromDate = "", selectedToDate = "";
     /**
      * Holds "all" or one of the codes "0" to "3" set in onItemSelected, and is sent as the filter
      * option of each request.
      */
     private String filterOptionValue = "all";

    /**
     * Stays false until the spinner's first selection callback has been swallowed.
     */
    private boolean mSpinnerInitialized;
    private Spinner filterSpinner;
    /**
     * onItemSelected matches on these label strings, so renaming a label also means changing the
     * comparison there.
     */
    String[] filterOptions = {"All","Not Submitted", "Submitted", "Re-do", "Approved"};
     /**
      * Counts assignments, not date groups, loaded since the last reset, and is used as the start
      * of the next page. Example: a first page of two dates with 3 and 2 assignments leaves 5.
      */
     private int offset = 0;
     /**
      * Latch that allows one page request per arrival at the last row: set to 1 when a request
      * fires and back to 0 once the last row leaves view.
      */
     private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigmnets);
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        typeNotesOrAssignment = getIntent().getStringExtra("typeNotesOrAssignment");

        setStatusBar();
        initializeViews();
        configureToolbar();
        initializeListeners();
        getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onPause() {
        // The receiver is only registered between onResume and onPause, so notification dialogs
        // appear only while the screen is in the foreground. Unregistering an absent receiver in
        // onStop is a no-op in LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        if(assignmentSubmitResponseModel != null){
            for(AssignmentListOfDataModel assignmentListOfDataModel : assignmentList){
                for(AssignmentAssignment aa  : assignmentListOfDataModel.getAssignmentAssignmentList()){
                    if(assignmentSubmitResponseModel.getProject_assignment_id().equalsIgnoreCase(aa.getId())){
                        aa.setChecked_status("pending");
                        aa.setAssignmentSubmittedFileList(assignmentSubmitResponseModel.getFilesList());
                        aa.setStudents_description(assignmentSubmitResponseModel.getDescription());
                        Utilities.showDebug("from Update", new Gson().toJson(assignmentSubmitResponseModel));
                        Utilities.showDebug("List Update", new Gson().toJson(aa));
                        break;
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        assignmentSubmitResponseModel = null;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    private void setStatusBar() {
        // ColorGenerator derives a darker HSV variant of the primary colour, which HSVToColor
        // turns back into an int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.assetsToolbar);

        filterCaptionLL = findViewById(R.id.filterCaptionLL);

        fromDateTV = findViewById(R.id.fromDateTV);
        toDateTV = findViewById(R.id.toDateTV);

        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        filterFL = findViewById(R.id.filterFL);
        filterSpinner = findViewById(R.id.filterSpinner);

        // Only getView is overridden, so the closed spinner shows small grey text while the
        // dropdown rows keep the default dropdown layout set below.
        ArrayAdapter<String> notificationAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                filterOptions
        ){
                @Override
                @NonNull
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView textView = v.findViewById(android.R.id.text1);
                    textView.setTextColor(Color.parseColor("#b3333333"));
                    textView.setTextSize(12);
                    return v;
                }
        };
        notificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(notificationAdapter);

        fromDateFL = findViewById(R.id.fromDateFL);
        toDateFL = findViewById(R.id.toDateFL);

        rv_assignmentlist = findViewById(R.id.rv_assignmentlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_assignmentlist.setLayoutManager(linearLayoutManager);
        assignmentListAdapterRV = new AssignmentListAdapterRV(this, assignmentList, primaryColor, typeNotesOrAssignment);
        rv_assignmentlist.setAdapter(assignmentListAdapterRV);
        // onScrolled runs on every scroll step. The check compares the last visible adapter
        // position with the index of the last date group and reads the field at call time, so it
        // still works after assignmentList is replaced. Example: with 4 groups and position 3
        // visible, the first call loads a page and sets counter to 1, further calls at 3 do
        // nothing, and scrolling back to 2 re-arms it.
        rv_assignmentlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                if(lastVisible == assignmentList.size()-1 && counter == 0){
                    counter = 1;
                    getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), false);
                }
                if(lastVisible != assignmentList.size()-1){
                    counter = 0;
                }
            }
        });
    }

    /**
     * For anything other than "assignments", both the filter frame and its caption are hidden, so
     * only the date range can change the list.
     */
    private void initializeListeners() {
        fromDateFL.setOnClickListener(this);
        toDateFL.setOnClickListener(this);
        filterSpinner.setOnItemSelectedListener(this);

        if(!typeNotesOrAssignment.equalsIgnoreCase("assignments")) {
            filterFL.setVisibility(View.GONE);
            filterCaptionLL.setVisibility(View.GONE);
        }
    }

    private void configureToolbar() {
        // The up arrow set here reaches onOptionsItemSelected as android.R.id.home, where it
        // finishes the activity.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            if(typeNotesOrAssignment.equalsIgnoreCase("assignments")) {
                setTitle(getResources().getString(R.string.assignment));
            }else{
                setTitle("Reading Materials");
            }
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request code 123, a denial closes the screen and shows a warning toast, while a
        // grant needs no action here.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //allowed permission

            } else {
                //denied permission
                finish();
                Utilities.CustomToast.show(getResources().getString(R.string.noPerToCreateFile), Utilities.CustomToast.WARNING);
            }
        }
    }

    /**
     * showDialogBox also acts as the reset flag. When it is true, the field offset drops to 0, the
     * list is emptied and "0" is sent whatever offset was passed, and the progress dialog stays up
     * until the response arrives. When it is false (paging), the dialog is created and dismissed
     * at once, and the given offset is sent unchanged.
     */
    private void getData(String from_date, String to_date, String filterOption, String offset, boolean showDialogBox) {

        final ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
        if(showDialogBox){
            this.offset = 0;
            assignmentList.clear();
            offset = "0";
        }else{
            dialogBox.dismiss();
        }

        new AssignmentJson().getAssignmentList(this, new AssignmentDataHolder() {

            @Override
            public void setAssignmentDataHolder(String json) {
                try {
                    dialogBox.dismiss();
                    JSONObject jsonObject = new JSONObject(json);
                    // Nothing is updated unless status is true. A "login" key triggers
                    // removeUnauthorizedLogin, but parsing still continues.
                    if (jsonObject.getBoolean("status")) {
                        if (jsonObject.has("login")) {
                            new UserUtil().removeUnauthorizedLogin(DownloadableAssignments.this);
                        }
                        // The server returns the date range it actually used, so later pages and
                        // filter changes reuse it even when the user never picked dates.
                        selectedFromDate = jsonObject.getString("from_date");
                        selectedToDate = jsonObject.getString("to_date");

                        fromDateTV.setText(Utilities.formatToClientDate(selectedFromDate));
                        toDateTV.setText(Utilities.formatToClientDate(selectedToDate));

                    // Each data element needs "date" and "assignments", and each assignment needs
                    // "file" and "submitted_file" arrays of objects with caption, type and file. A
                    // missing key throws, skips the merge below and ends in the catch, which shows
                    // a parsing-error toast.
                    JSONArray data_array = jsonObject.getJSONArray("data");

                        AssignmentListOfDataModel assignmentListOfDataModel;
                        List<AssignmentListOfDataModel> tempDatesModels = new ArrayList<>();
                        AssignmentAssignment assignmentAssignmentModel;
                        List<AssignmentFile> assignmentFileModels;
                        List<AssignmentFile> assignmentSubmittedFileModels;
                        for (int assignment_listInd = 0; assignment_listInd < data_array.length(); assignment_listInd++) {
                            JSONObject assignment_obj = data_array.getJSONObject(assignment_listInd);
                            assignmentListOfDataModel = new AssignmentListOfDataModel();

                            JSONArray assignment_array = assignment_obj.getJSONArray("assignments");
                            List<AssignmentAssignment> tempAssignmentModels = new ArrayList<>();
                            for (int assignment_ind = 0; assignment_ind < assignment_array.length(); assignment_ind++) {
                                JSONObject assignment = assignment_array.getJSONObject(assignment_ind);
                                assignmentAssignmentModel = new AssignmentAssignment();

                                JSONArray file = assignment.getJSONArray("file");
                                assignmentFileModels = new ArrayList<>();
                                for (int file_ind = 0; file_ind < file.length(); file_ind++) {
                                    JSONObject file_obj = file.getJSONObject(file_ind);
                                    assignmentFileModels.add(new AssignmentFile(file_obj.getString("caption"),
                                            file_obj.getString("type"), file_obj.getString("file")));
                                }

                                JSONArray submittedFile = assignment.getJSONArray("submitted_file");
                                assignmentSubmittedFileModels = new ArrayList<>();
                                for (int file_ind = 0; file_ind < submittedFile.length(); file_ind++) {
                                    JSONObject file_obj = submittedFile.getJSONObject(file_ind);
                                    assignmentSubmittedFileModels.add(new AssignmentFile(file_obj.getString("caption"),
                                            file_obj.getString("type"), file_obj.getString("file")));
                                }

                                assignmentAssignmentModel.setId(assignment.getString("id"));
                                assignmentAssignmentModel.setUserId(assignment.getString("user_id"));
                                assignmentAssignmentModel.setSubject(assignment.getString("subject"));
                                assignmentAssignmentModel.setDeadline(assignment.getString("deadline"));
                                assignmentAssignmentModel.setTitle(assignment.getString("title"));
                                assignmentAssignmentModel.setRemarks(assignment.getString("remarks"));
                                assignmentAssignmentModel.setGrade(assignment.getString("class"));
                                assignmentAssignmentModel.setSection(assignment.getString("section"));
                                assignmentAssignmentModel.setDescription(assignment.getString("description"));
                                assignmentAssignmentModel.setYear(assignment.getString("year"));
                                assignmentAssignmentModel.setLink(assignment.getString("link"));
                                assignmentAssignmentModel.setAssignment_notes(assignment.getString("assignment_notes"));
                                assignmentAssignmentModel.setCan_submit_after_deadline(assignment.getString("can_submit_after_deadline"));
                                assignmentAssignmentModel.setSubmission_needed(assignment.getString("submission_needed"));
                                assignmentAssignmentModel.setStatus(assignment.getString("status"));
                                assignmentAssignmentModel.setAdded_date(assignment.getString("added_date"));
                                assignmentAssignmentModel.setUpdated_date(assignment.getString("updated_date"));
                                assignmentAssignmentModel.setSubmitted_date(assignment.getString("submitted_date"));
                                // The same submitted_description key feeds both the student
                                // description and, a few lines below, the submitted description.
                                assignmentAssignmentModel.setStudents_description(assignment.getString("submitted_description"));
                                assignmentAssignmentModel.setChecked_status(assignment.getString("checked_status"));
                                assignmentAssignmentModel.setSubmitted_status(assignment.getString("submitted_status"));
                                assignmentAssignmentModel.setChecked_status_message(assignment.getString("checked_status_message"));
                                assignmentAssignmentModel.setSubmitted_description(assignment.getString("submitted_description"));
                                assignmentAssignmentModel.setSubmitted_id(assignment.getString("submitted_id"));
                                assignmentAssignmentModel.setPoints_obtained(assignment.getString("points_obtained"));
                                assignmentAssignmentModel.setPoints(assignment.getString("points"));
                                assignmentAssignmentModel.setAssignmentFileList(assignmentFileModels);
                                assignmentAssignmentModel.setAssignmentSubmittedFileList(assignmentSubmittedFileModels);

                                tempAssignmentModels.add(assignmentAssignmentModel);

                            }
                            assignmentListOfDataModel.setDate(assignment_obj.getString("date"));
                            assignmentListOfDataModel.setAssignmentAssignmentList(tempAssignmentModels);

                            // Example: a page holding dates with 2 and 4 assignments raises offset
                            // from 5 to 11, the start of the next request.
                            DownloadableAssignments.this.offset = DownloadableAssignments.this.offset + tempAssignmentModels.size();
                            tempDatesModels.add(assignmentListOfDataModel);
                        }

                        // Incoming groups are merged by date, compared case-insensitively.
                        // Example: with A(3) and B(2) loaded, a page of B(1) and C(4) gives A(3),
                        // B(3), C(4), which rejoins a date split across pages. An empty page
                        // changes nothing, including offset, so the next arrival at the end asks
                        // for the same offset again.
                        if(tempDatesModels.size() > 0) {
                            if(assignmentList.size() > 0){

                                for(AssignmentListOfDataModel assignmentModel : tempDatesModels){

                                    boolean isNew = true;
                                    for(AssignmentListOfDataModel real_assignment : assignmentList){
                                        if(real_assignment.getDate().equalsIgnoreCase(assignmentModel.getDate())){
                                            isNew = false;
                                            break;
                                        }
                                    }

                                    if(isNew){
                                        assignmentList.add(assignmentModel);
                                    }else{
                                        for(AssignmentListOfDataModel real_assignment : assignmentList){
                                            if(real_assignment.getDate().equalsIgnoreCase(assignmentModel.getDate())){
                                                real_assignment.getAssignmentAssignmentList().addAll(assignmentModel.getAssignmentAssignmentList());
                                            }
                                        }
                                    }

                                }
                            }else{
                                // The first page replaces the list object itself, which leaves the
                                // adapter pointing at the old list until the setData call below.
                                assignmentList = tempDatesModels;
                            }
                        }
                        // Both branches hand the current list to the adapter; they differ only in
                        // whether the placeholder is shown.
                        if (assignmentList.isEmpty()) {
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            assignmentListAdapterRV.setData(assignmentList);
                        } else {
                            no_data_placeholder.setVisibility(View.GONE);
                            assignmentListAdapterRV.setData(assignmentList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.CustomToast.parsingErrorToast();
                }
            }
        },typeNotesOrAssignment, from_date, to_date, offset, filterOption, false);

    }

    @Override
    public void onClick(View view) {
        Utilities utilities;
        switch (view.getId()) {
            case R.id.fromDateFL:
                utilities = new Utilities(this);
                utilities.openDatePicker(this, fromDateTV, new DateSelectedListener() {
                    @Override
                    public void OnDateSelected(String selectedDate) {
                        selectedFromDate = selectedDate;
                        if(validation()) {
                            // The offset argument does not matter here, because the reset flag
                            // makes getData send "0".
                            getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), true);
                        }
                    }
                });
                break;
            case R.id.toDateFL:
                utilities = new Utilities(this);
                utilities.openDatePicker(this, toDateTV, new DateSelectedListener() {
                    @Override
                    public void OnDateSelected(String selectedDate) {
                        selectedToDate = selectedDate;
                        if(validation()) {
                            getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), true);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Returns false and shows a toast when there is no connection. Otherwise it fails only when a
     * date or the filter value is null, so the initial empty strings pass.
     */
    private boolean validation() {
        Utilities _Utilities = new Utilities(this);
        if (_Utilities.hasInternetConnection()) {
            if (selectedFromDate == null || selectedToDate == null || filterOptionValue == null) {
                return false;
            } else {
                return true;
            }
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
            return false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.filterSpinner:
                // skip the selection callback fired when the spinner is first loaded
                if(!mSpinnerInitialized) {
                    mSpinnerInitialized = true;
                    return;
                }

                if(!validation()){
                    return;
                }

                if(filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Not Submitted")){
                    filterOptionValue = String.valueOf(3);
                }else if(filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Re-do")){
                    filterOptionValue = String.valueOf(1);
                }else if(filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Submitted")){
                    filterOptionValue = String.valueOf(0);
                }else if(filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Approved")){
                    filterOptionValue = String.valueOf(2);
                }else if(filterSpinner.getSelectedItem().toString().equalsIgnoreCase("All")){
                    filterOptionValue = "all";
                }
                getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), true);

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 223 :
                if(data != null) {
                    AssignmentSubmitResponseModel assignmentSubmitResponseModel = (AssignmentSubmitResponseModel) data.getSerializableExtra("submittedAssignment");
                    Utilities.showDebug("submitted assignment", new Gson().toJson(assignmentSubmitResponseModel));
                }
                break;
        }
    }

    /**
     * Shows the title and message extras of each broadcast in a dialog whose button only closes
     * it. Nothing is shown while the activity is finishing, when the dialog could no longer be
     * attached to its window.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if(!isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DownloadableAssignments.this);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(DownloadableAssignments.this.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        }
    };
}
