/*
 * Feeds an adapter view with image cells, one per path in the given list, each loaded through
 * Glide and kept square. getView inflates a cell only when no recycled view is passed in, and
 * attaches a layout listener that sets the image height to its width. Every call, fresh or
 * recycled, then loads the path for its position with center cropping.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> imagePathList = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to it show up
     * after the adapter is told to refresh. The initial empty list is replaced here.
     */
    public GalleryImageAdapter(Context mContext, List<String> path) {
        this.mContext = mContext;
        imagePathList = path;

    }

    @Override
    public int getCount() {
        return imagePathList.size();
    }

    @Override
    public Object getItem(int i) {
        return imagePathList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.gallery_image_grid_item, null);

            final ImageView galleryImageView = view.findViewById(R.id.gallery_grid_image);

            RelativeLayout parent = view.findViewById(us.zoom.videomeetings.R.id.parent);
            // Runs on each global layout pass of the cell, so the square shape is reapplied
            // whenever the width changes. Recycled views keep the listener that was added when
            // they were inflated.
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    galleryImageView.getLayoutParams().height = galleryImageView.getWidth();
                    galleryImageView.requestLayout();
                }
            });
        }
        /*
         * Load the image of this position, also into recycled views
         */
        ImageView galleryImageView = view.findViewById(R.id.gallery_grid_image);
        Glide.with(mContext)
                .load(imagePathList.get(i))
                .into(galleryImageView);
        galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
