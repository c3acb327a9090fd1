/*
 * Lists videos as rows with a title and a thumbnail built from the video id, and opens a player
 * screen with that id when a row is tapped. getVideoId derives the id from the stored url, both
 * for the thumbnail and for the click.
 */
package com.alridex.veda.notes;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.VideoRM;
import com.alridex.veda.youtube_video_player.YoutubePlayerActivity;

import java.util.ArrayList;

public class YoutubeVideoRvAdapter extends RecyclerView.Adapter<YoutubeVideoRvAdapter.ViewHolder> {
    /**
     * Replaced by the constructor argument, so the adapter shares the caller's list and addData
     * appends to it.
     */
    private ArrayList<VideoRM> youtubeVideoList=new ArrayList<>();
    private Boolean isSecured;

    public YoutubeVideoRvAdapter(ArrayList<VideoRM> youtubeVideoList, Boolean isSecured) {
        this.youtubeVideoList = youtubeVideoList;
        this.isSecured = isSecured;
    }

    public void addData(VideoRM videoRM) {
        this.youtubeVideoList.add(videoRM);
        // Redraws every row, not just the appended one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_rowv2,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VideoRM youtubeVideo=youtubeVideoList.get(position);
        holder.videoName.setText(youtubeVideo.getVideo_title());

        String imageUrl="https://img.youtube.com/vi/"+getVideoId(youtubeVideo.getVideo_url())+"/0.jpg";

        Glide.with(holder.itemView.getContext()).load(imageUrl).into(holder.thumbnail);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(holder.itemView.getContext(), YoutubePlayerActivity.class);

                // The player receives only the id, under the key "video_id".
                intent.putExtra("video_id", getVideoId(youtubeVideo.getVideo_url()));
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    // the video id is taken from the "v" parameter if present, otherwise as the last 11 characters of the url path
    public static String getVideoId(String videoUrl) {
        // videoUrl must not be null.
        String url = videoUrl;
        // Math.max picks whichever marker exists, and the later one when both do. For a url ending
        // in watch?v=abcdefghijk&t=10, the cut leaves abcdefghijk&t=10.
        int v = Math.max(url.indexOf("?v="), url.indexOf("&v="));
        if (v >= 0) {
            url = url.substring(v + 3);
        }
        // Keeps the text before the first ?, & or #, which gives abcdefghijk in that example; a
        // short link whose path ends in /abcdefghijk stays whole here.
        url = url.split("[?&#]", 2)[0];
        // Keeps the last 11 characters, or all of them when the string is shorter, so the short
        // link also gives abcdefghijk.
        return url.substring(Math.max(0, url.length() - 11));
    }

    @Override
    public int getItemCount() {
        return youtubeVideoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView videoName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View v) {
            videoName= v.findViewById(R.id.videoTextView);
            thumbnail=v.findViewById(R.id.videoImageView);
        }
    }
}
