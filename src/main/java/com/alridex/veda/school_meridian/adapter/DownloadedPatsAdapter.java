/*
 * Feeds a list view with rows for downloaded files from two parallel arrays, paths and names, that
 * share one index per row. The path array sets the row count and is what getItem returns. The name
 * array supplies each label, so it must be at least as long as the path array. Each row shows its
 * label without the extension and tints an icon with a color read once from preferences.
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

public class DownloadedPatsAdapter extends BaseAdapter {

    private Context mContext;
    private String [] fileNameStrings;
    private String [] filePathStrings;
    private String  primaryColor;

    public DownloadedPatsAdapter(Context mContext, String[] filePaths, String[] fileNames) {
        this.mContext = mContext;
        this.filePathStrings = filePaths;
        this.fileNameStrings = fileNames;
        // Color.parseColor in getView needs this to be a valid color string such as #RRGGBB, and
        // the empty default is not one.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(mContext).getString("primaryColor","");
    }

    @Override
    public int getCount() {
        return filePathStrings.length;
    }

    @Override
    public Object getItem(int position) {
        return filePathStrings[position];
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
            convertView = mInflater.inflate(R.layout.meridian_activity_downloaded_pats_row, null);
        }

        TextView tvPatsName = convertView.findViewById(R.id.patsNameTV);
        ImageView pdfIcon = convertView.findViewById(R.id.pdfIcon);
        String fileName = fileNameStrings[position];
        // Show the file name without its extension
        int dotIndex = fileName.lastIndexOf('.');
        // For example "notes.v2.pdf" becomes "notes.v2" because lastIndexOf finds the final dot. A
        // name with no dot gets -1 and is shown whole.
        tvPatsName.setText(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);

        pdfIcon.setColorFilter(Color.parseColor(primaryColor));
        return convertView;
    }
}
