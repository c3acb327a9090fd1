/*
 * Holds the Google Maps MapView, an icon and the main container of a timeline bus route row. The
 * map and the container are exposed through getters for the code that binds the row.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.alridex.st_josephs_higher_secondary_school.R;

public class TimelineNowBusRouteViewHolder extends RecyclerView.ViewHolder {
    private MapView mapViewNow;
    private ImageView notificationIcon;
    private RelativeLayout mainContainerLayout;

    public MapView getMapViewNow() {
        return mapViewNow;
    }

    public RelativeLayout getMainContainerLayout() {
        return mainContainerLayout;
    }

    public TimelineNowBusRouteViewHolder(View itemView) {
        super(itemView);
        // A MapView draws nothing until its owner calls onCreate and forwards the other lifecycle
        // calls. This holder makes none of those calls, so they fall to the code that uses the
        // map.
        mapViewNow = itemView.findViewById(R.id.maps_view_now);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
        mainContainerLayout = itemView.findViewById(R.id.main_container);
    }
}
