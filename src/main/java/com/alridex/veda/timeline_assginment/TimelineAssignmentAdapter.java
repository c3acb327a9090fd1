/*
 * Shows the assignments of the first entry in a TimelineAssignmentModel as cards with the subject,
 * a one-line title, a formatted deadline and a coloured status label. A tap on a card opens
 * AssignmentSubmitActivity with that assignment's details. The constructor reads the primary
 * colour from the default shared preferences once. Each bind then sizes the card, maps the checked
 * status to an icon, label and colour, and paints the subject strip. Clicks are handled by the
 * view holder, which finds the assignment by its current adapter position and copies its fields
 * into intent extras.
 */
package com.alridex.veda.timeline_assginment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.assignments.AssignmentSubmitActivity;
import com.alridex.veda.model.AssignmentAssignment;
import com.alridex.veda.model.TimelineAssignmentModel;

import java.io.Serializable;
import java.util.List;

public class TimelineAssignmentAdapter extends RecyclerView.Adapter<TimelineAssignmentAdapter.VHItem> {

    private Context context;
    private String primaryColor;
    private SharedPreferences prefs;
    List<AssignmentAssignment> assignmentAssignmentList;

    public TimelineAssignmentAdapter(Context context, TimelineAssignmentModel timelineAssignmentModel) {

        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Must hold a colour string that Color.parseColor accepts, such as "#1E88E5"; the empty
        // default is not one, so binding throws IllegalArgumentException when the preference is
        // absent.
        primaryColor = prefs.getString("primaryColor", "");
        // Only the first entry of the outer list is read, so that list must not be empty or get(0)
        // throws.
        this.assignmentAssignmentList = timelineAssignmentModel.getAssignmentListOfDataModelList().get(0).getAssignmentAssignmentList();
    }

    @Override
    public VHItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_assignment_details, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(VHItem holder, int position) {


        LinearLayout.LayoutParams params;

        // A lone card fills its parent; when there are two or more cards, each one gets the fixed
        // width from containerWidth.
        if (assignmentAssignmentList.size() == 1 && position == 0) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(params);

        } else {
            params = new LinearLayout.LayoutParams(
                    containerWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(params);
        }

        final AssignmentAssignment assignmentAssignment = assignmentAssignmentList.get(position);

        holder.tvStatusName.setText(assignmentAssignment.getChecked_status());

        String color;

        // Switching on a String throws NullPointerException if the status is null. "Pending" and
        // the empty status replace the raw status text with "Submitted" and "Not Submitted"; any
        // status not listed keeps its raw text, shown in black.
        switch (assignmentAssignment.getChecked_status()) {

            case "Re-Do":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_redo);
                color = "#ef5350";
                break;

            case "Pending":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_not_submitted);
                holder.tvStatusName.setText("Submitted");
                color = "#42A5F5";
                break;

            case "Approved":
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_accepted);
                color = "#66BB6A";
                break;


            case "": {
                holder.ivStatus.setImageResource(R.drawable.ic_assignment_status_pending);
                holder.tvStatusName.setText("Not Submitted");
                color = "#FFA726";
                break;
            }


            default:
                color = "#000000";
                break;

        }

        holder.tvStatusName.setTextColor(Color.parseColor(color));
        holder.homeworkSubject.setText(assignmentAssignment.getSubject());
        // Keeps the title to one line, cutting off the end with an ellipsis.
        holder.homeworkDetail.setSingleLine();
        holder.homeworkDetail.setEllipsize(TextUtils.TruncateAt.END);
        holder.homeworkDetail.setText(assignmentAssignment.getTitle());
        holder.homeworkDeadline.setText("Deadline: " + new Utilities(context).formatDateForDisplay(assignmentAssignment.getDeadline()));
        holder.viewTitle.setBackgroundColor(Color.parseColor(primaryColor));
    }

    /**
     * Returns two thirds of the screen width in pixels; for example, a display 1080 px wide gives
     * (int)(1080 / 1.5) = 720 px.
     */
    public int containerWidth() {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dpWidth = displayMetrics.widthPixels;
        return (int) (dpWidth / 1.5);
    }

    @Override
    public int getItemCount() {
        return assignmentAssignmentList.size();
    }

    /**
     * The holder is also the card's click listener, so the tap handler can read its own adapter
     * position.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView homeworkImageHolder;
        private TextView homeworkSubject;
        private TextView homeworkDetail;
        private TextView homeworkDeadline;
        private View viewTitle;
        private LinearLayout mainContianer;

        private ImageView ivStatus;
        private TextView tvStatusName;

        private VHItem(View itemView) {
            super(itemView);
            homeworkImageHolder = (ImageView) itemView.findViewById(R.id.homeworkImageHolder);
            homeworkSubject = (TextView) itemView.findViewById(R.id.homework_subject);
            homeworkDetail = (TextView) itemView.findViewById(R.id.homework_details);
            homeworkDeadline = (TextView) itemView.findViewById(R.id.homework_deadline);
            viewTitle = itemView.findViewById(R.id.homework_subject_view);
            mainContianer = itemView.findViewById(R.id.main_container);

            ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
            tvStatusName = (TextView) itemView.findViewById(R.id.tvStatusName);

            // Only the main container is wired to this listener, so onClick handles just that id.
            mainContianer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.main_container: {

                    // getAdapterPosition gives the holder's position at click time rather than at
                    // bind time, so the lookup follows items that have moved since the last bind.
                    AssignmentAssignment assignmentAssignment = assignmentAssignmentList.get(getAdapterPosition());
                    Intent intent = new Intent(context, AssignmentSubmitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("subject", assignmentAssignment.getSubject());
                    bundle.putString("title", assignmentAssignment.getTitle());
                    bundle.putString("type", "assignments");
                    bundle.putString("deadline", assignmentAssignment.getDeadline());
                    bundle.putString("submitted_description", assignmentAssignment.getStudents_description());
                    bundle.putString("submission_needed", assignmentAssignment.getSubmission_needed());
                    bundle.putString("description", assignmentAssignment.getDescription());
                    bundle.putString("assignmentSubmittedId", assignmentAssignment.getSubmitted_id());
                    bundle.putString("assignmentId", assignmentAssignment.getId());
                    bundle.putString("link", assignmentAssignment.getLink());
                    bundle.putString("remarks", assignmentAssignment.getRemarks());
                    bundle.putString("status", assignmentAssignment.getChecked_status());
                    bundle.putString("obtained_points", assignmentAssignment.getPoints_obtained());
                    bundle.putString("points", assignmentAssignment.getPoints());
                    bundle.putString("updatedDate", assignmentAssignment.getUpdated_date());
                    bundle.putInt("redoDueDay", assignmentAssignment.getRedoDueDay());
                    // These casts need the file lists to be Serializable at run time; if they are
                    // not, ClassCastException is thrown here.
                    bundle.putSerializable("filelist", (Serializable) assignmentAssignment.getAssignmentFileList());
                    bundle.putSerializable("fileSubmittedlist", (Serializable) assignmentAssignment.getAssignmentSubmittedFileList());
                    // The whole assignment also travels under "AssignmentData"; the bundle keys
                    // differ from this one, so the putExtras call below adds the separate fields
                    // next to it without replacing it.
                    intent.putExtra("AssignmentData", assignmentAssignment);
                    // It is added after the model extra but still before putExtras, so it reaches
                    // the intent together with the other bundle fields.
                    bundle.putString("canSubmitAfterDeadline", assignmentAssignment.getCan_submit_after_deadline());
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            }
        }
    }
}
