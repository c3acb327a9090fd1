/*
 * Fills a grid with assets: each cell shows an image loaded by Glide, the asset's name and an
 * arrow icon tinted dark gray, reusing recycled views. A layout listener on the image keeps it
 * square by copying its width into its height.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.Assets;

import java.util.List;

public class AssetsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Assets> assetsList;

    public AssetsAdapter(Context context, List<Assets> assetsList) {
        mContext = context;
        this.assetsList = assetsList;
    }

    @Override
    public int getCount() {
        return assetsList.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_assets_grid_view, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.assetsIV);
        ImageView imageArrow = (ImageView) view.findViewById(R.id.assetsArrowIV);
        TextView albumName = (TextView) view.findViewById(R.id.imageCaptionTV);

        Assets asset = assetsList.get(position);

        Glide.with(mContext).load(asset.getImageUrl()).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        albumName.setText(asset.getName());
        // The tint is set on every bind, so recycled cells always show the dark gray arrow.
        imageArrow.setColorFilter(Color.DKGRAY);

        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();

        // Runs once after the next layout pass: an image measured 180px wide gets its height set to 180px,
        // and requestLayout applies the change.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Get the actual width
                final int height = imageView.getWidth();

                // Get the layout params and set them
                imageView.getLayoutParams().height = height;

                // Ask to be drawn
                imageView.requestLayout();
            }
        });

        return view;
    }
}
