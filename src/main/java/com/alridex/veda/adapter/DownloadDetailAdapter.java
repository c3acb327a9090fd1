/*
 * Fills a grid with downloadable assets, one cell per AssetsDetail, showing its caption and an
 * icon chosen by type. Each cell's background turns green when its file URL already appears in
 * AssetsDownloadUtil's downloaded list, and gray otherwise. Taps on the background go to the
 * supplied callback along with the cell position, through CustomOnClickListener.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.util.List;

public class DownloadDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<AssetsDetail> assetsDetailList;

    private OnCustomClickListener callback;

    public DownloadDetailAdapter(Context mContext, List<AssetsDetail> assetsDetailList, OnCustomClickListener callback) {
        this.mContext = mContext;
        this.assetsDetailList = assetsDetailList;


        this.callback = callback;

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
        // A recycled view is reused, but since there is no holder the child views are looked up on
        // every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_detail_grid_item, null);
        }
        TextView titleTV = convertView.findViewById(R.id.assetsTitleTV);
        ImageView bgIV = convertView.findViewById(R.id.assetsDownloadBgIV);
        ImageView iconIV = convertView.findViewById(R.id.assetsIconIV);

        final AssetsDetail detail = assetsDetailList.get(position);

        titleTV.setText(detail.getCaption());
        bgIV.setColorFilter(Color.parseColor("#a3a3a3"));
        // Only the exact type "image" gets the image icon; every other type, PDF or not, gets the
        // PDF icon, with the same blue tint either way. A null type throws here.
        if (detail.getType().equals("image")) {
            iconIV.setImageResource(R.mipmap.ic_image);
            iconIV.setColorFilter(Color.parseColor("#2196f3"));
        } else {
            iconIV.setImageResource(R.mipmap.ic_pdf2);
            iconIV.setColorFilter(Color.parseColor("#2196f3"));
        }

        // Every bind checks the downloaded list again, so a file downloaded since the last bind
        // turns green at its next bind.
        if (isDownloaded(detail.getFileUrl()))
            bgIV.setColorFilter(Color.parseColor("#009866"));

        else
            bgIV.setColorFilter(Color.parseColor("#a3a3a3"));

        // A new listener is made on each bind so it carries this cell's current position.
        bgIV.setOnClickListener(new CustomOnClickListener(callback, position));

        return convertView;
    }


    /**
     * Each call builds a new AssetsDownloadUtil, fetches the downloaded list and scans it in
     * order, returning at the first URL that matches ignoring case. An empty list gives false, and
     * a null url never matches.
     */
    private boolean isDownloaded(String url) {
        boolean isExist = false;
        AssetsDownloadUtil assetsDownloadUtil = new AssetsDownloadUtil();
        List<AssetsDetail> downloadAssets = assetsDownloadUtil.getDownloadedAssignments();
        for (int i = 0; i < downloadAssets.size(); i++) {
            if (downloadAssets.get(i).getFileUrl().equalsIgnoreCase(url)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

}
