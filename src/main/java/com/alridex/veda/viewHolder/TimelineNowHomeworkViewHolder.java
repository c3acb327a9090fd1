/*
 * Holds a nested RecyclerView and an icon from a timeline homework row, and only the nested list
 * has a getter. The nested list shows nothing until binding code gives it a layout manager and an
 * adapter.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class TimelineNowHomeworkViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerViewHomework;
    private ImageView notificationIcon;

    public RecyclerView getRecyclerViewHomework() {
        return recyclerViewHomework;
    }

    public TimelineNowHomeworkViewHolder(View itemView) {
        super(itemView);
        // This body is identical to the assignment holder's, using the same ids, so only the class
        // itself tells the two holders apart.
        recyclerViewHomework = itemView.findViewById(R.id.recycler_view_homework);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
    }
}
