/*
 * Shows a lesson's attached files in a RecyclerView. Entries of type png or jpg load as images
 * through Glide, pdf entries show a fixed PDF icon, and each row can show a caption. The
 * constructor first collects the paths and captions of the image entries, in list order, so a tap
 * on an image can open FullImage on that image-only list at the matching index. A tap on a pdf
 * opens ViewPDF with its path instead. Every row uses the same layout and holder type.
 */
package com.alridex.veda.courseplan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonImageViewerAdapter extends RecyclerView.Adapter{

    /**
     * Backing list. getItemCount and onBindViewHolder index it directly, so an adapter position is
     * a position in this list, pdf entries included.
     */
    List<CoursePlanModel.Files> filesList = new ArrayList<>();
    private Context context;
    /**
     * Index of the tapped image within imagePathList. It is recomputed from zero on every image
     * tap and is shared by all rows.
     */
    private int pos = 0;

    /**
     * Parallel lists: entry i of each belongs to the i-th png/jpg file in filesList. This is the
     * list FullImage receives and indexes with "position".
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();

    public LessonImageViewerAdapter(
            Context context,
            List<CoursePlanModel.Files> filesList
    ) {
        this.filesList = filesList;
        this.context = context;

        // Types match case-insensitively, so "PNG" and "Jpg" are collected too; pdf and any other
        // type are skipped.
        for (int i = 0; i < filesList.size(); i++) {
            CoursePlanModel.Files model = filesList.get(i);
            if (model.getType().equalsIgnoreCase("png") || model.getType().equalsIgnoreCase("jpg")){
                imagePathList.add(model.getFile());
                imageCaptionList.add(model.getCaption());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row; viewType is not consulted.
        return new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_view_assignment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof VHItem) {
            final VHItem VHItem = (com.alridex.veda.courseplan.LessonImageViewerAdapter.VHItem) holder;
            // position is the one passed to this bind; the listeners below capture it along with
            // this row's type, caption and path.
            CoursePlanModel.Files model = filesList.get(position);
            String filePath = model.getFile();
            String caption = model.getCaption();
            String type = model.getType();
            String imagePath = filePath;

            if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")){

                // Restores the layout's own scale type, because a recycled holder may still carry
                // CENTER_INSIDE from a pdf row.
                VHItem.addedImageView.setScaleType(VHItem.defaultScaleType);
                Glide.with(context)
                        .load(imagePath)
                        .into(VHItem.addedImageView);
            }

            else if (type.equalsIgnoreCase("pdf")){
                // A pdf row shows a fixed icon and does not load its file.
                VHItem.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                VHItem.addedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            // The caption is hidden when it is empty or the literal text "null"; any other text is
            // shown.
            if (caption.equals("")){
                VHItem.tvCaption.setVisibility(View.GONE);
            }else if (caption.equals("null")){
                VHItem.tvCaption.setVisibility(View.GONE);
            }else if (caption.isEmpty()){
                VHItem.tvCaption.setVisibility(View.GONE);
            }else {
                VHItem.tvCaption.setVisibility(View.VISIBLE);
                VHItem.tvCaption.setText(caption);
                VHItem.tvCaption.setHorizontallyScrolling(true);
                // Tapping the caption opens a dialog with the full caption in an editable field.
                // Done only dismisses the dialog, and Cancel is hidden.
                VHItem.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
                        dialogBuilder.setView(dialogView);

                        final EditText etCaption = dialogView.findViewById(R.id.etCaption);
                        final Button btnDone = dialogView.findViewById(R.id.btnDone);
                        final Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                        btnDone.setText("Done");

                        etCaption.setText(caption);

                        // The dialog must exist before Done's listener can close it, so it is
                        // created and shown first.
                        final AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();

                        btnDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        btnCancel.setVisibility(View.GONE);
                    }
                });
            }

            VHItem.addedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")){
                        // index of this file among the image files only
                        pos = 0;
                        for (int i = 0; i < position; i++) {
                            CoursePlanModel.Files model2 = filesList.get(i);

                            if (model2.getType().equalsIgnoreCase("jpg") || model2.getType().equalsIgnoreCase("png")){
                                pos = pos+1;
                            }
                        }
                        Intent intent = new Intent(context, FullImage.class);
                        Bundle bundle = new Bundle();
                        // The cast holds because both fields are created as ArrayList and never
                        // reassigned.
                        bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                        bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                        bundle.putInt("position", pos);
                        bundle.putInt("albumId", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else if (type.equalsIgnoreCase("pdf")){
                        // Hands the viewer the stored path as given, with isDownload false.
                        Intent intent = new Intent(context, ViewPDF.class);
                        intent.putExtra("pdfPath", filePath);
                        intent.putExtra("isDownload", false);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    public class VHItem extends RecyclerView.ViewHolder{
        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private ImageView.ScaleType defaultScaleType;
        private TextView tvCaption;
        private CardView cardParent;


        public VHItem(@NonNull View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(com.google.android.material.R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            // Captured from the freshly inflated layout, before any bind changes it, so
            // onBindViewHolder can restore it for image rows.
            defaultScaleType = addedImageView.getScaleType();
            tvCaption = itemView.findViewById(R.id.tvCaption);
            cardParent = itemView.findViewById(R.id.cardParent);
        }
    }
}
