/*
 * Shows a club's events in a RecyclerView and opens EventDetailActivity when a row is tapped. Each
 * bind fills the row from one ClubEventModel and builds the detail Intent at the same time, adding
 * an extra only for fields that are non-empty, so the detail screen receives only the keys that
 * have values. The hosting context must be a StudentClubActivity, since the club name is read from
 * it by a cast. Rows come from the list last passed to addEventData.
 */
package com.alridex.veda.student_club.clubevent;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.student_club.StudentClubActivity;

import java.util.ArrayList;

public class ClubEventAdaptor extends RecyclerView.Adapter<ClubEventAdaptor.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until addEventData is called.
     */
    ArrayList<ClubEventModel> clubEventList = new ArrayList<>();

    public ClubEventAdaptor() {

    }

    /**
     * Keeps the given list itself rather than copying it, and rebinds every row.
     */
    public void addEventData(ArrayList<ClubEventModel> clubEventModels){
        clubEventList=clubEventModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_club_event_row, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClubEventModel clubEventModel = clubEventList.get(position);

        // A new Intent is built on every bind and captured by this row's click listener, so a
        // recycled row always opens the event it currently shows.
        Intent intent = new Intent(holder.itemView.getContext(),
                EventDetailActivity.class);

        // If the row's context is not a StudentClubActivity, this cast throws a
        // ClassCastException.
        intent.putExtra("CLUB_NAME", ((StudentClubActivity)holder.itemView.getContext()).sendClubName());

        // Every model getter here is dereferenced with isEmpty, so each field must be non-null. An
        // empty value clears the text so that a recycled row keeps no stale content.
        if(!clubEventModel.getAddedDate().isEmpty()){
            new Utilities(holder.itemView.getContext());
            // The label resource, two spaces, and the HTML-parsed result of Utilities.duration for
            // the date the event was added.
            holder.time.setText(holder.itemView.getContext().getString(R.string.evetn)+"  "
                    + ParseHtml.fromHtml(Utilities.duration(clubEventModel.getAddedDate())));
        } else {
            holder.time.setText("");
        }

        // Dates are passed only when both start and end are present, and times are handled the
        // same way, so the detail screen never gets half of a range.
        if(!clubEventModel.getStartDate().isEmpty() && !clubEventModel.getEndDate().isEmpty()){

            intent.putExtra("EVENT_START_DATE", clubEventModel.getStartDate());
            intent.putExtra("EVENT_END_DATE", clubEventModel.getEndDate());

        }

        if(!clubEventModel.getStartTime().isEmpty() && !clubEventModel.getEndTime().isEmpty()){

            intent.putExtra("EVENT_START_TIME", clubEventModel.getStartTime());
            intent.putExtra("EVENT_END_TIME", clubEventModel.getEndTime());

        }

        if(!clubEventModel.getEventTitle().isEmpty()){

            holder.eventTitle.setText(clubEventModel.getEventTitle());
            intent.putExtra("EVENT_NAME", clubEventModel.getEventTitle());

        } else {
            holder.eventTitle.setText("");
        }

        if(!clubEventModel.getEventDetail().isEmpty()){

            holder.eventDetail.setText(clubEventModel.getEventDetail());
            intent.putExtra("EVENT_DETAIL", clubEventModel.getEventDetail());

        } else {
            holder.eventDetail.setText("");
        }

        // The location and link rows are hidden entirely when their value is empty, rather than
        // shown blank.
        if(!clubEventModel.getLocation().isEmpty()){

            holder.bottomLLLocation.setVisibility(View.VISIBLE);
            holder.location.setText(clubEventModel.getLocation());
            intent.putExtra("EVENT_LOCATION", clubEventModel.getLocation());

        } else {
            holder.bottomLLLocation.setVisibility(View.GONE);
        }

        if(!clubEventModel.getImage().isEmpty()){

            holder.eventImage.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(clubEventModel.getImage())
                    .into(holder.eventImage);
            intent.putExtra("EVENT_IMAGE", clubEventModel.getImage());

        } else {
            // Clearing the Glide request stops a recycled row from finishing a load of the
            // previous event's image into this view.
            Glide.with(holder.itemView.getContext()).clear(holder.eventImage);
            holder.eventImage.setVisibility(View.GONE);
        }

        if(!clubEventModel.getEventLink().isEmpty()){

            holder.bottomLLLink.setVisibility(View.VISIBLE);
            holder.link.setText(clubEventModel.getEventLink());
            intent.putExtra("EVENT_LINK", clubEventModel.getEventLink());

        } else {
            holder.bottomLLLink.setVisibility(View.GONE);
        }

        holder.eventLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return clubEventList.size();
    }

    /**
     * Caches the row's views once per inflation so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView time, eventTitle,
                eventDetail, location, link;

        ImageView eventImage, locationImage, linkImage;

        LinearLayout bottomLLLocation, bottomLLLink, eventLL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.time);
            eventTitle = itemView.findViewById(R.id.eventTitle);
            eventDetail = itemView.findViewById(R.id.eventDetail);
            location = itemView.findViewById(R.id.location);
            link = itemView.findViewById(R.id.link);
            eventImage = itemView.findViewById(R.id.eventImage);
            locationImage = itemView.findViewById(R.id.locationImage);
            linkImage = itemView.findViewById(R.id.linkImage);
            bottomLLLocation = itemView.findViewById(R.id.bottomLLLocation);
            bottomLLLink = itemView.findViewById(R.id.bottomLLLink);
            eventLL = itemView.findViewById(R.id.eventLL);

        }
    }
}
