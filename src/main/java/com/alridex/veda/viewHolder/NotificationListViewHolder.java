/*
 * Caches the views of a notification list row: title, detail, date and year text, an image and its
 * container, the background layout, the parentsAvailability image and the tvTeacherName text. The
 * constructor finds every view once by id, and getters expose most of them to the code that binds
 * rows.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class NotificationListViewHolder extends RecyclerView.ViewHolder {
    private TextView notificationTitleTV;
    private TextView notificationDetailTV;
    private TextView notificationDateTV;
    private ImageView favBtn;
    private LinearLayout notificationBackground;
    private LinearLayout detailLayout;
    private LinearLayout imageLayout;
    private ImageView notificationImageView;
    private View viewBackground;
    private TextView notificationYear;

    private ImageView parentsAvailability;
    private TextView tvTeacherName;

    /**
     * The year is a separate text view from the date, so binding code can fill or hide each
     * independently.
     */
    public TextView getNotificationYear() {
        return notificationYear;
    }

    public TextView getNotificationTitleTV() {
        return notificationTitleTV;
    }

    public TextView getNotificationDetailTV() {
        return notificationDetailTV;
    }

    public TextView getNotificationDateTV() {
        return notificationDateTV;
    }


    /**
     * Returns the container around the image rather than the image, so callers can act on the
     * whole image area, such as its visibility.
     */
    public LinearLayout getImageLayout() {
        return imageLayout;
    }

    public ImageView getNotificationImageView() {
        return notificationImageView;
    }

    /**
     * Returns the row's background layout, letting binding code change the look of the whole row
     * rather than a single child.
     */
    public LinearLayout getNotificationBackground() {
        return notificationBackground;
    }

    public ImageView getParentsAvailability() {
        return parentsAvailability;
    }

    public TextView getTvTeacherName() {
        return tvTeacherName;
    }

    /**
     * Each view keeps the reference found here for the life of the holder, and rebinding reuses
     * it.
     */
    public NotificationListViewHolder(View itemView) {
        super(itemView);
        notificationTitleTV = itemView.findViewById(R.id.notificationTitleTV);
        notificationDetailTV = itemView.findViewById(R.id.notificationDetailTV);
        // The date comes from notificationListDateTV, not the notificationDateTv id of the card
        // holder, so this holder needs the list row layout.
        notificationDateTV = itemView.findViewById(R.id.notificationListDateTV);
        favBtn = itemView.findViewById(R.id.favBtn);
        notificationBackground = itemView.findViewById(R.id.notificationBackground);
        detailLayout = itemView.findViewById(R.id.detailLayout);
        imageLayout = itemView.findViewById(R.id.imageLayout);
        notificationImageView = itemView.findViewById(R.id.notificationIV);
        viewBackground = itemView.findViewById(R.id.view_background);
        notificationYear = itemView.findViewById(R.id.year);
        // These two ids use iv and tv prefixes, unlike the rest of the row's ids; a layout without
        // them leaves both fields null.
        parentsAvailability = itemView.findViewById(R.id.ivParentsAvailability);
        tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
    }
}
