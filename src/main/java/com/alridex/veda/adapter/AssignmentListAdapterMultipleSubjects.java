/*
 * Shows one card per assignment or note record, with subject, title, deadline, remarks and a
 * coloured check-status badge. Tapping a card packs the record's fields into a Bundle and starts
 * AssignmentSubmitActivity for a result. The type string given at construction decides what a row
 * shows: "assignments" fills the deadline, remarks and badge, "notes" hides them, and any other
 * value shows a dash deadline. The flags set through checkActivity and checkSecurity are read only
 * when a card is tapped, so they can change at any time before the tap. Exceptions thrown while
 * binding or tapping are caught and printed, which can leave a row partly filled.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.AssignmentFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentListAdapterMultipleSubjects extends RecyclerView.Adapter {
    /**
     * Boxed flags that default to false; their only use is being forwarded to the launched
     * activity under the keys "isFromNotesFragment" and "isSecured".
     */
    Boolean isSecured = false, isFromNotesFragment = false;
    /**
     * Held as an Activity, not a plain Context, because the tap handler calls
     * startActivityForResult, so the result comes back to this activity.
     */
    private Activity context;
    /**
     * The constructor replaces this empty default with the caller's list by reference. Binding and
     * getItemCount read that list directly, so any change the caller makes shows only after the
     * RecyclerView is notified.
     */
    List<AssignmentAssignment> assignmentAssignmentList = new ArrayList<>();
    private String type;

    public AssignmentListAdapterMultipleSubjects(Activity context, List<AssignmentAssignment> assignmentAssignmentList, String type) {
        this.context = context;
        this.assignmentAssignmentList = assignmentAssignmentList;
        this.type = type;

    }

    /**
     * Only stores the flag. It is read inside the click handler, so visible rows need no rebind
     * after a change.
     */
    public void checkActivity(Boolean isFromNotesFragment){
        this.isFromNotesFragment = isFromNotesFragment;

    }

    public void checkSecurity(Boolean isSecured){
        this.isSecured = isSecured;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the item view itself.
        return new AssignmentListAdapterMultipleSubjects.AssignmentListHolder(LayoutInflater.from(context).inflate(R.layout.assignmentviewholdermultiplesubjects_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // If any step below throws, the catch at the end swallows it. The row then keeps whatever
        // the earlier steps set, or the values left from the record this recycled view last
        // showed.
        try{
            AssignmentAssignment assignmentAssignment = assignmentAssignmentList.get(position);

            AssignmentListHolder assignmentListHolder = (AssignmentListHolder) holder;

            // The group name is appended only when the group id is non-null and the group name is
            // not empty. For example, subject "Maths" with group "A" shows "Maths | A".
            if(assignmentAssignment.getGroup_id()!=null && !assignmentAssignment.getGroup_name().equalsIgnoreCase("")) {
                assignmentListHolder.subject.setText(assignmentAssignment.getSubject() + " | " + assignmentAssignment.getGroup_name());
            }
            else
                assignmentListHolder.subject.setText(assignmentAssignment.getSubject());

            if(type.equalsIgnoreCase("assignments")){
                // The pattern accepts only a bare date: a four-digit year, a month from 01 to 12
                // and a day from 01 to 31, separated by hyphens and with nothing else. Such values
                // go through formatToClientDate, and any other string, for example one that also
                // carries a time, goes through convertIntoDateAndTime.
                if (assignmentAssignment.getDeadline().matches("^\\d{4}\\-(0[1-9]|1[012])\\-(0[1-9]|[12][0-9]|3[01])$")) {
                    assignmentListHolder.deadline.setText("Deadline: " + Utilities.formatToClientDate(assignmentAssignment.getDeadline()));
                } else {
                    assignmentListHolder.deadline.setText("Deadline: " + Utilities.convertIntoDateAndTime(assignmentAssignment.getDeadline()));
                }
                Utilities.showDebug("list",assignmentAssignment.getDeadline());
                // An empty remarks string shows "Remarks:-" rather than an empty label.
                if(!assignmentAssignment.getRemarks().equalsIgnoreCase("")){
                    assignmentListHolder.remarks.setText("Remarks: "+assignmentAssignment.getRemarks());
                }else{
                    assignmentListHolder.remarks.setText("Remarks:-");
                }
                // The badge is shown only when submission_needed equals "1", ignoring case; any
                // other value hides it with GONE, so it takes no space.
                if(assignmentAssignment.getSubmission_needed().equalsIgnoreCase("1")) {
                    assignmentListHolder.checkedStatusCV.setVisibility(View.VISIBLE);
                    // Status strings are compared ignoring case: "pending" shows "Submitted",
                    // "approved" shows "Approved" and "Re-do" shows "Re-do". Every other value,
                    // including an empty string, falls to "Not-Submitted" with the pending colour.
                    if (assignmentAssignment.getChecked_status().equalsIgnoreCase("pending")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_not_submitted));
                        assignmentListHolder.checkedStatusTV.setText("Submitted");
                    } else if (assignmentAssignment.getChecked_status().equalsIgnoreCase("approved")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_approved));
                        assignmentListHolder.checkedStatusTV.setText("Approved");
                    } else if (assignmentAssignment.getChecked_status().equalsIgnoreCase("Re-do")) {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_redo));
                        assignmentListHolder.checkedStatusTV.setText("Re-do");
                    } else {
                        assignmentListHolder.checkedStatusCV.setBackgroundColor(context.getResources().getColor(R.color.assignment_pending));
                        assignmentListHolder.checkedStatusTV.setText("Not-Submitted");
                    }
                }else{
                    assignmentListHolder.checkedStatusCV.setVisibility(View.GONE);
                }
            }
            else {
                // For any type other than "assignments", only the deadline text is set here.
                // Remarks and the badge keep what a recycled view last held unless the "notes"
                // branch below hides them.
                assignmentListHolder.deadline.setText("Deadline: -");
            }
            assignmentListHolder.title.setText(assignmentAssignment.getTitle());


            // Runs after the branch above, so for notes these views end up hidden. INVISIBLE keeps
            // the space of the deadline and remarks lines in the layout, while GONE removes the
            // badge's space.
            if(type.equalsIgnoreCase("notes")){

                assignmentListHolder.checkedStatusCV.setVisibility(View.GONE);
                assignmentListHolder.deadline.setVisibility(View.INVISIBLE);
                assignmentListHolder.remarks.setVisibility(View.INVISIBLE);
            }

            // The listener captures this position's record and is replaced on every bind, so a
            // recycled card always opens the record it currently shows.
            assignmentListHolder.parentLayoutCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both lists are cast to Serializable further down. A list type that is
                        // not Serializable throws ClassCastException, which the catch below
                        // absorbs, and then no activity starts.
                        List<AssignmentFile> assignmentFileList = assignmentAssignment.getAssignmentFileList();
                        List<AssignmentFile> assignmentSubmittedFileList = assignmentAssignment.getAssignmentSubmittedFileList();


                        Intent assignmentActivityIntent = new Intent(context, AssignmentSubmitActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("subject", assignmentAssignment.getSubject());
                        bundle.putBoolean("isFromNotesFragment",isFromNotesFragment);
                        bundle.putBoolean("isSecured",isSecured);
                        bundle.putString("title",assignmentAssignment.getTitle());
                        bundle.putString("type",type);
                        bundle.putString("deadline",assignmentAssignment.getDeadline());
                        bundle.putString("updatedDate", assignmentAssignment.getUpdated_date());
                        if(!type.equalsIgnoreCase("notes")){
                            // redoDueDay is put only for non-notes types. For notes the key is
                            // absent, so Bundle.getInt on the receiving side returns its default.
                            bundle.putInt("redoDueDay", assignmentAssignment.getRedoDueDay());
                        }
                        bundle.putString("submission_needed",assignmentAssignment.getSubmission_needed());
                        bundle.putString("submitted_description",assignmentAssignment.getStudents_description());
                        bundle.putString("description",assignmentAssignment.getDescription());
                        bundle.putString("assignmentSubmittedId", assignmentAssignment.getSubmitted_id());
                        bundle.putString("assignmentId", assignmentAssignment.getId());
                        bundle.putString("link",assignmentAssignment.getLink());
                        bundle.putString("remarks",assignmentAssignment.getRemarks());
                        bundle.putString("status",assignmentAssignment.getChecked_status());
                        bundle.putString("obtained_points",assignmentAssignment.getPoints_obtained());
                        bundle.putString("points",assignmentAssignment.getPoints());
                        bundle.putString("canSubmitAfterDeadline", assignmentAssignment.getCan_submit_after_deadline());

                        bundle.putSerializable("filelist", (Serializable)assignmentFileList);
                        bundle.putSerializable("fileSubmittedlist",(Serializable)assignmentSubmittedFileList);

                        assignmentActivityIntent.putExtras(bundle);
                        // The whole record is also passed as the "AssignmentData" extra, alongside
                        // the individual fields above.
                        assignmentActivityIntent.putExtra("AssignmentData",assignmentAssignment);

                        // 223 is the request code that the hosting activity receives back in
                        // onActivityResult.
                        context.startActivityForResult(assignmentActivityIntent, 223);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return assignmentAssignmentList.size();
    }


    /**
     * Looks up the card views once, when the holder is created, so binding only sets their
     * contents.
     */
    public class AssignmentListHolder extends RecyclerView.ViewHolder{
        private CardView parentLayoutCV,checkedStatusCV;
        private TextView subject,deadline,title,remarks,checkedStatusTV;

        public AssignmentListHolder(@NonNull View itemView) {
            super(itemView);

            parentLayoutCV = itemView.findViewById(R.id.parentLayoutCV);
            checkedStatusCV = itemView.findViewById(R.id.checkedStatusCV);
            subject = itemView.findViewById(R.id.subject);
            deadline = itemView.findViewById(R.id.deadline);
            title = itemView.findViewById(R.id.title);
            remarks = itemView.findViewById(R.id.remarks);
            checkedStatusTV = itemView.findViewById(R.id.checkedStatusTV);

        }
    }
}
