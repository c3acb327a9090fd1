/*
 * Binds two parallel string lists, headings and types, to list rows. The heading list sets the row
 * count and serves as each item. Each row shows its heading beside a circle icon tinted with the
 * preference color read in the constructor. The type is written into a text view that is kept
 * hidden. The type list must be at least as long as the heading list.
 */
package com.alridex.veda.school_meridian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class MPRC_Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces these empty lists with its arguments and keeps them by reference.
     * Later changes to the caller's lists show up once notifyDataSetChanged runs.
     */
    private List<String> mprcHeadingList = new ArrayList<String>();
    private List<String> mprcTypeList = new ArrayList<String>();
    private String  primaryColor;

    public MPRC_Adapter(Context context, List<String> mprcHeadings, List<String> mprcTypes) {
        this.mContext = context;
        this.mprcHeadingList = mprcHeadings;
        this.mprcTypeList = mprcTypes;
        primaryColor = PreferenceManager.getDefaultSharedPreferences(context).getString("primaryColor","");
    }

    @Override
    public int getCount() {
        return mprcHeadingList.size();
    }

    @Override
    public Object getItem(int position) {
        return mprcHeadingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.meridian_mprc_row, null);
        }
        TextView txtTitle = convertView.findViewById(R.id.textRow);
        TextView txtType = convertView.findViewById(R.id.mprcTypeTV);
        ImageView circleImageView = convertView.findViewById(R.id.circleImageView);

        txtType.setText(mprcTypeList.get(position));
        // Hiding is reapplied on every bind, so the value still goes with a recycled row without
        // being shown.
        txtType.setVisibility(View.GONE);

        txtTitle.setText(mprcHeadingList.get(position));
        circleImageView.setImageResource(R.mipmap.ic_circle_holo);
        circleImageView.setColorFilter(Color.parseColor(primaryColor));
        return convertView;
    }
}
