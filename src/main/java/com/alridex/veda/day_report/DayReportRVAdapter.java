/*
 * Shows each DayReport from the given list as a row with its date text; tapping a row opens
 * DayReportWebActivity with the entry's link as the "LINK" extra. The adapter keeps the caller's
 * list itself rather than a copy, so the row count and contents follow that list whenever
 * RecyclerView asks for them.
 */
package com.alridex.veda.day_report;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class DayReportRVAdapter extends RecyclerView.Adapter<DayReportRVAdapter.DayReportViewHolder> {
    /**
     * Owned and changed by the caller; the adapter only reads it.
     */
    private List<DayReport> mDayReportList;

    public static class DayReportViewHolder extends RecyclerView.ViewHolder {
        public TextView date;

        public DayReportViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }
    }

    public DayReportRVAdapter(List<DayReport> dayReports) {
        mDayReportList = dayReports;
    }

    @Override
    public DayReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item layout's size settings apply, and attachToRoot is false
        // because RecyclerView adds the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_report_item,parent,false);

        DayReportViewHolder dayReportViewHolder = new DayReportViewHolder(v);
        return dayReportViewHolder;
    }

    @Override
    public void onBindViewHolder(DayReportViewHolder holder, int position) {
        DayReport dayReport = mDayReportList.get(position);

        holder.date.setText(dayReport.getDate());
        // A new listener is set on every bind, so a recycled row always opens the link of the item
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(holder.itemView.getContext(), DayReportWebActivity.class);
                intent.putExtra("LINK",dayReport.getLink());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDayReportList.size();
    }
}
