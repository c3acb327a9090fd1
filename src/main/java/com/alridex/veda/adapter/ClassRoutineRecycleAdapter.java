/*
 * Shows a class timetable as one row per period, built from parallel lists of subject, start time,
 * end time, teacher and phone number indexed by row position. The subject list sets the row count.
 * When a row has a phone number, it is shown, and tapping it places a call through Utilities.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ClassRoutineRecycleAdapter extends RecyclerView.Adapter<ClassRoutineRecycleAdapter.VHClassRoutine> {
    private Context mContext;
    /**
     * Index i of every list describes the same period; all lists but the phone list must be at
     * least as long as subjectList, or binding that row throws.
     */
    private List<String> subjectList = new ArrayList<>();
    private List<String> startTimeList = new ArrayList<>();
    private List<String> endTimeList = new ArrayList<>();
    private List<String> teacherList = new ArrayList<>();
    private List<String> phoneNumberList = new ArrayList<>();

    /**
     * The caller's lists are stored by reference, so changes to them show up on the next bind.
     */
    public ClassRoutineRecycleAdapter(Context context, List<String> subjectList, List<String> startTimeList, List<String> endTimeList, List<String> teacherList, List<String> phoneNumberList) {
        this.mContext = context;
        this.subjectList = subjectList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.teacherList = teacherList;
        this.phoneNumberList = phoneNumberList;
    }

    @NonNull
    @Override
    public VHClassRoutine onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHClassRoutine(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_routine_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHClassRoutine holder, int position) {

        // A bound row always shows data; the no-data layout is hidden on every bind, including
        // recycled rows.
        holder.dataLayout.setVisibility(View.VISIBLE);
        holder.noDataLayout.setVisibility(View.GONE);

        holder.subjectTV.setText(subjectList.get(position));
        holder.teacherTV.setText(teacherList.get(position));

        // The phone list may be shorter than the others or hold empty strings; either way the
        // number and its label are hidden for that row.
        if (!phoneNumberList.isEmpty() && phoneNumberList.size() > position && !phoneNumberList.get(position).isEmpty()) {
            holder.phoneTV.setVisibility(View.VISIBLE);
            holder.mobNoTV.setVisibility(View.VISIBLE);
            holder.phoneTV.setText(phoneNumberList.get(position));
            holder.phoneTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping calls the number for the position captured when this row was bound.
                    new Utilities(mContext).callPhone(phoneNumberList.get(position));
                }
            });
        } else {
            holder.phoneTV.setVisibility(View.GONE);
            holder.mobNoTV.setVisibility(View.GONE);
        }
        holder.timeTV.setText(startTimeList.get(position));
        holder.tvEndTime.setText(endTimeList.get(position));
    }

    @Override
    public int getItemCount() {


        // Row count follows subjectList alone.
        return subjectList.size();
    }

    class VHClassRoutine extends RecyclerView.ViewHolder {
        TextView subjectTV, teacherTV, phoneTV, timeTV, mobNoTV, tvEndTime;
        LinearLayout dataLayout, noDataLayout;

        public VHClassRoutine(@NonNull View itemView) {
            super(itemView);

            subjectTV = itemView.findViewById(R.id.subjectTV);
            teacherTV = itemView.findViewById(R.id.teacherTV);
            phoneTV = itemView.findViewById(R.id.phoneTV);
            mobNoTV = itemView.findViewById(R.id.tvMobNo);
            timeTV = itemView.findViewById(R.id.tvStartTime);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            dataLayout = itemView.findViewById(R.id.dataLayout);
            noDataLayout = itemView.findViewById(R.id.noDataLayout);
        }
    }
}
