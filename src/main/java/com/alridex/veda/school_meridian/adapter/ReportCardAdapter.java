/*
 * Lists exams as rows that show a title and a type beside a circle icon, using two parallel lists
 * indexed by position. The title list sets the row count, so the type list must be at least as
 * long. The icon is tinted with a color string read from preferences once in the constructor, so a
 * later preference change needs a new adapter.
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

import java.util.List;

public class ReportCardAdapter extends BaseAdapter {

    private Context context;
    private List<String> examTitleList;
    private List<String> examTypeList;
    private String  primaryColor;
    public ReportCardAdapter(Context c, List<String> examTitleList,
                             List<String> examTypeList) {
        this.context = c;
        this.examTitleList = examTitleList;
        this.examTypeList = examTypeList;
        // parseColor in getView needs this to be a valid color such as #RRGGBB, and the empty
        // default is not one.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(context).getString("primaryColor","");
    }
    @Override
    public int getCount() {

        return examTitleList.size();
    }

    @Override
    public Object getItem(int i) {

        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.result_row, null);
        }
        ImageView circleImageView = (ImageView) view.findViewById(R.id.circleIV);
        TextView txtExamTitle = (TextView) view.findViewById(R.id.examTitleTV);
        TextView txtExamType = (TextView) view.findViewById(R.id.examTypeTV);
        txtExamType.setText(examTypeList.get(i));
        txtExamTitle.setText(examTitleList.get(i));
        // The image and tint are set again on each bind, so a recycled view always shows the
        // current color.
        circleImageView.setImageResource(R.mipmap.ic_circle_holo);
        circleImageView.setColorFilter(Color.parseColor(primaryColor));
        return view;
    }
}
