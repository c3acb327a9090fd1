/*
 * Shows club notifications as RecyclerView rows. The fragment hands over a whole list through
 * addClubsNotificationData, and onBindViewHolder fills each recycled row from the model at its
 * position, clearing or hiding any view whose field is empty.
 */
package com.alridex.veda.student_club.clubnotification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ParseHtml;

import java.util.ArrayList;

public class ClubNotificationAdaptor extends RecyclerView.Adapter<ClubNotificationAdaptor.ViewHolder> {


    /**
     * Starts empty so getItemCount returns 0 before any data arrives; it is only ever replaced,
     * never appended to.
     */
    ArrayList<ClubNotificationModel> clubNotificationList = new ArrayList<>();

    /**
     * Keeps the caller's list object itself, not a copy; notifyDataSetChanged makes the
     * RecyclerView rebind every visible row from it.
     */
    public void addClubsNotificationData(ArrayList<ClubNotificationModel> list){
        clubNotificationList = list;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // so the row's layout params resolve against it.
        return  new ViewHolder(
                LayoutInflater.
                        from(parent.getContext()).inflate(
                        R.layout.student_club_notification_row,parent,false
                )
        );
    }

    @Override
    public void onBindViewHolder(ClubNotificationAdaptor.ViewHolder holder,int position) {

        ClubNotificationModel clubNotificationModel = clubNotificationList.get(position);

        // Holders are recycled, so each else branch clears its view; without it a reused row would
        // keep the previous notification's title, detail or time.
        if (!clubNotificationModel.getEventTitle().isEmpty()){
            holder.notificationTitle.setText(clubNotificationModel.getEventTitle());
        } else {
            holder.notificationTitle.setText("");
        }
        if (!clubNotificationModel.getEventDetail().isEmpty()){
            holder.notificationDetail.setText(clubNotificationModel.getEventDetail());
        } else {
            holder.notificationDetail.setText("");
        }

        if (!clubNotificationModel.getAddedDate().isEmpty()){
             // constructed for its side effects before Utilities.duration is used
             new Utilities(holder.itemView.getContext());
             // The text is the notif string, two spaces, then the value Utilities.duration derives
             // from the added date, passed through ParseHtml.fromHtml.
             String addedTime =  holder.itemView.getContext().getString(R.string.notif)+"  " + ParseHtml.fromHtml(Utilities.duration(clubNotificationModel.getAddedDate()));
             holder.time.setText(addedTime) ;
        } else {
            holder.time.setText("");
        }

        // VISIBLE is set again because a recycled holder may have been made GONE by an earlier row
        // without an image.
        if (!clubNotificationModel.getEventImage().isEmpty()){
            holder.notificationImage.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(clubNotificationModel.getEventImage()).into(holder.notificationImage);
        } else {
            holder.notificationImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return clubNotificationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        //Components
        TextView time;
        TextView notificationTitle;
        TextView   notificationDetail;
        ImageView   notificationImage;
        public ViewHolder(View itemView) {
           super(itemView);
           time = itemView.findViewById(R.id.time);
           notificationTitle = itemView.findViewById(R.id.notificationTitle);
           notificationDetail = itemView.findViewById(R.id.notificationDetail);
           notificationImage = itemView.findViewById(R.id.notificationImage);

        }
    }
}
