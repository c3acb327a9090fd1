/*
 * Holds the text and the divider line view of a timeline divider row. Both are looked up once by
 * id and returned through getters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class TimelineDivider_Viewholder extends RecyclerView.ViewHolder {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters.
     */
    TextView dividerTextTV;
    View dividerView;

    public TextView getDividerTextTV() {
        return dividerTextTV;
    }

    public View getDividerView() {
        return dividerView;
    }

    public TimelineDivider_Viewholder(View itemView) {
        super(itemView);
        dividerTextTV = itemView.findViewById(R.id.dividerText);
        dividerView = itemView.findViewById(R.id.divider);

    }
}
