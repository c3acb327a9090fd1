/*
 * Lists position groups, one row per group, each row holding a title and a nested three-column
 * grid of that group's members. The fragment hands over the whole decoded list at once, and each
 * bind builds a fresh inner adapter for the row's students.
 */
package com.alridex.veda.student_club.clubmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;

import java.util.ArrayList;

public class ClubMembersAdapter extends RecyclerView.Adapter<ClubMembersAdapter.ViewHolder> {

    ArrayList<ClubMemberModel> clubsMemberList= new ArrayList<>();
    ArrayList<ClubMemberPositionModel> clubsMemberListWithPosition= new ArrayList<>();
    private Context context;

    public ClubMembersAdapter() {
    }

    /**
     * Replaces the current list by reference rather than appending, stores the context the inner
     * grids use, and redraws every row.
     */
    public void addClubMemberDataWithPosition(ArrayList<ClubMemberPositionModel> clubsMemberListWithPosition, Context c) {
        this.clubsMemberListWithPosition = clubsMemberListWithPosition;
        this.context = c;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_section_header_v2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A new inner adapter and grid manager are made on every bind, so a recycled row never
        // shows the previous group's members.
        ClubMemberPositionAdapter positionAdapter = new ClubMemberPositionAdapter(clubsMemberListWithPosition.get(i).getClubMemberModels(), context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // Rows are recycled, so without this check each rebind would stack another spacing
        // decoration and widen the gaps.
        if (viewHolder.rvStaffList.getItemDecorationCount() < 1) {
            viewHolder.rvStaffList.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        }
        viewHolder.rvStaffList.setLayoutManager(gridLayoutManager);
        viewHolder.rvStaffList.setAdapter(positionAdapter);

        viewHolder.staffSectionHeader.setText(clubsMemberListWithPosition.get(i).getPosition());
    }

    @Override
    public int getItemCount() {
        // Counts groups, not members.
        return clubsMemberListWithPosition.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvStaffList;
        private TextView staffSectionHeader;

        public ViewHolder(View viewItem) {
            super(viewItem);
            rvStaffList = viewItem.findViewById(R.id.staffList);
            staffSectionHeader = viewItem.findViewById(R.id.staffSectionHeader);
        }
    }
}
