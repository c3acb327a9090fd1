/*
 * Lists a subjective answer's attached files for review as thumbnails. A remote source ending in
 * ".pdf" gets a PDF icon, and any other entry is loaded by Glide from its source or, if that is
 * empty, its local URI. Tapping a remote PDF opens the PDF viewer; any other tap opens a
 * full-screen gallery of the whole list starting at that item.
 */
package com.alridex.veda.mcq.review;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.util.ArrayList;

public class SubjectiveReviewFilesAdapter extends RecyclerView.Adapter<SubjectiveReviewFilesAdapter.VHHolder> {

    private Context context;
    /**
     * Public and replaced, not copied, by addImagePaths; starts empty.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> filePath = new ArrayList<>();


    public SubjectiveReviewFilesAdapter(Context context) {
        this.context = context;
    }

    public void addImagePaths(ArrayList<MCQSubjectiveFileSubmitModel> filePath) {
        this.filePath = filePath;

        // The whole list is swapped, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_added_image, parent, false);
        return new VHHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHHolder holder, int position) {

        // True for every non-null element, so a null entry is left unbound.
        if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
            MCQSubjectiveFileSubmitModel model = filePath.get(position);

            // An empty caption hides the caption view; getCaption must not return null.
            if (model.getCaption().equalsIgnoreCase(""))
                holder.tvCaption.setVisibility(View.GONE);
            else {
                holder.tvCaption.setVisibility(View.VISIBLE);
                holder.tvCaption.setText(model.getCaption());
            }

            //if there exists source then it uploads by veda portal not locally
            if (!model.getSource().equalsIgnoreCase("")) {
                // Case-sensitive suffix check; only remote sources can be shown as PDFs.
                if (model.getSource().endsWith(".pdf")) {
                    holder.addedImageView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_pdf_preview));
                } else
                    Glide.with(context)
                            .load(model.getSource())

                            .into(holder.addedImageView);
            } else {
                Glide.with(context)
                        .load(model.getLocalUri())
                        .into(holder.addedImageView);
            }

            // The click follows the display rule, using the position captured when this row was
            // bound.
            holder.mainLayoutContainer.setOnClickListener(v -> {
                if (!model.getSource().equalsIgnoreCase("")) {
                    if (model.getSource().endsWith(".pdf")) {
                        viewPdf(position);
                    } else
                        viewFullImage(position);
                } else
                    viewFullImage(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero if a null list was passed to addImagePaths.
        return null != filePath ? filePath.size() : 0;
    }

    /**
     * Reuses an upload item layout, hiding the add-caption and delete controls so the review list
     * stays read-only; delete is INVISIBLE, so it still takes its space.
     */
    class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private TextView tvCaption;

        VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(com.google.android.material.R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);

            View tvAddCaption = itemView.findViewById(R.id.tvAddCation);
            View delete = itemView.findViewById(R.id.delete);
            tvAddCaption.setVisibility(View.GONE);
            delete.setVisibility(View.INVISIBLE);
            tvAddCaption.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only a view with the container id opens the gallery; clicks from any other
            // registered view do nothing.
            if (v.getId() == com.google.android.material.R.id.container) {
                viewFullImage(getAdapterPosition());
            }
        }
    }

    /**
     * Builds parallel path and caption lists for every item, PDFs included. For example, items
     * [local, remote.jpg] tapped at 1 give paths [local URI string, remote.jpg] with start
     * position 1.
     */
    private void viewFullImage(int position) {
        Intent i = new Intent(context, FullImage.class);
        Bundle b = new Bundle();
        ArrayList<String> imagePathList = new ArrayList<>();
        ArrayList<String> imageCaptionList = new ArrayList<>();

        for (MCQSubjectiveFileSubmitModel s : filePath) {
            if (s.getSource().equalsIgnoreCase(""))
                imagePathList.add(String.valueOf(s.getLocalUri()));
            else
                imagePathList.add(s.getSource());
            imageCaptionList.add(s.getCaption());
        }
        b.putSerializable("imagePathList", imagePathList);
        b.putSerializable("imageCaptionList", imageCaptionList);
        b.putInt("position", position);
        b.putInt("albumId", 0);
        i.putExtras(b);
        context.startActivity(i);
    }

    /**
     * Reads the source field, so it is meant only for remote PDF items.
     */
    private void viewPdf(int position) {
        Intent intent = new Intent(context, ViewPDF.class);
        intent.putExtra("pdfPath", filePath.get(position).getSource());
        intent.putExtra("isDownload", false);
        context.startActivity(intent);
    }


}
