/*
 * Lists student records grouped by category, one row per RecordModel.Data, each row showing the
 * category name as a bold header over a nested list of that category's records. The nested list is
 * filled by a new RecordDetailAdapter built on every bind. That adapter receives the row position
 * and the shared callback listener, so accept, reject and remarks taps report both the category
 * index and the record index.
 */
package com.alridex.veda.records;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;

public class RecordAdapter  extends RecyclerView.Adapter{

    private Activity context;
    /**
     * Replaced wholesale by addData, which keeps the caller's list rather than a copy.
     */
    ArrayList<RecordModel.Data> recordsListCopy = new ArrayList<>();
    RecordDetailAdapter.RecordsCallbackListeners recordsCallbackListeners;

    public RecordAdapter(RecordDetailAdapter.RecordsCallbackListeners recordsCallbackListeners) {
        this.recordsCallbackListeners = recordsCallbackListeners;
    }

    public void addData(ArrayList<RecordModel.Data> recordsList) {
        recordsListCopy = recordsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.assignmentviewholder_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {

            VHItem viewHolder = (VHItem) holder;

            RecordModel.Data dataItem = recordsListCopy.get(position);

            viewHolder.dateViewer.setText(dataItem.getCategory_name());
            // Reuses the assignment row layout: the header gets a light grey background and bold
            // black text, and the count view is hidden.
            viewHolder.dateViewerLayout.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.light_grey));
            viewHolder.dateViewer.setTextColor(viewHolder.itemView.getContext().getResources().getColor(us.zoom.videomeetings.R.color.black));
            viewHolder.dateViewer.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.numberOfAssignment.setVisibility(View.GONE);

            // The layout manager is set again here with the item view's context, replacing the one
            // set in the holder constructor.
            viewHolder.assignmentListRV.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            // position becomes the child adapter's parentPosition, so its callbacks can locate
            // this category row.
            RecordDetailAdapter recordDetailAdapter = new RecordDetailAdapter(viewHolder.itemView.getContext(), dataItem.getRecords(), position, recordsCallbackListeners);
            viewHolder.assignmentListRV.setAdapter(recordDetailAdapter);
        }
    }

    @Override
    public int getItemCount() {
        return recordsListCopy.size();
    }

    private class VHItem extends RecyclerView.ViewHolder {
        private RecyclerView assignmentListRV;
        private TextView dateViewer;
        private TextView numberOfAssignment;
        private RelativeLayout dateViewerLayout;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            assignmentListRV = itemView.findViewById(R.id.assignmentListRV);
            assignmentListRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            dateViewer = itemView.findViewById(R.id.dateViewer);
            numberOfAssignment = itemView.findViewById(R.id.numberOfAssignment);
            dateViewerLayout = itemView.findViewById(R.id.dateViewerLayout);
        }
    }
}
