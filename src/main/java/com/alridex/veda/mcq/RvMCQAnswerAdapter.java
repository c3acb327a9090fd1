/*
 * Turns one question's answer options into rows that show a text answer, an image answer or an
 * audio player, and records which option the user picked. A pick can come from a row tap or from
 * the checkbox listener. Both mark the chosen model "1", write its id into the matching entry of
 * the static submit list in EClassroomObjectiveBaseFragment, and copy that id into the optional
 * resume model. Audio state lives in two position fields: taps report through AudioPlayCallBack,
 * and the host reports back through onPlayAudioFinishUpdateUi and onPauseAudioUpdateUi. The
 * constructor also refills the static answersUrls list in MCQQuestionAnswerFragment.
 */
package com.alridex.veda.mcq;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.eclassroom.EClassroomObjectiveBaseFragment;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

public class RvMCQAnswerAdapter extends RecyclerView.Adapter<RvMCQAnswerAdapter.VHAnswer> {
    private List<MCQQuestionChapterModel.MCQAnswerModel> mcqAnswerModelList;
    private Context context;
    private String questionId;
    /**
     * Saved answer for resuming a question. When it is non-null, its selected id decides each
     * row's checked state on bind, and every later pick or unpick updates it.
     */
    ObjectiveResumeModel answer = null;

    /**
     * Row index of the playing audio, or -1 for none; currentlyPausePosition works the same way
     * for the paused row. Whenever the tap handler sets a playing row it resets the paused one to
     * -1, so the two never hold row indexes at once.
     */
    private int currentlyPlayingAudio = -1;
    private int currentlyPausePosition = -1;
    AudioPlayCallBack audioListener;

    public RvMCQAnswerAdapter(Context context, List<MCQQuestionChapterModel.MCQAnswerModel> mcqAnswerModelList, String questionId, AudioPlayCallBack audioListener) {
        this.context = context;
        this.mcqAnswerModelList = mcqAnswerModelList;
        this.questionId = questionId;
        this.audioListener = audioListener;
        // Clearing first leaves the static list holding only this question's option images, in row
        // order, rather than adding them after the previous question's.
        MCQQuestionAnswerFragment.answersUrls.clear();
        for (MCQQuestionChapterModel.MCQAnswerModel model : mcqAnswerModelList) {
            MCQQuestionAnswerFragment.answersUrls.add(model.getImage());
        }
    }

    /**
     * A full rebind is needed because onBindViewHolder is where the restored id is applied to the
     * checkboxes and model flags.
     */
    public void setResumeAnswer(ObjectiveResumeModel answer) {
        this.answer = answer;
        notifyDataSetChanged();
    }

    /**
     * Only the playing index is reset, so every row's label falls back to "Play Answer"; any
     * paused index is kept.
     */
    public void onPlayAudioFinishUpdateUi() {
        currentlyPlayingAudio = -1;
        notifyDataSetChanged();
    }

    /**
     * Moving the index into the paused slot makes the next tap on that row take the resume branch,
     * which calls toggleAudio, instead of starting fresh with playNewAudio.
     */
    public void onPauseAudioUpdateUi() {
        currentlyPausePosition = currentlyPlayingAudio;
        currentlyPlayingAudio = -1;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public VHAnswer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mcq_answer_row, parent, false);
        return new VHAnswer(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final VHAnswer holder, final int position) {
        final MCQQuestionChapterModel.MCQAnswerModel mcqAnswerModel = mcqAnswerModelList.get(position);
        // The listener is detached so that setChecked calls made while binding a recycled holder
        // don't run tickListener and rewrite the model and submit lists. It is attached again at
        // the end of the bind.
        holder.cbTick.setOnCheckedChangeListener(null);
        if (answer != null) {
            // For example, if the restored id is "17", only the option whose id is "17" is checked
            // and flagged "1", and every other option is flagged "0".
            if (mcqAnswerModel.getId().equals(answer.getSelectedAnswerId())) {
                holder.cbTick.setChecked(true);
                mcqAnswerModelList.get(position).setSelected("1");
            } else {
                holder.cbTick.setChecked(false);
                mcqAnswerModelList.get(position).setSelected("0");
            }
        }
        // Type "0" is an image row with only its number as text, type "2" is an audio row, and any
        // other type is a text row. Numbering is 1-based, so position 2 shows "3.".
        if (mcqAnswerModel.getType().equalsIgnoreCase("0")) {
            Glide.with(context).load(mcqAnswerModel.getImage()).into(holder.ivAnswerImage);
            holder.ivAnswerImage.setVisibility(View.VISIBLE);
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.audioPlayerView.setVisibility(View.GONE);
            holder.tvAnswer.setText(ParseHtml.fromHtml((position + 1) + ".   "));
        } else if (mcqAnswerModel.getType().equalsIgnoreCase("2")) {
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.tvAnswer.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.VISIBLE);
            holder.audioSn.setText(ParseHtml.fromHtml((position + 1) + "."));
        } else {
            holder.tvAnswer.setText((position + 1) + ".   " + ParseHtml.fromHtml(mcqAnswerModel.getName()));
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.GONE);
        }

        // Example: with nothing active, a tap on row 1 plays it through playNewAudio(1). A second
        // tap pauses it through toggleAudio(1), and a third resumes it through toggleAudio(1).
        // Tapping row 3 while row 1 is active falls to the last branch, which starts row 3 and
        // rebinds every row so row 1's label resets.
        holder.playPauseIcon.setOnClickListener((v) -> {
            if (currentlyPlayingAudio == -1 && currentlyPausePosition ==-1) {
                holder.playPauseIcon.setText("Playing");
                currentlyPlayingAudio = position;
                audioListener.playNewAudio(position);
            } else if (currentlyPlayingAudio == position && currentlyPausePosition ==-1) {
                holder.playPauseIcon.setText("Play Answer");
                currentlyPlayingAudio = -1;
                currentlyPausePosition = position;
                audioListener.toggleAudio(position);
            } else if (currentlyPlayingAudio == -1 && currentlyPausePosition == position) {
                holder.playPauseIcon.setText("Playing");
                currentlyPlayingAudio = position;
                currentlyPausePosition = -1;
                audioListener.toggleAudio(position);
            } else {
                currentlyPlayingAudio = position;
                currentlyPausePosition = -1;
                notifyDataSetChanged();
                audioListener.playNewAudio(position);
            }
        });

        // Labels are worked out again on every bind because holders are recycled, so only the row
        // at currentlyPlayingAudio shows "Playing".
        if (currentlyPlayingAudio == -1) {
            holder.playPauseIcon.setText("Play Answer");
        } else if (currentlyPlayingAudio == position) {
            holder.playPauseIcon.setText("Playing");
        } else {
            holder.playPauseIcon.setText("Play Answer");
        }

        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap toggles the flag, and a null flag counts as unselected, so the first tap
                // selects the row.
                if (mcqAnswerModel.getSelected() == null) {
                    mcqAnswerModelList.get(position).setSelected("1");
                } else {
                    Log.d("MCQ", "Selected : " + mcqAnswerModel.getSelected());
                    if (mcqAnswerModel.getSelected().equalsIgnoreCase("1")) {
                        mcqAnswerModelList.get(position).setSelected("0");
                    } else {
                        mcqAnswerModelList.get(position).setSelected("1");
                    }

                }

                // When the row is now selected, every other option is set to "0", and the submit
                // entry whose question matches this option's learning question id gets this
                // option's id.
                if (mcqAnswerModel.getSelected().equalsIgnoreCase("1")) {
                    mcqAnswerModelList.get(position).setSelected("1");
                    for (int i = 0; i < mcqAnswerModelList.size(); i++) {
                        if (i != position) {
                            mcqAnswerModelList.get(i).setSelected("0");

                        } else {
                            for (MCQAnswerSubmitModel mcqAnswerSubmitModel : EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList) {
                                if (mcqAnswerSubmitModel.getQuestion() == mcqAnswerModelList.get(i).getLearning_question_id()) {
                                    mcqAnswerSubmitModel.setAnswer(mcqAnswerModelList.get(i).getId());
                                    Log.d("Objective ", "Submit Array 1 : ans " + mcqAnswerModelList.get(i).getId());
                                }
                            }
                        }
                    }

                } else {
                    // Unselecting clears the submitted answer for this question to an empty
                    // string.
                    mcqAnswerModelList.get(position).setSelected("0");
                    for (int i = 0; i < mcqAnswerModelList.size(); i++) {
                        if (i == position) {
                            for (MCQAnswerSubmitModel mcqAnswerSubmitModel : EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList) {
                                if (mcqAnswerSubmitModel.getQuestion() == mcqAnswerModelList.get(i).getLearning_question_id()) {
                                    mcqAnswerSubmitModel.setAnswer("");
                                }
                            }
                        }
                    }


                }


                // The resume model is kept in step because the next bind prefers its id over the
                // model flags; otherwise the old choice would come back.
                if (answer != null) {
                    answer.setSelectedAnswerId(mcqAnswerModel.getSelected().equalsIgnoreCase("1") ? mcqAnswerModel.getId() : "");
                }

                // Rebinding every row updates the checkboxes of the options that were just reset
                // to "0".
                notifyDataSetChanged();
            }
        });

        // Without a resume answer, the model's flag drives the checkbox.
        if (mcqAnswerModel.getSelected() != null) {
            if (mcqAnswerModel.getSelected().equalsIgnoreCase("1")) {
                holder.cbTick.setChecked(true);
                Log.d("Objective ", "Answer test : Checked true, Position: " + position);
            } else {
                holder.cbTick.setChecked(false);
                Log.d("Objective ", "Answer test : Checked false, Position: " + position);
            }
        }
        holder.cbTick.setOnCheckedChangeListener(holder.tickListener);

    }

    @Override
    public int getItemCount() {
        return mcqAnswerModelList.size();
    }


    /**
     * Each holder builds its checkbox listener once. The listener reads getAdapterPosition() when
     * the event fires, not the position it was bound with.
     */
    class VHAnswer extends RecyclerView.ViewHolder {
        TextView tvAnswer;
        AppCompatCheckBox cbTick;
        ImageView ivAnswerImage;
        LinearLayout lLAnswer;
        LinearLayout parentLL;

        ConstraintLayout audioPlayerView;
        TextView playPauseIcon;
        TextView audioSn;
        CompoundButton.OnCheckedChangeListener tickListener;

        public VHAnswer(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            cbTick = itemView.findViewById(R.id.cbTick);
            ivAnswerImage = itemView.findViewById(R.id.ivAnswerImage);
            lLAnswer = itemView.findViewById(R.id.lLAnswer);
            parentLL = itemView.findViewById(R.id.parentLL);
            audioPlayerView = itemView.findViewById(R.id.audioPlayerView);
            playPauseIcon = itemView.findViewById(R.id.playPauseIcon);
            audioSn = itemView.findViewById(R.id.audioSn);
            // Applies the same selection rules as the row tap, except that the checkbox's new
            // state chooses the select or unselect path instead of toggling the flag.
            tickListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        Log.d("Objective ", "Answer test : Checked true");
                        mcqAnswerModelList.get(getAdapterPosition()).setSelected("1");

                        for (int i = 0; i < mcqAnswerModelList.size(); i++) {
                            if (i != getAdapterPosition()) {
                                mcqAnswerModelList.get(i).setSelected("0");
                            } else {
                                for (MCQAnswerSubmitModel mcqAnswerSubmitModel : EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList) {
                                    if (mcqAnswerSubmitModel.getQuestion() == mcqAnswerModelList.get(i).getLearning_question_id()) {
                                        mcqAnswerSubmitModel.setAnswer(mcqAnswerModelList.get(i).getId());
                                        Log.d("Objective ", "Submit Array 2 : ans " + mcqAnswerModelList.get(i).getId());
                                    }
                                }
                            }
                        }

                    } else {
                        Log.d("Objective ", "Answer test : Checked false");
                        mcqAnswerModelList.get(getAdapterPosition()).setSelected("0");

                        for (int i = 0; i < mcqAnswerModelList.size(); i++) {
                            if (i == getAdapterPosition()) {
                                for (MCQAnswerSubmitModel mcqAnswerSubmitModel : EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList) {
                                    if (mcqAnswerSubmitModel.getQuestion() == mcqAnswerModelList.get(i).getLearning_question_id()) {
                                        mcqAnswerSubmitModel.setAnswer("");
                                    }
                                }
                            }
                        }
                    }
                    // Keeps the resume model in step, just as the row tap does, so a later bind
                    // doesn't bring back the earlier choice.
                    if (answer != null) {
                        answer.setSelectedAnswerId(isChecked ? mcqAnswerModelList.get(getAdapterPosition()).getId() : "");
                    }

                    // The rebind is posted 500 ms later on the Handler of the current (UI) thread,
                    // not run inside onCheckedChanged, so the other rows show their reset flags
                    // after this callback returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            notifyDataSetChanged();
                        }
                    }, 500);

                }
            };
            // This listener is later removed and attached again in each onBindViewHolder.
            cbTick.setOnCheckedChangeListener(tickListener);
        }
    }


    /**
     * The adapter calls playNewAudio when a tap starts a row from nothing or switches to a
     * different row, and calls toggleAudio when the tapped row is the one currently playing or
     * paused.
     */
    public interface AudioPlayCallBack {
        void playNewAudio(int position);

        void toggleAudio(int position);
    }
}
