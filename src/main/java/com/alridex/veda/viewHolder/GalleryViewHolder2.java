/*
 * Caches the views of a gallery row that carries a first and a second image, a title, date and
 * icon, a moreImageTV text and a backgroundColorTV text. All of them are found once by id in the
 * constructor. Binding code reaches the texts, both images and the icon through getters rather
 * than by searching the row again.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class GalleryViewHolder2 extends RecyclerView.ViewHolder {

    private TextView backgroundColorTV;
    private TextView galleryTitle2;
    private TextView galleryDate2;
    private ImageView galleryIcon2;
    private ImageView firstImage;
    private ImageView secondImage;
    private LinearLayout imageFrameLayout2;
    private TextView moreImageTV;
    private LinearLayout imageLayout2;


    public TextView getBackgroundColorTV() {
        return backgroundColorTV;
    }

    public TextView getMoreImageTV() {
        return moreImageTV;
    }


    public TextView getGalleryTitle2() {
        return galleryTitle2;
    }

    public TextView getGalleryDate2() {
        return galleryDate2;
    }

    public ImageView getGalleryIcon2() {
        return galleryIcon2;
    }

    public ImageView getFirstImage() {
        return firstImage;
    }

    public ImageView getSecondImage() {
        return secondImage;
    }


    /**
     * The ids here carry a 2 suffix, such as galleryTitleTV2 and galleryDateTv2, and differ from
     * the single-image holder's ids. This holder therefore needs its own row layout. Given the
     * other layout, the fields whose ids are missing stay null, and the getters return null.
     */
    public GalleryViewHolder2(View itemView) {
        super(itemView);
        galleryTitle2 = itemView.findViewById(R.id.galleryTitleTV2);
        galleryDate2 = itemView.findViewById(R.id.galleryDateTv2);
        galleryIcon2 = itemView.findViewById(R.id.galleryIcon2);
        firstImage = itemView.findViewById(R.id.firstImage);
        secondImage = itemView.findViewById(R.id.secondImage);
        imageFrameLayout2 = itemView.findViewById(R.id.imageFrameLayout2);
        imageLayout2 = itemView.findViewById(R.id.imageLayout2);
        moreImageTV = itemView.findViewById(R.id.moreImageTV);
        backgroundColorTV = itemView.findViewById(R.id.backgroundColorTV);
    }
}
