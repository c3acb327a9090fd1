/*
 * Binds two parallel string lists, subjects and chapters, to list rows that show one subject and
 * one chapter each. The subject list sets the row count and is what getItem returns, so the
 * chapter list must be at least as long. Rows are recycled through convertView, and both texts are
 * reset on every bind.
 */
package com.alridex.veda.school_meridian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class PdrAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> subjectList = new ArrayList<String>();
    private List<String> chapterList = new ArrayList<String>();

    /**
     * Both lists are kept by reference, so edits the caller makes appear once the adapter is told
     * its data changed.
     */
    public PdrAdapter(Context context, List<String> subjectList, List<String> chapterList){
        this.mContext = context;
        this.subjectList = subjectList;
        this.chapterList = chapterList;
    }
    @Override
    public int getCount() {
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(position);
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
            convertView = mInflater.inflate(R.layout.meridian_pdr_row, null);
        }
        TextView subjectTV = (TextView) convertView.findViewById(R.id.subjectTV);
        TextView chapterTV = (TextView) convertView.findViewById(R.id.chapterTV);
        subjectTV.setText(subjectList.get(position));
        chapterTV.setText(chapterList.get(position));
        return convertView;
    }
}
