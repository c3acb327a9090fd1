/*
 * Shows a student's assignments grouped by date, loading them page by page for a chosen date range
 * and status filter, and schedules reminder alarms for their deadlines. After the view is built,
 * getData fetches a first page, parses the JSON into date groups and merges them into
 * assignmentList, which feeds the RecyclerView adapter. Picking a date or filter reloads from
 * offset zero, and scrolling to the last group asks for the next page. Each successful load
 * cancels the alarms recorded in SharedPreferences under the current student id, schedules new
 * ones and records their request codes again.
 */
package com.alridex.veda.assignments.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.alridex.veda.services.AssignmentReminderService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two date frames and its own selection listener for the
 * filter spinner, so onClick and onItemSelected tell the sources apart by view id.
 */
public class AssignmentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private TextView fromDateTV, toDateTV;
    private FrameLayout fromDateFL, toDateFL;
    private RecyclerView rv_assignmentlist;
    private List<AssignmentListOfDataModel> assignmentList = new ArrayList<>();
    private RelativeLayout no_data_placeholder;
    //filter options
    private Spinner filterSpinner;
    /**
     * Lets onItemSelected skip the first selection callback, which the spinner fires for its
     * default item when it is first laid out; onViewCreated has already loaded that first page.
     */
    private boolean mSpinnerInitialized;
    /**
     * Start empty and get replaced by the from_date and to_date the server echoes back, so the
     * first request sends empty dates and the screen then shows the server's range.
     */
    private String selectedFromDate = "", selectedToDate = "", filterOptionValue = "all";
    /**
     * The labels here are matched by text in onItemSelected, so renaming one means changing the
     * matching branch there too.
     */
    String[] filterOptions = {"All", "Not Submitted", "Submitted", "Re-do", "Approved"};
    public AssignmentListAdapterRV assignmentListAdapterRV;
    private SharedPreferences prefs;
    private String primaryColor;
    /**
     * offset counts the assignments loaded so far and is sent as the paging offset; counter is 1
     * while a next-page request is pending for the currently visible last group, so repeated
     * scroll events do not send it again.
     */
    private int offset = 0, counter = 0;
    /**
     * Set when a page only added assignments to a date group that was already shown, so the group
     * count did not grow and the scroll listener must reset counter by other means.
     */
    private boolean counterUpdateNeeded = false;
    private SharedPreferences sharedPreferences;
    /**
     * Collects every alarm request code scheduled by this fragment; nothing here ever clears it,
     * so it also keeps codes from earlier loads and they are written back with each new batch.
     */
    private Set<String> set = new HashSet<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The preferences are read before inflating because setStatusBarColor and the adapter
        // built in initializeViews both need primaryColor.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBarColor();
        return inflater.inflate(R.layout.fragment_assignments, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before listeners are attached to them, and sharedPreferences must be
        // set before getData, because the response handler schedules alarms through it.
        initializeViews(view);
        initializeListeners();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Passing true clears any old list and starts from offset zero with the default "all"
        // filter.
        getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset),true);
    }

    private void setStatusBarColor() {
        // Color.parseColor throws on an empty or malformed string, so the stored primaryColor must
        // be a valid color; the dark variant comes as HSV values from ColorGenerator and is turned
        // back into a color int.
        getActivity().getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initializeListeners() {
        fromDateFL.setOnClickListener(this);
        toDateFL.setOnClickListener(this);
        filterSpinner.setOnItemSelectedListener(this);

    }

    private void initializeViews(View view) {
        fromDateTV = view.findViewById(R.id.fromDateTV);
        toDateTV = view.findViewById(R.id.toDateTV);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        //filter spinner
        filterSpinner = view.findViewById(R.id.filterSpinner);
        // Overrides only getView, so the smaller, recoloured text applies to the closed spinner;
        // the drop-down rows keep the standard layout set below.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, filterOptions) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v.findViewById(android.R.id.text1)).setTextColor(Color.parseColor("#b3333333"));
                ((TextView) v.findViewById(android.R.id.text1)).setTextSize(12);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(adapter);
        //filter spinner ends
        fromDateFL = view.findViewById(R.id.fromDateFL);
        toDateFL = view.findViewById(R.id.toDateFL);
        rv_assignmentlist = view.findViewById(R.id.rv_assignmentlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The adapter starts with the same list object as this fragment, but getData can swap
        // assignmentList for a new list, so later updates go through setData.
        assignmentListAdapterRV = new AssignmentListAdapterRV(requireActivity(), assignmentList,primaryColor,"assignments");
        rv_assignmentlist.setAdapter(assignmentListAdapterRV);
        rv_assignmentlist.setLayoutManager(linearLayoutManager);
        rv_assignmentlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The comparison with assignmentList.size() - 1 treats each adapter position as
                // one date group, so the next page is requested when the last group comes into
                // view.
                int pos=linearLayoutManager.findLastVisibleItemPosition();
                // load the next page once the last item becomes visible (not when a new filter or date has just
                // emptied the list: its first page is on the way)
                if(pos!=RecyclerView.NO_POSITION && pos==assignmentList.size()-1){
                    if(counter==0) {
                        counter=1;
                        getData(selectedFromDate, selectedToDate, filterOptionValue, String.valueOf(offset), false);
                    }

                }
                // Once the last visible position differs from the last index, for example after a
                // page added new groups, the gate opens again for the new last group.
                if(pos!= assignmentList.size()-1){
                    counter=0;
                }
                else if(pos==assignmentList.size()-1 && counterUpdateNeeded){
                    counterUpdateNeeded=false;
                    counter = 0;
                }
            }
        });
    }

    /**
     * Shows a toast and returns false when there is no connection; otherwise the null checks pass
     * whenever the fields hold strings, which they do from their initial values and from the
     * server echo.
     */
    private boolean validation() {
        if (new Utilities(getContext()).hasInternetConnection()) {
            return selectedFromDate != null && selectedToDate != null && filterOptionValue != null;
        } else {
            Toast.makeText(getContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Matches the selected label case-insensitively and turns it into the filter code sent to
        // the server; "All" sends the literal "all".
        if (adapterView.getId() == R.id.filterSpinner) {
            if (!mSpinnerInitialized) {
                mSpinnerInitialized = true;
                return;
            }
            if (validation()) {
                if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Not Submitted")) {
                    filterOptionValue = String.valueOf(3);
                } else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Re-do")) {
                    filterOptionValue = String.valueOf(1);
                } else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Submitted")) {
                    filterOptionValue = String.valueOf(0);
                } else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Approved")) {
                    filterOptionValue = String.valueOf(2);
                } else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("All")) {
                    filterOptionValue = "all";
                }
                // A new filter always restarts paging, so the offset given here is overridden by
                // getData.
                getData(selectedFromDate, selectedToDate, filterOptionValue,String.valueOf(offset),true);
            }
        }
    }

    /**
     * Requests one page of assignments and merges the reply into assignmentList. With
     * isOrderChanged true it first resets this.offset, empties the list and the adapter, and
     * replaces the offset argument with "0"; with false it sends the current offset to append the
     * next page.
     */
    private void getData(String fromDate, String toDate, String filterValue, String offset, boolean isOrderChanged) {
        final ProgressDialog dialogBox = ProgressDialog.show(getContext(), "", getString(R.string.loading_please_wait), true);
        if (isOrderChanged) {
            this.offset=0;
            assignmentList.clear();
            assignmentListAdapterRV.clearList(new ArrayList<AssignmentListOfDataModel>());
            offset="0";
        }
        else{
            dialogBox.show();
        }
        // The reply arrives through setAssignmentDataHolder, which dismisses the dialog first so
        // it closes even if parsing fails. The trailing arguments are passed to AssignmentJson as
        // they stand.
        new AssignmentJson().getAssignmentList(getContext(), new AssignmentDataHolder() {
            @Override
            public void setAssignmentDataHolder(String response) {
                Utilities.showDebug("AssignmentList", response);
                try {
                    dialogBox.dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // A false status leaves the list and views unchanged. A "login" key triggers
                    // UserUtil's unauthorized-login handling, but parsing still goes on.
                    if (jsonObject.getBoolean("status")) {
                        if (jsonObject.has("login")) {
                            new UserUtil().removeUnauthorizedLogin(getActivity());
                        }
                        // These overwrite the user's selection with the range the server actually
                        // used, so later pages and reloads send the same dates.
                        selectedFromDate = jsonObject.getString("from_date");
                        selectedToDate = jsonObject.getString("to_date");
                        fromDateTV.setText(Utilities.formatToClientDate(selectedFromDate));
                        toDateTV.setText(Utilities.formatToClientDate(selectedToDate));
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        List<AssignmentListOfDataModel> responseList=new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject singleObject = dataArray.getJSONObject(i);
                            AssignmentListOfDataModel assignmentListOfDataModel = new AssignmentListOfDataModel();
                            // A missing "assignments", "file" or "submitted_file" array, or any
                            // missing required string, throws JSONException, which the outer catch
                            // turns into a parsing-error toast, and the whole page is dropped.
                            JSONArray assignmentArray = singleObject.getJSONArray("assignments");
                            List<AssignmentAssignment> assignmentAssignmentList = new ArrayList<>();
                            for (int j = 0; j < assignmentArray.length(); j++) {
                                JSONObject assignmentInnerObj = assignmentArray.getJSONObject(j);
                                AssignmentAssignment assignmentAssignment = new AssignmentAssignment();
                                final JSONArray file = assignmentInnerObj.getJSONArray("file");
                                List<AssignmentFile> assignmentFiles = new ArrayList<>();
                                for (int k = 0; k < file.length(); k++) {
                                    JSONObject fileObj = file.getJSONObject(k);
                                    // File entries missing any of caption, type or file are
                                    // skipped rather than failing the page.
                                    if (fileObj.has("caption") && fileObj.has("type") && fileObj.has("file")) {
                                        AssignmentFile assignmentFile = new AssignmentFile(fileObj.getString("caption"), fileObj.getString("type"), fileObj.getString("file"));
                                        assignmentFiles.add(assignmentFile);
                                    }
                                }
                                final JSONArray submitted_file = assignmentInnerObj.getJSONArray("submitted_file");
                                List<AssignmentFile> submittedAssignmentFiles = new ArrayList<>();
                                for (int l = 0; l < submitted_file.length(); l++) {
                                    JSONObject submitedAssignmentFiles = submitted_file.getJSONObject(l);
                                    if (submitedAssignmentFiles.has("caption") && submitedAssignmentFiles.has("file") && submitedAssignmentFiles.has("type")) {
                                        AssignmentFile myfile = new AssignmentFile(submitedAssignmentFiles.getString("caption"), submitedAssignmentFiles.getString("type"), submitedAssignmentFiles.getString("file"));
                                        submittedAssignmentFiles.add(myfile);
                                    }
                                }

                                assignmentAssignment.setId(assignmentInnerObj.getString("id"));
                                assignmentAssignment.setUserId(assignmentInnerObj.getString("user_id"));
                                assignmentAssignment.setSubject(assignmentInnerObj.getString("subject"));
                                // When deadline_time exists it is added after a space, giving
                                // "date time"; scheduleAlarmForAssignment later parses only the
                                // leading yyyy-MM-dd part of it.
                                String deadline;
                                if (assignmentInnerObj.has("deadline_time")) {
                                    String deadlineTime = assignmentInnerObj.getString("deadline_time");
                                    deadline = assignmentInnerObj.getString("deadline");
                                    deadline = deadline + " " + deadlineTime;
                                } else {
                                    deadline = assignmentInnerObj.getString("deadline");
                                }
                                assignmentAssignment.setDeadline(deadline);
                                // An absent redo_due_day is stored as 0.
                                if (assignmentInnerObj.has("redo_due_day")) {
                                    assignmentAssignment.setRedoDueDay(assignmentInnerObj.getInt("redo_due_day"));
                                }else{
                                    assignmentAssignment.setRedoDueDay(0);
                                }
                                assignmentAssignment.setTitle(assignmentInnerObj.getString("title"));
                                assignmentAssignment.setRemarks(assignmentInnerObj.getString("remarks"));
                                assignmentAssignment.setGrade(assignmentInnerObj.getString("class"));
                                assignmentAssignment.setSection(assignmentInnerObj.getString("section"));
                                assignmentAssignment.setDescription(assignmentInnerObj.getString("description"));
                                assignmentAssignment.setYear(assignmentInnerObj.getString("year"));
                                assignmentAssignment.setLink(assignmentInnerObj.getString("link"));
                                assignmentAssignment.setAssignment_notes(assignmentInnerObj.getString("assignment_notes"));
                                assignmentAssignment.setCan_submit_after_deadline(assignmentInnerObj.getString("can_submit_after_deadline"));
                                assignmentAssignment.setSubmission_needed(assignmentInnerObj.getString("submission_needed"));
                                assignmentAssignment.setStatus(assignmentInnerObj.getString("status"));
                                assignmentAssignment.setAdded_date(assignmentInnerObj.getString("added_date"));
                                assignmentAssignment.setUpdated_date(assignmentInnerObj.getString("updated_date"));
                                assignmentAssignment.setSubmitted_date(assignmentInnerObj.getString("submitted_date"));
                                // The same submitted_description key fills both the student's
                                // description and the submitted description.
                                assignmentAssignment.setStudents_description(assignmentInnerObj.getString("submitted_description"));
                                assignmentAssignment.setChecked_status(assignmentInnerObj.getString("checked_status"));
                                assignmentAssignment.setSubmitted_status(assignmentInnerObj.getString("submitted_status"));
                                assignmentAssignment.setChecked_status_message(assignmentInnerObj.getString("checked_status_message"));
                                assignmentAssignment.setSubmitted_description(assignmentInnerObj.getString("submitted_description"));
                                assignmentAssignment.setSubmitted_id(assignmentInnerObj.getString("submitted_id"));
                                assignmentAssignment.setPoints_obtained(assignmentInnerObj.getString("points_obtained"));
                                assignmentAssignment.setPoints(assignmentInnerObj.getString("points"));
                                assignmentAssignment.setGroup_id(assignmentInnerObj.getString("group_id"));
                                assignmentAssignment.setGroup_name(assignmentInnerObj.getString("group_name"));
                                assignmentAssignment.setAssignmentFileList(assignmentFiles);
                                assignmentAssignment.setAssignmentSubmittedFileList(submittedAssignmentFiles);
                                assignmentAssignmentList.add(assignmentAssignment);
                            }
                            assignmentListOfDataModel.setDate(singleObject.getString("date"));
                            assignmentListOfDataModel.setAssignmentAssignmentList(assignmentAssignmentList);
                            responseList.add(assignmentListOfDataModel);
                            // offset grows by the assignments in each group, not by the number of
                            // groups; two groups with 3 and 7 assignments move it forward by 10.
                            AssignmentFragment.this.offset+=assignmentAssignmentList.size();
                        }
                        // An empty page leaves assignmentList as it was; a reset load has already
                        // cleared it, so the placeholder then shows.
                        if(responseList.size()>0){
                            if(assignmentList.size()>0){
                                for(AssignmentListOfDataModel r:responseList){
                                    // The AND over every existing group leaves this true only when
                                    // no shown group has the same date, compared
                                    // case-insensitively; then the whole group is appended,
                                    // otherwise its assignments are added to the matching group.
                                    boolean shouldPutCurrentDate=true;
                                    for(AssignmentListOfDataModel data:assignmentList){
                                        shouldPutCurrentDate=shouldPutCurrentDate && !data.getDate().equalsIgnoreCase(r.getDate());
                                    }
                                    if(shouldPutCurrentDate){
                                        assignmentList.add(r);
                                    }
                                    else{
                                        for(AssignmentListOfDataModel list:assignmentList){
                                            if(list.getDate().equalsIgnoreCase(r.getDate())){
                                                list.getAssignmentAssignmentList().addAll(r.getAssignmentAssignmentList());
                                                // A merged batch of exactly 10 assignments sets
                                                // counterUpdateNeeded so the scroll listener can
                                                // request again while the group count stays the
                                                // same.
                                                if(r.getAssignmentAssignmentList().size()==10)
                                                    counterUpdateNeeded=true;
                                            }
                                        }
                                    }
                                }
                            }
                            else{
                                // On a first page or after a reset the parsed list replaces the
                                // field outright.
                                assignmentList = responseList;
                            }
                        }
                        if (assignmentList.isEmpty()) {
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            rv_assignmentlist.setVisibility(View.GONE);
                        } else {
                            no_data_placeholder.setVisibility(View.GONE);
                            rv_assignmentlist.setVisibility(View.VISIBLE);
                            assignmentListAdapterRV.setData(assignmentList);
                            // Alarms are rebuilt from the whole merged list after each successful
                            // non-empty page, not just from the new page.
                            setAllAssignmentAlarms(assignmentList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.showDebug("Parsing error", e.getLocalizedMessage());
                    Utilities.CustomToast.parsingErrorToast();
                }
            }
        }, "assignments", fromDate, toDate, offset,filterValue,false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fromDateFL) {
            new Utilities(getContext()).openDatePicker(getContext(), fromDateTV, new DateSelectedListener() {
                @Override
                public void OnDateSelected(String selectedDate) {
                    selectedFromDate = selectedDate;
                    if (validation()) {
                        // Changing either date reloads from offset zero with the current filter;
                        // the new date is stored before validation, so it stays even when offline.
                        getData(selectedFromDate, selectedToDate, filterOptionValue,String.valueOf(offset),true);
                    }
                }
            });
        } else if (id == R.id.toDateFL) {
            new Utilities(getContext()).openDatePicker(getContext(), toDateTV, new DateSelectedListener() {
                @Override
                public void OnDateSelected(String selectedDate) {
                    selectedToDate = selectedDate;
                    if (validation()) {
                        getData(selectedFromDate, selectedToDate, filterOptionValue,String.valueOf(offset),true);
                    }

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 223 that carry an Intent are handled. The updated
        // assignment is matched by id to copy its submitted files, and the submit response is
        // matched by project_assignment_id.
        if (requestCode == 223 && data != null) {
            AssignmentSubmitResponseModel assignmentSubmitResponseModel = (AssignmentSubmitResponseModel) data.getSerializableExtra("submittedAssignment");
            AssignmentAssignment updatedAssignment = (AssignmentAssignment) data.getSerializableExtra("updatedAssignment");
            for (AssignmentListOfDataModel model : assignmentList) {
                for (AssignmentAssignment assignment : model.getAssignmentAssignmentList()) {
                    if (assignment.getId().equalsIgnoreCase(updatedAssignment.getId())) {
                        assignment.setAssignmentSubmittedFileList(updatedAssignment.getAssignmentSubmittedFileList());
                    }
                    if (assignmentSubmitResponseModel != null && assignmentSubmitResponseModel.getProject_assignment_id().equalsIgnoreCase(assignment.getId())) {
                        // A matching submission marks the assignment "pending" and takes the
                        // returned submission id, files and description; break then stops the
                        // inner loop for the rest of that date group.
                        assignment.setChecked_status("pending");
                        assignment.setSubmitted_id(assignmentSubmitResponseModel.getId());
                        assignment.setAssignmentSubmittedFileList(assignmentSubmitResponseModel.getFilesList());
                        assignment.setStudents_description(assignmentSubmitResponseModel.getDescription());
                        break;
                    }
                }
                // This runs once for each date group, after its assignments are updated.
                assignmentListAdapterRV.setData(assignmentList);
            }
        }
    }

    /**
     * Cancels every previously recorded alarm, then schedules new ones only for assignments whose
     * checked_status is neither "pending" nor "approved", and saves the accumulated request codes
     * under "assignment" plus the stored studentId.
     */
    private void setAllAssignmentAlarms(List<AssignmentListOfDataModel> assignmentListOfDataModels) {
        cancelAllScheduleAlarm();
        for (AssignmentListOfDataModel model : assignmentListOfDataModels) {
            for (AssignmentAssignment assignment : model.getAssignmentAssignmentList()) {
                try {
                    if (!assignment.getChecked_status().equalsIgnoreCase("pending") && !assignment.getChecked_status().equalsIgnoreCase("approved")) {
                        scheduleAlarmForAssignment(model.getDate(), assignment.getDeadline(), assignment.getSubject(), assignment.getId());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putStringSet("assignment"+sharedPreferences.getString("studentId", ""), set);
        sp.apply();
    }

    /**
     * Rebuilds the same Intent aimed at AssignmentReminderService so each PendingIntent matches by
     * request code and intent, and AlarmManager can cancel it; extras do not affect the match.
     * Each stored code must parse as an int.
     */
    private void cancelAllScheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(requireContext(), AssignmentReminderService.class);
        Set<String> stringSet = sharedPreferences.getStringSet("assignment" + sharedPreferences.getString("studentId", ""), new HashSet<>());
        for (String pendingIntentCode : stringSet) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(requireContext(), Integer.parseInt(pendingIntentCode), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After cancelling, an empty set is written under the same key, so the stored codes only
        // come back when setAllAssignmentAlarms saves them again.
        stringSet.clear();
        SharedPreferences.Editor sp = sharedPreferences.edit();
        sp.putStringSet("assignment" + sharedPreferences.getString("studentId", ""), stringSet);
        sp.apply();
    }


    /**
     * Schedules up to two alarms at local midnight: one a day before the deadline with request
     * code id + "1", and one a day after with code id itself, so id 42 gives codes 421 and 42. The
     * id must be numeric and short enough for both codes to fit in an int.
     */
    private void scheduleAlarmForAssignment(String date, String examFinishDate, String subject, String id) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Only the leading yyyy-MM-dd part is parsed, so the deadline's time is ignored and
        // examDate is midnight of the deadline day.
        Date examDate = sdf.parse(examFinishDate);
        Date currentDate = getCurrentDate();
        long diffInMillis = examDate.getTime() - currentDate.getTime();
        // Both dates are local midnights, so this counts whole days; a deadline three days ahead
        // gives 3, and a deadline today or earlier gives 0 or less and schedules nothing.
        long diffInDays = diffInMillis / (24 * 60 * 60 * 1000); // Convert to days

        if (diffInDays >= 1) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(examDate);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date examDateMinusOne = calendar.getTime();
            // With a deadline exactly one day ahead, the day-before midnight is today's midnight,
            // which is already past, so only the after-deadline alarm is set.
            if (examDateMinusOne.after(new Date())) {
                String message = "Pending Assignment for " + subject;
                setAlarm(calendar.getTimeInMillis(), examDate, message, id + "1");
            }
            calendar = Calendar.getInstance();
            calendar.setTime(examDate);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            Date examDatePlusOne = calendar.getTime();
            // This alarm still fires the day after the deadline, even though it is registered only
            // when the deadline is at least a day ahead.
            if (examDatePlusOne.after(new Date())) {
                String message = "Assignments deadline passed for " + subject;
                setAlarm(calendar.getTimeInMillis(), examDate, message, id);
            }
        }
    }

    @SuppressLint("ScheduleExactAlarm")
    private void setAlarm(long triggerTime, Date examDate, String message, String requestCode) {
        Intent intent = new Intent(requireContext(), AssignmentReminderService.class);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedExamDate = sdf.format(examDate);
        // The notification title is the deadline day as yyyy-MM-dd; FLAG_UPDATE_CURRENT replaces
        // the extras of any existing PendingIntent with the same code.
        intent.putExtra("title", formattedExamDate);
        intent.putExtra("message", message);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(requireContext(), Integer.parseInt(requestCode), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The code is recorded before the alarm is set, so setAllAssignmentAlarms saves it and the
        // next load can cancel it.
        setAssignmentPendingIntentRequestCode(requestCode);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }


    private void setAssignmentPendingIntentRequestCode(String pendingIntentCode) {
        set.add(pendingIntentCode);
    }

    /**
     * Builds today's date as year-month-day from Calendar, normalizes it to yyyy-MM-dd and parses
     * it back, giving today's local midnight. If fromatDate fails it returns an empty string and
     * parse throws ParseException to the caller.
     */
    private Date getCurrentDate() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String fullDate = fromatDate(year + "-" + month + "-" + date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date examDate = sdf.parse(fullDate);
        return examDate;
    }

    /**
     * Parses a date whose day may have one digit and rewrites it with two-digit month and day; the
     * caller's month is not zero-padded, which the numeric MM field still parses. Returns an empty
     * string on failure.
     */
    private static String fromatDate(String date) {
        String formattedDate = "";
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            Date parsedDate = originalFormat.parse(date);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            formattedDate = targetFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
