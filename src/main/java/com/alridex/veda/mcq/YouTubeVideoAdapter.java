/*
 * Shows videos as rows with a thumbnail and a title. Tapping a row's card opens
 * YoutubePlayerActivity, passing that video's code as the "video_id" extra. The list is null until
 * addData is called, and the adapter reports no rows until then.
 */
package com.alridex.veda.mcq;

import android.app.Activity;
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
import com.alridex.veda.model.Video;
import com.alridex.veda.youtube_video_player.YoutubePlayerActivity;

import java.util.List;

public class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.VHVideo> {
    private Activity context;
    private List<Video> videoList;
    public YouTubeVideoAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Stores the given list reference itself, without copying it, and then rebinds every row.
     */
    public void addData(List<Video> videoList) {
        this.videoList =videoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHVideo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_video_row,parent,false);
        return new VHVideo(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final VHVideo holder, int position) {
        Glide.with(context).load(videoList.get(position).getThumbURL()).into(holder.videoImageView);
        holder.videoTextView.setText(videoList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The list is still null before the first addData call, so zero rows keeps
        // onBindViewHolder from ever reading it.
        if (videoList == null) {
            return 0;
        } else {
            return videoList.size();
        }
    }

    class VHVideo extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView videoTextView;
        ImageView videoImageView;
        public VHVideo(@NonNull View itemView) {
            super(itemView);
            videoTextView = itemView.findViewById(R.id.videoTextView);
            videoImageView = itemView.findViewById(R.id.videoImageView);
            // Only the card view inside the row is made clickable, not the whole item view.
            itemView.findViewById(R.id.cvParent).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, so it still points to the right video
            // after the rows have moved.
            Intent videoIntent = new Intent(context, YoutubePlayerActivity.class);
            videoIntent.putExtra("video_id",videoList.get(getAdapterPosition()).getVideoCode());
            context.startActivity(videoIntent);
        }
    }
}
