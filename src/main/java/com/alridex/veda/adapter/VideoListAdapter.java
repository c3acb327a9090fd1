/*
 * Feeds a ListView-style widget from a list of Video objects, each row showing the video's title
 * and a thumbnail loaded by Glide from its thumbnail URL.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.Video;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private List<Video> videoList;
    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    public VideoListAdapter(Context context, List<Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is; a new one is inflated only when none is passed in.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.video_row, null);
        }

        TextView textView = view.findViewById(R.id.videoTextView);
        ImageView videoImageView = view.findViewById(R.id.videoImageView);

        Video video = videoList.get(i);
        String videoId = video.getVideoCode();

        // Every bind reloads the thumbnail, so a reused row replaces the image it showed before.
        Glide.with(context).load(video.getThumbURL()).into(videoImageView);
        textView.setText(video.getTitle());

        return view;
    }
}
