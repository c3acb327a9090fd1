/*
 * Holds the userThumb image of a timeline header row, found once by id and returned by its getter
 * so binding code can fill it.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class TimelineHeaderViewHolder extends RecyclerView.ViewHolder {
    ImageView userThumb;

    public ImageView getUserThumb() {
        return userThumb;
    }

    public TimelineHeaderViewHolder(View itemView) {
        super(itemView);
        userThumb = itemView.findViewById(R.id.userThumb);
    }
}
