/*
 * Caches the views of a notification card: title, description, date, icon, the card itself and an
 * image. Each is found once by id so binding code can reach it through getters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {
    private TextView notificationTitle;
    private TextView notificationDesc;
    private TextView notificationDate;
    private ImageView notificationIcon;
    private CardView notiCardview;
    private LinearLayout parentRequiredLayout;
    private ImageView notificationImage;

    /**
     * Returns the enclosing CardView, so callers can work on the whole card rather than one child
     * view.
     */
    public CardView getNotiCardview() {
        return notiCardview;
    }

    /**
     * The title shares the notificationTitleTV id with the list row holder, but the date uses
     * notificationDateTv and the card uses noificationCardView. The two holders therefore need
     * different layouts.
     */
    public NotificationViewHolder(View itemView) {
        super(itemView);
        notificationTitle = itemView.findViewById(R.id.notificationTitleTV);
        notificationDesc = itemView.findViewById(R.id.notificationDescriptionTV);
        notificationDate = itemView.findViewById(R.id.notificationDateTv);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
        notiCardview = itemView.findViewById(R.id.noificationCardView);
        parentRequiredLayout = itemView.findViewById(R.id.parentsRequirement);
        // The image is found under notification_images, which the layout must provide; otherwise
        // the field stays null.
        notificationImage = itemView.findViewById(R.id.notification_images);
    }

    public TextView getNotificationTitle() {
        return notificationTitle;
    }

    public TextView getNotificationDesc() {
        return notificationDesc;
    }

    public TextView getNotificationDate() {
        return notificationDate;
    }

    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public ImageView getNotificationImage() {
        return notificationImage;
    }
}
