/*
 * Shows the answer options of one entrance-exam question in a RecyclerView and keeps a single
 * choice stored on that question. setAnswers stores the question and its answer list. Each bind
 * draws a numbered row with either text or a Glide-loaded image, and ticks the box whose id equals
 * the question's selected answer id. Tapping a row writes its id back to the question and rebinds
 * every row, so the tick moves to the tapped option.
 */
package com.alridex.veda.entrance_exam.ui.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.entrance_exam.ui.exam.EntranceAnswerModel;
import com.alridex.veda.entrance_exam.ui.exam.EntranceQuestion;

import java.util.ArrayList;

public class EntranceExamObjectiveAnswerAdapter extends RecyclerView.Adapter<EntranceExamObjectiveAnswerAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setAnswers is called.
     */
    ArrayList<EntranceAnswerModel> answerList = new ArrayList<>();
    OnAnswerSelectedListener listener;
    EntranceQuestion entranceQuestion;

    public EntranceExamObjectiveAnswerAdapter(OnAnswerSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The question is kept because binding reads and writes its selected answer id. No notify call
     * is made here, so the rows show the new list only once the RecyclerView next binds.
     */
    public void setAnswers(EntranceQuestion entranceQuestion) {
        this.entranceQuestion = entranceQuestion;
        answerList = entranceQuestion.getAnswers();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_objective_answer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EntranceAnswerModel entranceAnswerModel = answerList.get(position);
        // Type "1" is a text answer, and any other type shows only the number beside the image.
        // Position 0 with the text "Paris" renders "1. Paris".
        if (entranceAnswerModel.getType().equalsIgnoreCase("1")) {
            holder.tvAnswer.setText(position + 1 + ". " + entranceAnswerModel.getAnswerText());
            holder.ivAnswerImage.setVisibility(View.GONE);
        }
        else {
            holder.tvAnswer.setText(position + 1 + ". ");
            Glide.with(holder.itemView.getContext())
                    .load(entranceAnswerModel.getAnswerImage())
                    .into(holder.ivAnswerImage);
            holder.ivAnswerImage.setVisibility(View.VISIBLE);
        }
        // Both branches set the checkbox because a recycled holder keeps the previous row's tick.
        if (entranceQuestion.getSelectedAnswerId().equalsIgnoreCase(entranceAnswerModel.getId()))
            holder.cbTick.setChecked(true);

        else
            holder.cbTick.setChecked(false);

        // Rebinding all rows clears the old tick and sets the new one, which gives one selection
        // per question.
        holder.itemView.setOnClickListener(view -> {
            String id = entranceAnswerModel.getId();
            entranceQuestion.setSelectedAnswerId(id);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAnswer;
        ImageView ivAnswerImage;
        CheckBox cbTick;
        LinearLayout fullAnswerLL;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fullAnswerLL = itemView.findViewById(R.id.fullAnswerLL);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            ivAnswerImage = itemView.findViewById(R.id.ivAnswerImage);
            cbTick = itemView.findViewById(R.id.cbTick);
        }
    }

    public interface OnAnswerSelectedListener {
    }
}
