/*
 * Shows the answer options of one reviewed question in a list. Each row is drawn as an image, an
 * audio player or numbered text, and is marked correct, wrong or neutral by comparing its answer
 * id with the selected and right answer ids given to addData. Audio is not played here: row taps
 * move two shared positions between idle, playing and paused, then call AudioPlayCallBack. The
 * host calls onPlayAudioFinishUpdateUi when playback ends so the labels reset. addData must run
 * before any rows appear, and it also refills the fragment's static answersUrls list.
 */
package com.alridex.veda.mcq.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

public class MCQReviewAnswerAdapter extends RecyclerView.Adapter<MCQReviewAnswerAdapter.MCQReviewAnswerVH> {

    private Context context;
    private List<MCQReviewMainModel.MCQReviewAnswerModel> mcqReviewAnswerModelList;
    /**
     * Empty defaults let the id comparisons in onBindViewHolder run before any question is loaded.
     */
    private String selectedAnswer = "";
    private String rightAnswer = "";
    /**
     * Adapter position of the row whose audio is playing, or -1 when none is;
     * currentlyPausePosition uses -1 the same way for the paused row, and both at -1 means idle.
     */
    private int currentlyPlayingAudio = -1;
    private int currentlyPausePosition = -1;



    AudioPlayCallBack audioListener ;

    public MCQReviewAnswerAdapter(Context context, AudioPlayCallBack audioListener) {
        this.context = context;
        this.audioListener = audioListener;
    }

    public void addData(List<MCQReviewMainModel.MCQReviewAnswerModel> mcqReviewAnswerModelList, String selectedAnswer, String rightAnswer){
        this.mcqReviewAnswerModelList = mcqReviewAnswerModelList;
        this.selectedAnswer = selectedAnswer;
        this.rightAnswer = rightAnswer;

        // answersUrls is cleared and refilled in list order, so index i holds the image of the
        // option at adapter position i; a null list leaves the old URLs in place.
        if (mcqReviewAnswerModelList!=null){
            MCQReviewQuestionAnswerFragment.answersUrls.clear();
            for (MCQReviewMainModel.MCQReviewAnswerModel answerModel : mcqReviewAnswerModelList){
                MCQReviewQuestionAnswerFragment.answersUrls.add(answerModel.getImage());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Only the playing position is reset, so every row rebinds with the "Play Answer" label, while
     * a paused position is kept.
     */
    public void onPlayAudioFinishUpdateUi(){
        currentlyPlayingAudio = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MCQReviewAnswerVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new MCQReviewAnswerVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mcq_review_answer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MCQReviewAnswerVH holder, final int position) {
        MCQReviewMainModel.MCQReviewAnswerModel review = mcqReviewAnswerModelList.get(position);
        // Type "0" is an image option, "2" an audio option, and anything else plain text; each row
        // is numbered position + 1, so position 0 shows "1.".
        if (review.getType().equalsIgnoreCase("0")) {
            Glide.with(context)
                    .load(review.getImage())
                    .into(holder.ivAnswerImage);
            holder.ivAnswerImage.setVisibility(View.VISIBLE);
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.audioPlayerView.setVisibility(View.GONE);
            holder.tvAnswer.setText(ParseHtml.fromHtml((position + 1) + ".   "));

        } else if (review.getType().equalsIgnoreCase("2")) {
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.tvAnswer.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.VISIBLE);
            holder.audioSn.setText(ParseHtml.fromHtml((position + 1) + "."));

        } else {
            holder.tvAnswer.setText(ParseHtml.fromHtml((position + 1) + ".   " + review.getAnswer_name()));
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.ivAnswerImage.setVisibility(View.GONE);
            holder.audioPlayerView.setVisibility(View.GONE);

        }

        // 0 means correct styling, 1 wrong, 2 neutral. With selected "b" and right "a": row "a"
        // falls to the last branch and gets 0, row "b" gets 1, and row "c" gets 2. With selected
        // and right both "a", only row "a" gets 0.
        int answerpos = 2;

        if (!review.getAnswer_id().equalsIgnoreCase(selectedAnswer) && !review.getAnswer_id().equalsIgnoreCase(rightAnswer)) {
            //neither selected nor correct
            answerpos = 2;
        } else if (review.getAnswer_id().equalsIgnoreCase(rightAnswer) && selectedAnswer.equalsIgnoreCase(rightAnswer)) {
            //correct answer
            answerpos = 0;
        } else if (review.getAnswer_id().equalsIgnoreCase(selectedAnswer) && !selectedAnswer.equalsIgnoreCase(rightAnswer)) {
            //wrong Answer
            answerpos = 1;
        } else {
            //correct answer that was not selected
            answerpos = 0;
        }

        if (answerpos == 0) {
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.mcq_correct_answer_border));
            holder.cbTick.setChecked(true);
            holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_correct_answer));

        } else if (answerpos == 1) {
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.mcq_wrong_answer_border));
            holder.cbTick.setChecked(true);
            holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_wrong_answer));

        } else {
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.mcq_not_answered_border));
            holder.cbTick.setButtonDrawable(context.getResources().getDrawable(R.drawable.check_box_selector));
            holder.cbTick.setChecked(false);
        }

        // The listener is set again on every bind and uses the position from that bind. Idle
        // starts new audio, tapping the playing row pauses it, and tapping the paused row resumes
        // it; both pause and resume go through toggleAudio.
        holder.playPauseIcon.setOnClickListener(view -> {
            if (currentlyPlayingAudio == -1 && currentlyPausePosition == -1){
                holder.playPauseIcon.setText("Playing");
                currentlyPlayingAudio = position;
                audioListener.playNewAudio(position);

            }else if (currentlyPlayingAudio == position && currentlyPausePosition == -1){
                holder.playPauseIcon.setText("Play Answer");

                currentlyPlayingAudio = -1;
                currentlyPausePosition = position;

                audioListener.toggleAudio(position);

            }else if (currentlyPlayingAudio == -1 && currentlyPausePosition == position){
                holder.playPauseIcon.setText("Playing");
                currentlyPlayingAudio = position;
                currentlyPausePosition = -1;
                audioListener.toggleAudio(position);

            }else{
                //another play button is clicked so stop the currently running audio and start new one
                currentlyPlayingAudio = position;
                currentlyPausePosition = -1;
                // Rebinding every row resets the old row's label to "Play Answer", and this row
                // shows "Playing" because currentlyPlayingAudio now equals its position.
                notifyDataSetChanged();
                audioListener.playNewAudio(position);
            }

        });

        // The label is recomputed on each bind because holders are recycled and may still carry
        // another row's text. A paused row also shows "Play Answer".
        if (currentlyPlayingAudio == -1){
            holder.playPauseIcon.setText("Play Answer");
        }else if (currentlyPlayingAudio == position){
            holder.playPauseIcon.setText("Playing");
        }else {
            holder.playPauseIcon.setText("Play Answer");
        }



    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called before addData supplies
        // data.
        return mcqReviewAnswerModelList == null ? 0 : mcqReviewAnswerModelList.size();
    }

    class MCQReviewAnswerVH extends RecyclerView.ViewHolder {

        TextView tvAnswer;
        AppCompatCheckBox cbTick;
        ImageView ivAnswerImage;
        LinearLayout llMain;

        TextView playPauseIcon,audioSn;
        ConstraintLayout audioPlayerView;



        public MCQReviewAnswerVH(@NonNull View itemView) {
            super(itemView);

            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            cbTick = itemView.findViewById(R.id.cbTick);
            ivAnswerImage = itemView.findViewById(R.id.ivAnswerImage);
            llMain = itemView.findViewById(R.id.parentLL);
            playPauseIcon = itemView.findViewById(R.id.playPauseIcon);
            audioPlayerView = itemView.findViewById(R.id.audioPlayerView);
            audioSn = itemView.findViewById(R.id.audioSn);


            // Disabled so the tick only reflects the review result and cannot be toggled by the
            // user.
            cbTick.setEnabled(false);

        }
    }

    /**
     * playNewAudio is called when a row starts fresh or replaces another row's audio; toggleAudio
     * is called to pause or resume the same row.
     */
    public interface AudioPlayCallBack {
        void playNewAudio(int position);
        void toggleAudio(int position);
    }


}
