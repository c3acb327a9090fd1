/*
 * Binds ClubListModel items into rows of a RecyclerView and opens StudentClubActivity for a tapped
 * club. ClubList hands over a whole new list through addClubsListData, which swaps the reference
 * and redraws every row. Each bind writes every view, blank values included, because holders are
 * reused for other positions.
 */
package com.alridex.veda.student_club.clublist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.student_club.StudentClubActivity;

import java.util.ArrayList;

public class ClubListAdaptor extends RecyclerView.Adapter<ClubListAdaptor.ViewHolder> {

    /**
     * Empty until the first successful load, so getItemCount starts at zero.
     */
    ArrayList<ClubListModel> clubsList = new ArrayList<>();

    public void addClubsListData(ArrayList<ClubListModel> clubsList){
        // Keeps the caller's list object itself and rebinds all rows, since no finer change is
        // reported.
        this.clubsList = clubsList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_club_list_row, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ClubListModel clubListModel = clubsList.get(position);

        // Each field is written even when empty, so a recycled holder never shows text left from
        // another club.
        if(!clubListModel.getClubName().isEmpty())
            holder.clubName.setText(clubListModel.getClubName());
        else
            holder.clubName.setText("");

        if(!clubListModel.getTotalMembers().isEmpty())
            holder.totalMembers.setText(clubListModel.getTotalMembers() + " "+
                    holder.itemView.getContext().getString(R.string.members));
        else
            holder.totalMembers.setText("");

        if(!clubListModel.getClubDetail().isEmpty())
            holder.clubDetail.setText(clubListModel.getClubDetail());
        else
            holder.clubDetail.setText("");

        if(!clubListModel.getClubPhoto().isEmpty())
            Glide.with(holder.itemView.getContext()).load(clubListModel.getClubPhoto()).into(holder.clubPhoto);
        else {
            // Cancels any Glide load still pending for this holder's previous club before blanking
            // the image, so a late result cannot fill a row that has no photo.
            Glide.with(holder.itemView.getContext()).clear(holder.clubPhoto);
            holder.clubPhoto.setImageDrawable(null);
        }

        holder.itemRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the model captured at bind time and passes the club's name, id and access
                // list as extras.
                Intent intent = new Intent(holder.itemView.getContext(), StudentClubActivity.class);
                intent.putExtra("CLUB_NAME", clubListModel.getClubName());
                intent.putExtra("CLUB_ID", clubListModel.getClubId());
                intent.putStringArrayListExtra("CLUB_ACCESS", clubListModel.getAccess());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return clubsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView clubName, clubDetail, totalMembers;
        ImageView clubPhoto;
        RelativeLayout itemRL;

        public ViewHolder(View itemView) {
            super(itemView);
            clubName = itemView.findViewById(R.id.clubName);
            clubDetail = itemView.findViewById(R.id.clubDetail);
            totalMembers = itemView.findViewById(R.id.totalMembers);
            clubPhoto = itemView.findViewById(R.id.clubPhoto);
            itemRL = itemView.findViewById(R.id.itemRL);
        }
    }
}
