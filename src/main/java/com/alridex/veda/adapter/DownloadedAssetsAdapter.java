/*
 * Lists assets already downloaded, reusing the download grid cell layout. The icon is picked from
 * the extension of each local path, and the download icon slot shows a red trash icon instead.
 * Only taps on the cell background are forwarded, with the position, to the supplied listener
 * through CustomOnClickListener; the trash icon has no listener of its own here.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.List;

public class DownloadedAssetsAdapter extends BaseAdapter {

    private Context mContext;
    private List<AssetsDetail> assetsDetailList;
    private OnCustomClickListener customClickListener;
    private String primaryColor;

    public DownloadedAssetsAdapter(Context mContext, List<AssetsDetail> assetsDetailList, OnCustomClickListener customClickListener) {
        this.mContext = mContext;
        this.assetsDetailList = assetsDetailList;
        this.customClickListener = customClickListener;
        // Read once at construction, so a later change to the preference only takes effect in a
        // new adapter.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(mContext).getString("primaryColor", "");
    }

    @Override
    public int getCount() {
        return assetsDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_detail_grid_item, null);
        }
        TextView titleTV = convertView.findViewById(R.id.assetsTitleTV);
        ImageView iconIV = convertView.findViewById(R.id.assetsIconIV);
        ImageView bgIV = convertView.findViewById(R.id.assetsDownloadBgIV);
        ImageView downloadIV = convertView.findViewById(R.id.assetsDownloadIV);

        // This tint is replaced by the fixed blue set a few lines below, so only the blue ever
        // shows.
        iconIV.setColorFilter(Color.parseColor(primaryColor));
        String name = this.assetsDetailList.get(position).getCaption();
        String localPath = this.assetsDetailList.get(position).getLocalPath();
        // Takes the text after the last dot: "/files/notes.pdf" gives "pdf". A path with no dot
        // gives the whole path, since lastIndexOf returns -1 and substring starts at 0. A null
        // local path throws.
        String extension = localPath.substring(localPath.lastIndexOf(".") + 1);
        // The match is case sensitive, so "PDF" gets the image icon.
        if (extension.equals("pdf")) {
            iconIV.setImageResource(R.mipmap.ic_pdf2);
        } else {
            iconIV.setImageResource(R.mipmap.ic_image);
        }
        iconIV.setColorFilter(Color.parseColor("#2196f3"));

        titleTV.setText(name);
        // The trash icon fills the slot that holds the download icon in the shared layout, with a
        // ripple background and a red MULTIPLY tint.
        downloadIV.setImageResource(R.mipmap.ic_trash_bucket);
        downloadIV.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ripple_effect));
        downloadIV.setColorFilter(ContextCompat.getColor(mContext, R.color.red), PorterDuff.Mode.MULTIPLY);

        bgIV.setOnClickListener(new CustomOnClickListener(customClickListener, position));

        return convertView;
    }
}
