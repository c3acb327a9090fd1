/*
 * Caches the views of one event card: title, date, description, icon, image, the card and the
 * image's container, which binding code reaches through getters. The constructor also keeps the
 * event image square. After each layout pass of the tree, a listener sets the image's height to
 * its current width and crops the picture to fill that square.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class EventViewHolder extends RecyclerView.ViewHolder {

    private TextView eventTitle;
    private TextView eventDate;
    private TextView eventDesc;
    private ImageView eventImage;
    private ImageView eventIcon;
    private CardView eventCardView;
    private LinearLayout eventImageLayout;

    public LinearLayout getEventImageLayout() {
        return eventImageLayout;
    }

    public TextView getEventTitle() {
        return eventTitle;
    }

    public TextView getEventDate() {
        return eventDate;
    }

    public ImageView getEventIcon() {
        return eventIcon;
    }

    public TextView getEventDesc() {
        return eventDesc;
    }

    public ImageView getEventImage() {
        return eventImage;
    }

    public CardView getEventCardView() {
        return eventCardView;
    }

    public EventViewHolder(View itemView) {
        super(itemView);
        eventTitle = itemView.findViewById(R.id.eventTitle);
        eventDate = itemView.findViewById(R.id.eventDateTv);
        eventDesc = itemView.findViewById(R.id.eventDescriptionTv);
        eventImage = itemView.findViewById(R.id.eventIV);
        eventIcon = itemView.findViewById(R.id.eventIcon);
        eventCardView = itemView.findViewById(R.id.eventCardView);
        eventImageLayout = itemView.findViewById(R.id.eventImageLayout);
        // The listener stays registered, so it fires on every global layout of the tree, not only
        // the first. For example, a 320 px wide image gets a 320 px height, and later passes set
        // that same value again.
        eventImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //height is equal to width
                eventImage.getLayoutParams().height = eventImage.getWidth();
                //scale image to fill the view, cropping the overflow
                eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Changing the LayoutParams height alone does not remeasure the view, so a new
                // layout is requested. The pass this starts calls the listener once more, and by
                // then the height already equals the width.
                eventImage.requestLayout();

            }
        });
    }
}
