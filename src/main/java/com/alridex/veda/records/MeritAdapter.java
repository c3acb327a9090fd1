/*
 * Shows merit and demerit entries in a RecyclerView, one record_type1_rv row per entry, with a
 * single view-holder type. The host passes the whole list through addData, which replaces the
 * stored reference and redraws every row, so later changes to that same list appear on the next
 * rebind.
 */
package com.alridex.veda.records;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class MeritAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount returns 0 before the first addData call.
     */
    private List<MeritModel.Data> dataList;

    public MeritAdapter() {
        dataList = new ArrayList<>();
    }

    public void addData(List<MeritModel.Data> dataList) {
        // Keeps the caller's list itself rather than a copy; MeritFragment passes its own growing
        // list on every call.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.record_type1_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem vh_item = (VHItem) holder;
            vh_item.meritBy.setText(dataList.get(position).getAdded_name());
            // Type "1" gets the demerit label and "0" the merit label; any other value sets no
            // label.
            if (dataList.get(position).getType().equalsIgnoreCase("1")){
                vh_item.type.setText(R.string.type_de_merit);
            } else if (dataList.get(position).getType().equalsIgnoreCase("0")){
                vh_item.type.setText(R.string.type_merit);
            }
            vh_item.date.setVisibility(View.VISIBLE);
            // added_date goes through formatToClientDate before it is shown.
            vh_item.date.setText(Utilities.formatToClientDate(String.valueOf(dataList.get(position).getAdded_date())));
            vh_item.remarks.setText("Remarks: "+ dataList.get(position).getRemarks());
            vh_item.points.setVisibility(View.VISIBLE);
            vh_item.points.setText("Points: "+dataList.get(position).getValue());

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class VHItem extends RecyclerView.ViewHolder {
        TextView remarks, date, meritBy, points, type;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            remarks = itemView.findViewById(R.id.remarks);
            date = itemView.findViewById(R.id.date);
            meritBy = itemView.findViewById(R.id.meritBy);
            points = itemView.findViewById(R.id.points);
            // In this layout the type label is the view with id issuedDate.
            type = itemView.findViewById(R.id.issuedDate);
        }
    }
}
