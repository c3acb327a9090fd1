/*
 * Lists record entries as rows of a name, a value and, for entries whose type is not "0", an image
 * loaded with Glide. Tapping an image starts FullImage and passes one-item path and caption lists,
 * which showFullScreenImage builds. The adapter keeps its own list of entries, so its rows reflect
 * only the entries passed to the constructor.
 */
package com.alridex.veda.records;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.FullImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewRecordAdapter extends RecyclerView.Adapter {

    /**
     * Filled once from the constructor argument, and a row's position is its index here.
     */
    List<RecordModel.ImageRecords> dataList = new ArrayList<>();
    /**
     * Scratch lists that are reused, cleared and refilled on every image tap.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> captionList = new ArrayList<>();

    public ViewRecordAdapter(List<RecordModel.ImageRecords> data) {
        // addAll copies the references. Later adds or removals on the caller's list leave the rows
        // unchanged, but edits to the entry objects themselves are shared.
        this.dataList.addAll(data);

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_student_record_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw-typed, so the holder's type is checked before the cast, and any other
        // holder type binds nothing.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            RecordModel.ImageRecords records = dataList.get(position);
            viewHolder.descriptionKey.setText(records.getName());
            // A type of "0", compared ignoring case, means a text-only row. Any other type shows
            // the image view, which is hidden again when the image string is empty.
            if (records.getType().equalsIgnoreCase("0")){
                viewHolder.descriptionValue.setText(records.getValue());
                viewHolder.image.setVisibility(View.GONE);
            }
            else {
                viewHolder.descriptionValue.setText(records.getValue());
                viewHolder.image.setVisibility(View.VISIBLE);
                if (!records.getImage().isEmpty()) {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView.getContext())
                            .load(records.getImage())
                            .into(viewHolder.image);
                    viewHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the entry captured at bind time, so a tap opens the image and
                            // caption of the row as it was last bound.
                            showFullScreenImage(records.getImage(), holder.itemView.getContext(), records.getValue());

                        }
                    });
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Sends a single image: each list holds one element, so position 0 is the only valid index.
     */
    public void showFullScreenImage(String imagePath, Context context, String attachmentCaption) {
        Intent intent = new Intent(context, FullImage.class);
        Bundle b = new Bundle();
        imagePathList.clear();
        captionList.clear();
        captionList.add(attachmentCaption);
        imagePathList.add(imagePath);

        // The casts hold because both fields are ArrayList instances, and ArrayList implements
        // Serializable.
        b.putSerializable("imagePathList", (Serializable) imagePathList);
        b.putSerializable("imageCaptionList", (Serializable) captionList);
        b.putInt("position", 0);
        b.putInt("albumId", 0);
        intent.putExtra("isDownload", true);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the three child views of rv_student_record_row once per holder, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionKey;
        TextView descriptionValue;
        ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            descriptionKey = itemView.findViewById(R.id.descriptionKey);
            descriptionValue = itemView.findViewById(R.id.descriptionValue);
            image = itemView.findViewById(R.id.image);
        }
    }
}
