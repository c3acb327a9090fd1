/*
 * Binds DocumentModel entries to one row layout, showing each entry's category, remarks and a
 * preview. The file name's extension decides both the preview and the click target: ".pdf" gets a
 * fixed icon and opens ViewPDF, and anything else is loaded through Glide and opens
 * FullImage_Single. The adapter holds the activity's list by reference and swaps it in add.
 */
package com.alridex.veda.documents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;

import java.util.ArrayList;
import java.util.List;

public class DocumentRecyclerAdapter extends RecyclerView.Adapter {
    Context context;
    List<DocumentModel> documentModelList = new ArrayList<>();

    public DocumentRecyclerAdapter(Context context, List<DocumentModel> documentModelList) {
        this.context = context;
        this.documentModelList = documentModelList;
    }

    public void add(List<DocumentModel> documentModelList) {
        // Stores the caller's list itself, with no copy, and notifyDataSetChanged rebinds every
        // visible row.
        this.documentModelList = documentModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // There is a single view type, so every row uses the same layout and holder.
        vh = new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.document_rv, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;
            vhItem.categoryName.setText(documentModelList.get(position).getCategory_name());
            // An empty remarks string shows a fixed resource text; otherwise the text is prefixed,
            // for example "late fee" becomes "Remarks: late fee".
            if (documentModelList.get(position).getRemarks().isEmpty()) {
                vhItem.remarks.setText(R.string.remarks_not_available);
            } else {
                vhItem.remarks.setText("Remarks: " + documentModelList.get(position).getRemarks());
            }
            String fileName = documentModelList.get(position).getFile();
            // Takes everything from the last dot onward, dot included, so "docs/report.pdf" gives
            // ".pdf"; the match is case-sensitive, so ".PDF" goes down the image path.
            String extension = fileName.substring(fileName.lastIndexOf("."));
            if (extension.equals(".pdf")) {
                vhItem.imageView.setImageResource(R.mipmap.ic_pdf_png);
                // CENTER_INSIDE keeps the fixed icon unscaled inside the view; Glide rows keep the
                // view's own scale type.
                vhItem.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                Glide
                        .with(context)
                        .load(fileName)
                        .into(vhItem.imageView);
            }

            // The listener is set again on each bind, so a recycled row opens the file it
            // currently shows.
            vhItem.parentLayoutLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extension.equals(".pdf")) {
                        Intent ip = new Intent(context, ViewPDF.class)
                                .putExtra("pdfPath", fileName)
                                .putExtra("isDownload", true);
                        context.startActivity(ip);
                    } else {
                        // The title extra goes on the intent directly, while the image fields
                        // travel in a bundle that putExtras merges into the same intent.
                        Intent ii = new Intent(context, FullImage_Single.class);
                        Bundle b = new Bundle();
                        b.putString("imageURL", fileName);
                        ii.putExtra("title", "");
                        b.putSerializable("imageCaption", "");
                        b.putBoolean("isDownload", true);
                        ii.putExtras(b);
                        context.startActivity(ii);
                    }
                }
            });

        }
    }

    /**
     * Looks up the row's views once per holder, so binds reuse them instead of searching the
     * layout again.
     */
    public class VHItem extends RecyclerView.ViewHolder {
        private TextView categoryName, remarks;
        private ImageView imageView;
        private LinearLayout parentLayoutLL;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            remarks = itemView.findViewById(R.id.remarks);
            imageView = itemView.findViewById(R.id.imageView);
            parentLayoutLL = itemView.findViewById(R.id.parentLayoutLL);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return documentModelList != null ? documentModelList.size() : 0;
    }
}
