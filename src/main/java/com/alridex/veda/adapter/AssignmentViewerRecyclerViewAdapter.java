/*
 * Shows the files attached to an assignment. Images appear as Glide thumbnails, and every other
 * file type gets a PDF icon. Tapping an image opens FullImage with every image of the set, and
 * tapping any other file opens ViewPDF. The constructor builds parallel path and caption lists
 * holding only the image files, in file order. A tapped image's index into those lists is
 * therefore the number of image files that come before it. The isSecured flag decides whether the
 * opened viewer is told it may download the file.
 */
package com.alridex.veda.adapter;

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
import com.alridex.veda.model.AssignmentFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentViewerRecyclerViewAdapter extends RecyclerView.Adapter {


    Boolean isSecured = false;
    Context context;
    List<AssignmentFile> assignmentFileDetailArrayList;
    /**
     * Shared scratch value, recomputed on each image tap before it is put in the intent.
     */
    private int pos;

    /**
     * Parallel to imageCaptionList: entry n of each belongs to the nth image file. Both are built
     * once in the constructor, so later changes to the file list are not reflected here.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();

    public AssignmentViewerRecyclerViewAdapter(Context context, List<AssignmentFile> assignmentFileDetailArrayList) {
        this.context = context;
        this.assignmentFileDetailArrayList = assignmentFileDetailArrayList;

        for (int i = 0; i < assignmentFileDetailArrayList.size(); i++) {
            AssignmentFile assignmentFile = assignmentFileDetailArrayList.get(i);
            // The type is compared ignoring case. Any type other than "image" is left out here and
            // shown as a PDF when rows are bound.
            if (assignmentFile.getType().equalsIgnoreCase("image")) {
                imagePathList.add(assignmentFile.getFile());
                imageCaptionList.add(assignmentFile.getCaption());
            }
        }
    }

    public void checkSecurity(Boolean isSecured){
        this.isSecured = isSecured;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_view_assignment, parent, false);
        return new VHHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHHolder) {
            final VHHolder postHolder = (AssignmentViewerRecyclerViewAdapter.VHHolder) holder;
            final AssignmentFile assignmentFile = assignmentFileDetailArrayList.get(position);

            final String caption = assignmentFile.getCaption();
            final String filePath = assignmentFile.getFile();
            final String type = assignmentFile.getType();

            if(type.equalsIgnoreCase("image")){
                // Restores the scale type captured when the holder was created. A recycled holder
                // may still carry CENTER_INSIDE from a PDF row.
                postHolder.addedImageView.setScaleType(postHolder.defaultScaleType);
                Glide.with(context).load(filePath).into(postHolder.addedImageView);

            }else{
                postHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                postHolder.addedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }


            // Besides an empty caption, the literal text "null" also hides the caption view.
            if (caption.equals("")) {
                postHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.equals("null")) {
                postHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.isEmpty()) {
                postHolder.tvCaption.setVisibility(View.GONE);
            } else {
                postHolder.tvCaption.setVisibility(View.VISIBLE);
                postHolder.tvCaption.setText(caption);
                postHolder.tvCaption.setHorizontallyScrolling(true);

                // Opens a read-only viewer for the full caption. Done only dismisses the dialog,
                // Cancel is hidden, and edits in the text field are not stored anywhere.
                postHolder.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
                        builder.setView(inflate);

                        EditText etCaption = (EditText) inflate.findViewById(R.id.etCaption);
                        Button btnDone = (Button) inflate.findViewById(R.id.btnDone);
                        Button btnCancel = (Button) inflate.findViewById(R.id.btnCancel);
                        btnDone.setText("Done");
                        etCaption.setText(caption);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                        btnDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                        btnCancel.setVisibility(View.GONE);
                    }
                });
            }

            postHolder.addedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(type.equalsIgnoreCase("image")) {
                        // index of this file among the image files only
                        pos = 0;
                        // Counts the image files before the tapped position. For example, with
                        // files [pdf, image, pdf, image], tapping position 3 finds one earlier
                        // image, so pos is 1, the second entry of imagePathList.
                        for (int i = 0; i < position; i++) {
                            if(assignmentFileDetailArrayList.get(i).getType().equalsIgnoreCase("image")){
                                pos = pos + 1;
                            }
                        }
                        Intent fullScreenImageIntent = new Intent(context, FullImage.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("imagePathList", (Serializable) imagePathList);
                        bundle1.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                        bundle1.putInt("position",pos);
                        bundle1.putInt("albumId", 0);
                        // When secured, "isDownload" is simply left out, and FullImage falls back
                        // to whatever default it reads for a missing extra.
                        if (!isSecured) {
                            fullScreenImageIntent.putExtra("isDownload",true);
                        }
                        fullScreenImageIntent.putExtras(bundle1);
                        context.startActivity(fullScreenImageIntent);

                    }
                    else{
                        Intent intent1 = new Intent(context, ViewPDF.class);
                        intent1.putExtra("pdfPath",filePath);
                        // Unlike the image path, the PDF intent always carries an explicit
                        // "isDownload" value.
                        if(isSecured){
                            intent1.putExtra("isDownload",false);
                        }else{
                            intent1.putExtra("isDownload",true);
                        }
                        context.startActivity(intent1);
                    }


                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null file list counts as empty here, but the constructor has already iterated the list
        // before this point.
        return assignmentFileDetailArrayList == null ? 0 : assignmentFileDetailArrayList.size();
    }

    public class VHHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private ImageView.ScaleType defaultScaleType;
        private TextView tvCaption;
        private CardView cardParent;
        public VHHolder(@NonNull View itemView) {
            super(itemView);

            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            // Records the scale type set by the layout so that image rows can restore it after a
            // PDF row has changed it.
            defaultScaleType = addedImageView.getScaleType();
            tvCaption = itemView.findViewById(R.id.tvCaption);
            cardParent = itemView.findViewById(R.id.cardParent);

        }
    }
}
