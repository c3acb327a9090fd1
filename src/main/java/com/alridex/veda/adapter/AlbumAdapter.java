/*
 * Fills a grid with albums: each cell shows a cover image loaded by Glide, the album name, and the
 * day and month of the album date as formatted by Utilities, all in white text. Cells reuse the
 * recycled view when one is passed in. A global layout listener keeps each cover square by setting
 * the image's height to its measured width.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private Context mContext;
    private List<Album> albumList = new ArrayList<>();

    public AlbumAdapter(Context context, List<Album> albumList) {
        mContext = context;
        this.albumList = albumList;
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when the list
        // changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new cell is inflated only when there is no recycled view to reuse.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.album_grid_item, null);
        }

        ImageView imageView = (ImageView)view.findViewById(R.id.grid_image);
        final RelativeLayout layout = view.findViewById(us.zoom.videomeetings.R.id.parent);
        TextView albumName = (TextView)view.findViewById(R.id.grid_text);
        TextView day = (TextView)view.findViewById(R.id.albumAddedDay);
        TextView month = (TextView)view.findViewById(R.id.albumAddedMonth);

        Album album = albumList.get(position);
        albumName.setText(album.getName());
        // Utilities is built from the context on each call and turns the album date into day and
        // month strings.
        day.setText(new Utilities(mContext).getDayInt(album.getDate()));
        month.setText(new Utilities(mContext).getMonth(album.getDate()));

        albumName.setTextColor(Color.WHITE);
        day.setTextColor(Color.WHITE);
        month.setTextColor(Color.WHITE);

        // The listener runs on the next layout pass of the parent and then removes itself. It
        // copies the image's current width into its height; a cell laid out 200px wide gets a
        // 200px-tall cover.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Get the actual height
                        final int height = imageView.getWidth();

                        // Get the layout params and set them
                        imageView.getLayoutParams().height = height;

                        // Ask to be drawn
                        imageView.requestLayout();
                    }
                });

        Glide
                .with(mContext)
                .load(album.getImagePath())
                .into(imageView);

        // CENTER_CROP fills the square and crops away whatever part of the cover does not fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }

}
