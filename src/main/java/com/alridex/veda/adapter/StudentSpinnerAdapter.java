/*
 * Feeds a spinner with student names, but the last entry of the list is left out of the count. For
 * example, a four-name list offers only positions 0 to 2. Each row inflates custom_spinner and
 * shows the name at its position in a dark grey. Items and ids are just the position.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class StudentSpinnerAdapter extends BaseAdapter {
    private Context context;
    private List<String> nameList;

    public StudentSpinnerAdapter(Context context, List<String> nameList) {
        this.context = context;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        // An empty list gives a count of -1.
        return nameList.size() - 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegates to BaseAdapter, which builds the dropdown rows through getView.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        TextView nameTV;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // Inflated against the parent for its layout params without being attached.
            view = layoutInflater.inflate(R.layout.custom_spinner, viewGroup, false);

        }

        nameTV = view.findViewById(R.id.nameTv);

        if (position == getCount()) {
            nameTV.setText(context.getResources().getString(R.string.select));
        }

        // Runs for every position and sets the row's final text from nameList.
        nameTV.setText(nameList.get(position));
        nameTV.setTextColor(Color.parseColor("#3c3b42"));

        return view;
    }
}
