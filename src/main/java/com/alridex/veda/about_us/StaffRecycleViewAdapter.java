/*
 * Shows staff categories as a vertical list of sections. Each section is a header plus a nested
 * three-column grid of staff driven by StaffDetailRecycleViewAdapter. addData swaps in a whole new
 * list and redraws every row.
 */
package com.alridex.veda.about_us;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StaffRecycleViewAdapter extends RecyclerView.Adapter<StaffRecycleViewAdapter.VHHeader> {

    private List<Staff> staffList = new ArrayList<>();

    private Context context;

    public StaffRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and redraws all rows. A null list would make getItemCount
     * throw.
     */
    public void addData(List<Staff> staff){
        this.staffList = staff;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHHeader onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_section_header_v2, parent, false);
        return new StaffRecycleViewAdapter.VHHeader(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHHeader holder, int position) {
        // A new inner adapter and grid layout manager are built on every bind, because holders
        // move between categories.
        StaffDetailRecycleViewAdapter staffDetailRecycleViewAdapter =
                new StaffDetailRecycleViewAdapter(staffList.get(position).getStaffDetailList(), context);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);

        // Holders are recycled, so the spacing decoration is added only on a holder's first bind.
        // Adding it on every bind would stack the spacing.
        if(holder.rvStaffList.getItemDecorationCount() < 1)
            holder.rvStaffList.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        holder.rvStaffList.setLayoutManager(layoutManager);
        holder.rvStaffList.setAdapter(staffDetailRecycleViewAdapter);
        // The section heading comes from the category's staff_cat value.
        holder.staffSectionHeader.setText(staffList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    class VHHeader extends RecyclerView.ViewHolder {
        private TextView staffSectionHeader;
        private RecyclerView rvStaffList;
        VHHeader(@NonNull View itemView) {
            super(itemView);
            rvStaffList = itemView.findViewById(R.id.staffList);
            staffSectionHeader = itemView.findViewById(R.id.staffSectionHeader);
        }
    }
}
