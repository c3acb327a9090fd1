/*
 * Renders course plan entries in one of two row formats fixed at construction: lesson rows show
 * the chapter and teaching time, and course rows add the code and a show-more icon. add swaps in a
 * new list and redraws every row, and tapping a row opens CourseDetailActivity with that entry and
 * the same mode flag.
 */
package com.alridex.veda.courseplan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanAdapter extends RecyclerView.Adapter {
    /**
     * The constructor overwrites this initial empty list; getItemCount and every bind read this
     * field, so it must not be null.
     */
    List<CoursePlanModel.Data> coursePlanModelList = new ArrayList<>();
    private Context context;
    private boolean isLesson;

    public CoursePlanAdapter(Context context, List<CoursePlanModel.Data> coursePlanModelList,boolean isLesson) {
        this.context = context;
        this.coursePlanModelList = coursePlanModelList;
        this.isLesson =isLesson;
    }
    @SuppressLint("NotifyDataSetChanged")
    public void add(List<CoursePlanModel.Data> cPModelList) {
        // Stores the caller's list reference instead of copying it, so later changes to that list
        // show up on the next bind.
        this.coursePlanModelList = cPModelList;
        // Rebinds every visible row, because swapping the whole list gives no per-item change
        // information.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.courseplan_rv, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder created by this adapter is a VHItem; the check only guards the cast needed
        // by the raw adapter type.
        if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;
            // Visibility is set in both branches, so the rows do not depend on the layout's
            // defaults.
            if (isLesson) {
                vhItem.showMore.setVisibility(View.GONE);
                vhItem.code.setVisibility(View.GONE);
                // Lesson rows show the chapter in place of the subject and hide the code and the
                // show-more icon.
                vhItem.subject.setText(String.format("Chapter: %s", coursePlanModelList.get(position).getChapter()));
                vhItem.teachingHour.setText(String.format("Teaching Hours: %s", coursePlanModelList.get(position).getTeaching_minutes()));
            } else {
                vhItem.code.setVisibility(View.VISIBLE);
                vhItem.showMore.setVisibility(View.VISIBLE);
                vhItem.subject.setText(String.format("Subjects: %s", coursePlanModelList.get(position).getSubject()));
                vhItem.code.setText(String.format("Code: %s", coursePlanModelList.get(position).getCode()));
                vhItem.teachingHour.setText(String.format("Teaching Hours: %s", coursePlanModelList.get(position).getTeaching_minutes()));
            }
        }
    }
    @Override
    public int getItemCount() {
        return coursePlanModelList.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView subject, code, teachingHour;
        private ImageView showMore;
        View line;
        public VHItem(@NonNull View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.subject);
            code = itemView.findViewById(R.id.code);
            teachingHour = itemView.findViewById(R.id.teachingHour);
            line = itemView.findViewById(R.id.line);
            showMore = itemView.findViewById(R.id.show_more);
            View parentLayoutLL = itemView.findViewById(R.id.parentLayoutLL);
            // The listener is on the parentLayoutLL view rather than the whole item, which is why
            // onClick checks that id.
            parentLayoutLL.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.parentLayoutLL)
            {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                // Passes the tapped entry as a Serializable extra, which CourseDetailActivity
                // casts back to CoursePlanModel.Data; isLesson goes with it so the detail screen
                // uses the same mode.
                intent.putExtra("coursePlanDetails", coursePlanModelList.get(getAdapterPosition()));
                intent.putExtra("isLesson",isLesson);
                context.startActivity(intent);
            }
        }
    }
}
