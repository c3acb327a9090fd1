/*
 * Produces a String ArrayAdapter for spinners that starts empty; the caller adds the items. The
 * closed spinner uses the platform dropdown item layout, and the open list uses spinner_text_view.
 * A branch in getView restyles the row whose position equals getCount(): its text is cleared, its
 * colour set to white at 15sp, and the item at that index shown as a hint.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alridex.st_josephs_higher_secondary_school.R;

public class SpinnerAdapter {

    private Context context;

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new, empty adapter bound to the stored context.
     */
    public ArrayAdapter<String> spinnerAdapter(){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    TextView textView = v.findViewById(android.R.id.text1);
                    textView.setTextColor(Color.WHITE);

                    textView.setTextSize(15);
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                }
                return v;
            }


            @Override
            public int getCount() {
                // Delegates unchanged, so the count is the full number of items added.
                return super.getCount();
            }
        };
        // Open-list rows use the app's own layout, while the closed view keeps
        // simple_spinner_dropdown_item.
        adapter.setDropDownViewResource(R.layout.spinner_text_view);
        return adapter;
    }
}
