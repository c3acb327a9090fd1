/*
 * Lists the answer options of one evaluation question as numbered rows with a tick box, where
 * selecting one option clears the flag on every other option. Selection lives in each answer's
 * string flag, "true" or "false", and null counts as unselected. Every change is mirrored into the
 * shared static TeacherEvaluationActivity.mcqAnswerSubmitModelList: the entries whose question id
 * equals this adapter's question id get the chosen answer id, or an empty string on deselect. Row
 * taps and tick-box changes follow the same path, and each ends with a full rebind so every tick
 * box shows the flags again.
 */
package com.alridex.veda.teacherevaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;

import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder checks the holder class before casting.
 */
public class TeacherQuestionAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<TeacherGetEvaluationDataModel.Answers> answersList;
    /**
     * Question id kept as text; it is parsed with Integer.parseInt on each selection change, so a
     * non-numeric value throws NumberFormatException at tap time rather than at construction.
     */
    private String questionid;

    public TeacherQuestionAdapter(Context context, List<TeacherGetEvaluationDataModel.Answers> answersList, String questionId) {
        this.context = context;

        this.answersList = answersList;
        this.questionid = questionId;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mcq_answer_row, parent, false);
        return new VHItem(view);

    }

    /**
     * Static, so it is shared by all instances; a row tap sets it to true, a tick-box change does
     * not, and nothing in this class resets it.
     */
    public static boolean isEdited = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof VHItem) {

            VHItem vhItem = (VHItem) holder;
            // The position and answer are captured as finals for the listeners below; this works
            // because every change ends in notifyDataSetChanged, which rebinds each row with fresh
            // captures.
            final TeacherGetEvaluationDataModel.Answers mcqAnswerModel = answersList.get(position);

            vhItem.tvAnswer.setVisibility(View.VISIBLE);
            // Example: a third answer named "Yes" renders as "3.   Yes", with any HTML in the name
            // interpreted by ParseHtml.
            vhItem.tvAnswer.setText(ParseHtml.fromHtml((position + 1) + ".   "
                    + mcqAnswerModel.getName()

            ));


            vhItem.parentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdited = true;

                    // Toggles the flag: null, or any value other than "true" compared
                    // case-insensitively, becomes "true", and "true" becomes "false".
                    if (mcqAnswerModel.getSelected() == null) {
                        mcqAnswerModel.setSelected("true");
                    } else {
                        if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {
                            mcqAnswerModel.setSelected("false");
                        } else {
                            mcqAnswerModel.setSelected("true");
                        }

                    }

                    // only one answer stays selected; its id is recorded for this question
                    if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {

                        answersList.get(position).setSelected("true");

                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {

                                for (MCQAnswerSubmitModel model : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    // Every submit entry with this question id is updated, not
                                    // just the first match.
                                    if (model.getQuestion_id() == Integer.parseInt(questionid)) {


                                        model.setAnswer_id(answersList.get(i).getId());
                                    }
                                }
                            } else {
                                answersList.get(i).setSelected("false");
                            }
                        }

                    } else {

                        // Deselecting clears the recorded answer with an empty string and leaves
                        // the other answers' flags as they were.
                        answersList.get(position).setSelected("false");
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {

                                for (MCQAnswerSubmitModel model : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (model.getQuestion_id() == Integer.parseInt(questionid)) {

                                        model.setAnswer_id("");
                                    }
                                }
                            }

                        }

                    }

                    // Rebinds all rows so the answers whose flags were cleared show as unticked.
                    notifyDataSetChanged();


                }
            });


            if (mcqAnswerModel.getSelected() != null) {
                // Removing the old listener first stops setChecked from firing a listener attached
                // at an earlier binding, which may belong to a different position after the view
                // was recycled.
                vhItem.cbTick.setOnCheckedChangeListener(null);
                if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {
                    vhItem.cbTick.setChecked(true);

                } else {
                    vhItem.cbTick.setChecked(false);

                }


            }

            // Follows the row-click logic, but takes the box's new checked state instead of
            // toggling the flag, so a tap on the box and a tap on the row leave the same data.
            vhItem.cbTick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        answersList.get(position).setSelected("true");

                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {

                                for (MCQAnswerSubmitModel model : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (model.getQuestion_id() == Integer.parseInt(questionid)) {


                                        model.setAnswer_id(answersList.get(i).getId());
                                    }
                                }
                            } else {
                                answersList.get(i).setSelected("false");
                            }
                        }

                    } else {

                        answersList.get(position).setSelected("false");
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {

                                for (MCQAnswerSubmitModel model : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (model.getQuestion_id() == Integer.parseInt(questionid)) {

                                        model.setAnswer_id("");
                                    }
                                }
                            }

                        }

                    }

                    notifyDataSetChanged();


                }
            });


        }
    }




    @Override
    public int getItemCount() {
        return answersList.size();
    }


    public class VHItem extends RecyclerView.ViewHolder {

        AppCompatCheckBox cbTick;
        TextView tvAnswer;
        ImageView ivAnswerImage;
        LinearLayout lLAnswer;
        LinearLayout parentLL;
        ConstraintLayout audioPlayerView;


        public VHItem(@NonNull View itemView) {
            super(itemView);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
            cbTick = (AppCompatCheckBox) itemView.findViewById(R.id.cbTick);
            ivAnswerImage = (ImageView) itemView.findViewById(R.id.ivAnswerImage);
            lLAnswer = (LinearLayout) itemView.findViewById(R.id.lLAnswer);
            parentLL = (LinearLayout) itemView.findViewById(R.id.parentLL);
            audioPlayerView = (ConstraintLayout) itemView.findViewById(R.id.audioPlayerView);

            // The audio player is hidden on every answer row in this list.
            audioPlayerView.setVisibility(View.GONE);


        }

    }


}
