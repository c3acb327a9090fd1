/*
 * Shows submitted assignment files in a grid of square cells. Images load through Glide with
 * centre cropping, and every other type shows a PDF icon. Tapping a cell opens an image in
 * HomeworkFullImage as a one-item list, and any other file through an ACTION_VIEW intent typed
 * application/pdf. A cell is inflated only when no recycled view is passed; a recycled view is
 * rebound to the new position.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.model.AssignmentFileDetail;

import java.util.ArrayList;
import java.util.List;

public class SubmittedAssignmentFileViewerAdapter  extends BaseAdapter {

    private Context mContext;
    /**
     * Each entry supplies a file location and a type string; only the exact value "image" is
     * treated as a picture.
     */
    private List<AssignmentFileDetail> imagePathList;

    public SubmittedAssignmentFileViewerAdapter(Context c, List<AssignmentFileDetail> imagePathList) {
        mContext = c;
        this.imagePathList = imagePathList;
    }

    public int getCount() {
        return imagePathList.size();
    }

    public Object getItem(int position) {
        return imagePathList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated without a parent, hence the lint suppression; the grid supplies layout
            // params when it attaches the cell.
            grid=inflater.inflate(R.layout.gallery_image_grid_item,null);
            final ImageView galleryImageView = grid.findViewById(R.id.gallery_grid_image);
            RelativeLayout relativeLayout = grid.findViewById(R.id.parent);

            // The listener stays registered and runs on every layout pass, each time setting the
            // height to the current width. For example, a cell 120px wide becomes 120px tall.
            relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // keep the grid cell square
                    galleryImageView.getLayoutParams().height = galleryImageView.getWidth();
                    galleryImageView.requestLayout();
                }
            });
        }else
        {
            grid = convertView;
        }

        final ImageView galleryImageView = grid.findViewById(R.id.gallery_grid_image);
            AssignmentFileDetail assignmentFileDetail = imagePathList.get(position);

            assignmentFileDetail.getCaption();
            // Both values are final so the click listener below can capture them.
            final String file = assignmentFileDetail.getFile();
            final String type = assignmentFileDetail.getType();

            // The comparison is exact and case-sensitive, so "Image" or "pdf" takes the icon path,
            // and a null type throws.
            if (type.equals("image")) {
                Glide.with(mContext).load(file).into(galleryImageView);
                galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }  else {
                galleryImageView.setImageResource(R.mipmap.ic_pdf_png);
            }

            galleryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("image")) {
                        showFullImage(file);
                    } else{
                        openPdf(file);
                    }
                }
            });

        return grid;
    }

    private void openPdf(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The stored string is parsed as the URI. startActivity throws ActivityNotFoundException
        // if no installed app handles application/pdf.
        intent.setDataAndType(Uri.parse(file), "application/pdf");
        mContext.startActivity(intent);
    }

    private void showFullImage(String imagePath) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imagePath);

        Intent intent = new Intent(mContext, HomeworkFullImage.class);
        // The viewer always receives a list under "PhotosOfHomework", even for a single image.
        intent.putStringArrayListExtra("PhotosOfHomework", imageList);
        mContext.startActivity(intent);
    }

}
