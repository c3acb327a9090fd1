/*
 * Caches the title, date, image and icon views of a single-image gallery row. They are found once
 * by id in the constructor and exposed through getters for binding code to fill.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    private TextView galleryTitle;
    private TextView galleryDate;
    private ImageView galleryImage;
    private ImageView galleryIcon;
    private FrameLayout oneImageLayout;

    /**
     * RecyclerView reuses holders, so this returns the same ImageView on every rebind. An image
     * set by an earlier binding stays until the binding code replaces it.
     */
    public ImageView getGalleryImage() {
        return galleryImage;
    }

    /**
     * A missing id leaves its field null, and the matching getter then returns null.
     */
    public GalleryViewHolder(View itemView) {
        super(itemView);
        galleryTitle = itemView.findViewById(R.id.galleryTitleTV);
        galleryDate = itemView.findViewById(R.id.galleryDateTv);
        galleryImage = itemView.findViewById(R.id.galleryImage);
        galleryIcon = itemView.findViewById(R.id.galleryIcon);
        oneImageLayout = itemView.findViewById(R.id.imageFrameLayout);
    }


    public ImageView getGalleryIcon() {
        return galleryIcon;
    }

    public TextView getGalleryTitle() {
        return galleryTitle;
    }

    public TextView getGalleryDate() {
        return galleryDate;
    }
}
