/*
 * Shows the members of one position as grid cells, each with a name, club unit and photo;
 * ClubMembersAdapter builds one of these per position row and passes it that position's student
 * list.
 */
package com.alridex.veda.student_club.clubmember;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberPositionAdapter extends RecyclerView.Adapter<ClubMemberPositionAdapter.VHData> {
    List<ClubMemberModel> clubMemberModels = new ArrayList<>();
    private Context context;

    public ClubMemberPositionAdapter(List<ClubMemberModel> clubMemberModels, Context context) {
        // The constructor replaces the initializer's list with the caller's reference, so later
        // changes to that list show up here.
        this.clubMemberModels = clubMemberModels;
        this.context = context;
    }

    @NonNull
    @Override
    public VHData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_grid_items, parent, false);
        return new VHData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHData holder, int position) {
        holder.staffName.setText(clubMemberModels.get(position).getMemberName());
        holder.tvStaffDepartment.setText(clubMemberModels.get(position).getStudentClubUnit());
        // A null or empty image URL clears the view instead of loading, so a recycled cell does
        // not keep the previous member's photo.
        if (clubMemberModels.get(position).getImage() != null && !clubMemberModels.get(position).getImage().equalsIgnoreCase(""))
                Glide.with(context).load(clubMemberModels.get(position).getImage()).into(holder.staffImageView);
        else
                Glide.with(context).clear(holder.staffImageView);
    }

    @Override
    public int getItemCount() {
        return clubMemberModels.size();
    }

    class VHData extends RecyclerView.ViewHolder {

        ImageView staffImageView;
        TextView staffName, tvStaffDepartment;

        public VHData(@NonNull View itemView) {
            super(itemView);
            staffImageView = itemView.findViewById(R.id.staffImageView);
            staffName = itemView.findViewById(R.id.staffNameTV);
            tvStaffDepartment = itemView.findViewById(R.id.tvStaffDepartment);
        }
    }
}
