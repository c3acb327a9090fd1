/*
 * Shows a read-only, numbered list of subjective questions. Each row gets a serial number, the
 * question text parsed from HTML, its chapter name and its points. The question's image field then
 * decides the attachment: nothing when it is empty, an audio label when the question type is "2",
 * and otherwise an image view that shows a PDF icon or a Glide-loaded image and opens the matching
 * viewer on tap. Data arrives only through addData, and the list shows nothing until addData is
 * called.
 */
package com.alridex.veda.mcq.subjective;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

public class SubjectiveQuestionListAdapter extends RecyclerView.Adapter<SubjectiveQuestionListAdapter.VHQuestion> {
    private List<SubjectiveQuestion> subjectiveQuestionList;

    private Context context;

    public SubjectiveQuestionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row.
     */
    public void addData(List<SubjectiveQuestion> subjectiveQuestionList) {
        this.subjectiveQuestionList = subjectiveQuestionList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VHQuestion onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHQuestion(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_subjective_question_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHQuestion holder, int position) {

        // Numbers count from one, so position 0 shows "1.".
        holder.tvSN.setText((position + 1) + ".");

        holder.tvQuestion.setText(ParseHtml.fromHtml(subjectiveQuestionList.get(position).getName()));

        holder.chapterName.setText(subjectiveQuestionList.get(position).getCategory_name());

        // A points value of 5 shows as "Marks:5 Point(s)".
        holder.tvPoints.setText("Marks" + ":" + subjectiveQuestionList.get(position).getPoints() + " Point(s)");

        // A non-empty image field means the question has an attachment. Type "2" rows show the
        // audio label and hide the image view; all other types show the image view.
        if (!subjectiveQuestionList.get(position).getImage().isEmpty()) {

            if (subjectiveQuestionList.get(position).getType().equals("2")) {
                holder.audioQuestion.setVisibility(View.VISIBLE);
                holder.ivQuestionImage.setVisibility(View.GONE);
            } else {
                holder.ivQuestionImage.setVisibility(View.VISIBLE);
                holder.audioQuestion.setVisibility(View.GONE);

                // Attachments whose path ends in ".pdf" get a fixed icon instead of a Glide load,
                // and a tap opens ViewPDF on that path with downloading turned off.
                if (subjectiveQuestionList.get(position).getImage().endsWith(".pdf")) {

                    // placeholder drawable for PDF attachments
                    holder.ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(context, 2131231448));
                    holder.ivQuestionImage.setOnClickListener(v -> {
                        Intent intent = new Intent(context, ViewPDF.class);
                        intent.putExtra("pdfPath", subjectiveQuestionList.get(position).getImage());
                        intent.putExtra("isDownload", false);
                        context.startActivity(intent);
                    });
                } else {
                    Glide.with(context)
                            .load(subjectiveQuestionList.get(position).getImage())
                            .into(holder.ivQuestionImage);

                    // Other attachments open in FullImage_Single, with the question type name as
                    // the caption and downloading turned off.
                    holder.ivQuestionImage.setOnClickListener(v -> {
                        Intent intent = new Intent(context, FullImage_Single.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageURL", subjectiveQuestionList.get(position).getImage());
                        bundle.putSerializable("imageCaption", subjectiveQuestionList.get(position).getQuestion_type_name());
                        bundle.putBoolean("isDownload", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    });
                }


            }

        } else {
            // Both attachment views are hidden here because a recycled row may still show them
            // from an earlier question.
            holder.ivQuestionImage.setVisibility(View.GONE);
            holder.audioQuestion.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Reports no rows until addData has supplied a list.
        return subjectiveQuestionList == null ? 0 : subjectiveQuestionList.size();
    }

    class VHQuestion extends RecyclerView.ViewHolder {
        private TextView tvQuestion, tvDescription, tvPoints,audioQuestion,chapterName;
        private TextView tvSN;
        private ImageView ivQuestionImage;


        public VHQuestion(@NonNull View itemView) {
            super(itemView);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            audioQuestion = itemView.findViewById(R.id.audioQuestion);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivQuestionImage = itemView.findViewById(R.id.ivQuestionImage);
            // The description view is hidden in every row and never filled in.
            tvDescription.setVisibility(View.GONE);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvSN = itemView.findViewById(R.id.tvSN);
            chapterName = itemView.findViewById(R.id.chapterName);
        }
    }
}
