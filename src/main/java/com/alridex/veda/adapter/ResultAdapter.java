/*
 * Supplies a BaseAdapter list with one row per exam type. Each row pairs the exam name with the
 * percentage at the same index in a second list. A row shows the title, the percentage with "%"
 * appended, and a circle icon tinted with the primary colour read at construction. The count comes
 * from examTypeList, so obtainedPercentageList needs at least as many entries.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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

public class ResultAdapter extends BaseAdapter {

    private Context context;
    private List<String> examTypeList;
    private List<String> obtainedPercentageList;
    private String primaryColor;

    public ResultAdapter(Context context, List<String> examTypeList, List<String> obtainedPercentageList) {
        this.context = context;
        this.examTypeList = examTypeList;
        this.obtainedPercentageList = obtainedPercentageList;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.getString("primaryColor","");
    }

    @Override
    public int getCount() {
        return examTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses convertView when given and inflates result_row only for new rows. Every field is
        // set on each call, so a reused row shows the current position's data.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.result_row, null);
        }

        ImageView circleIV = convertView.findViewById(R.id.circleIV);
        TextView examTitleTV = convertView.findViewById(R.id.examTitleTV);
        TextView resultPercentageTV = convertView.findViewById(R.id.resultPercentageTV);

        examTitleTV.setText(examTypeList.get(position));
        // For example, "85" becomes "85%". The value is shown exactly as given, with no rounding.
        resultPercentageTV.setText(new StringBuffer().append(obtainedPercentageList.get(position)).append("%"));
        circleIV.setImageResource(R.mipmap.ic_circle_holo);
        // The stored colour must be a parseable colour string; Color.parseColor throws on the
        // empty default.
        circleIV.setColorFilter(Color.parseColor(primaryColor));


        return convertView;
    }
}
