/*
 * Holds one calendar row's day, description and date text views and its icon. Each is found once
 * in the constructor and handed out through getters, so binding code does not repeat the lookups
 * each time the row is rebound.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder {
    private TextView calendarDayTv;
    private TextView calendarDescTv;
    private TextView calendarDateTv;
    private ImageView calendarIcon;

    public TextView getCalendarDayTv() {
        return calendarDayTv;
    }

    /**
     * Each findViewById returns null when the row layout lacks that id, and the getter then hands
     * that null to its caller.
     */
    public CalendarViewHolder(View itemView) {
        super(itemView);
        calendarDayTv=itemView.findViewById(R.id.calendarDayTv);
        calendarDescTv=itemView.findViewById(R.id.calendarDescriptionTv);
        calendarDateTv=itemView.findViewById(R.id.calendarDateTv);
        calendarIcon=itemView.findViewById(R.id.calendarIcon);
    }

    public TextView getCalendarDescTv() {
        return calendarDescTv;
    }

    public TextView getCalendarDateTv() {
        return calendarDateTv;
    }

    public ImageView getCalendarIcon() {
        return calendarIcon;
    }
}
