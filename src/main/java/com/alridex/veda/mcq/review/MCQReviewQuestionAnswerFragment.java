/*
 * Shows one question of a paged answer review. Position, last-question flag and the question model
 * come from the fragment arguments in onCreateView. onViewCreated then fills in the question text,
 * points and media: an image or PDF thumbnail for type "0", or media streamed through ExoPlayer
 * for type "2". It also fills the answer list, using attached files for question_type "2" and the
 * option adapter with selected and right answers otherwise. Back and Next go to the OnButtonCLick
 * callback and then stop and rewind the player. Option audio plays through an AudioPlayerHelper,
 * and playing the question pauses the last option started.
 */
package com.alridex.veda.mcq.review;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.mcq.MCQQuestionAnswerFragment;
import com.alridex.veda.playaudiorecording.AudioPlayerHelper;

import java.util.ArrayList;

/**
 * Plays three roles: click handler for the Back/Next buttons, listener for the option audio
 * helper's events, and callback target for play requests from the option adapter.
 */
public class MCQReviewQuestionAnswerFragment extends Fragment implements View.OnClickListener, AudioPlayerHelper.OnAudioPlayerViewListener, MCQReviewAnswerAdapter.AudioPlayCallBack {
    /**
     * Read from the arguments; its audio play count is changed in place whenever playback ends or
     * the user navigates away.
     */
    private MCQReviewMainModel.MCQReviewQuestionModel mcqReviewQuestionModel;

    /**
     * Must be set through setOnButtonCLick before Back or Next is tapped, because onClick calls it
     * with no null check.
     */
    private MCQQuestionAnswerFragment.OnButtonCLick onButtonCLick;
    private boolean isLast;
    private int position = 0;
    MCQReviewAnswerAdapter mcqReviewAnswerAdapter;
    /**
     * Static, so one list is shared by every instance of this fragment; if it holds URLs when a
     * view is created, they are handed to the audio helper.
     */
    static ArrayList<String> answersUrls = new ArrayList<>();
    AudioPlayerHelper audioPlayerViewCopy;

    ImageButton pause;

    private Button btnNext;
    private ProgressBar progressBar;
    private FrameLayout frameLayout;


    private StyledPlayerView exoplayerView;
    private ExoPlayer simpleExoplayer;
    private DataSource.Factory dataSourceFactory;
    /**
     * Filled by releasePlayer and applied by setUpExoPlayer's seek, so a rebuilt player resumes
     * where the old one stopped; it starts at 0.
     */
    private Long playbackPosition = 0L;
    /**
     * This flag and isAudioPlaying are both set by the player listener, and disableTouch acts only
     * when both are true.
     */
    private boolean isStateReady = false;
    private boolean isAudioPlaying = false;
    PlayerControlView controls;
    private ConstraintLayout videoPlayerView;
    TextView playQuestionBtn;
    /**
     * Index of the option audio last started through the adapter; -1 means none has been started
     * yet.
     */
    int requiredPausedPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Arguments must be present; position is zero-based and drives both the question number
        // and hiding Back on the first page.
        position = getArguments().getInt("position", 0);
        isLast = getArguments().getBoolean("isLast", false);
        // Must hold a serialized MCQReviewQuestionModel, since onViewCreated dereferences it
        // without a check.
        mcqReviewQuestionModel = (MCQReviewMainModel.MCQReviewQuestionModel) getArguments().getSerializable("questionAnswer");

        return inflater.inflate(R.layout.fragment_m_c_q_review_question_answer, container, false);
    }

    public void setOnButtonCLick(MCQQuestionAnswerFragment.OnButtonCLick onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // The callback runs first, then the question player is stopped and rewound by
                // onNextBackClick.
                onButtonCLick.onBackCLicked();
                onNextBackClick();
                break;

            case R.id.btnNext:
                String nextBtnText = btnNext.getText().toString();
                // The label is compared ignoring case, so true tells the callback this tap is a
                // submit rather than a move forward.
                if (nextBtnText.equalsIgnoreCase("Submit"))
                    onButtonCLick.onNextCLicked(true);
                else
                    onButtonCLick.onNextCLicked(false);
                onNextBackClick();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,
                savedInstanceState);


        RecyclerView recyclerViewAnswer = view.findViewById(R.id.rvAnswer);
        TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        TextView tvPoints = view.findViewById(R.id.tvPoints);
        TextView tvAnswer = view.findViewById(R.id.tvAnswer);
        Button btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnNext);
        ImageView ivQuestionImage = view.findViewById(R.id.ivQuestionImage);


        btnBack.setOnClickListener(this);

        btnNext.setOnClickListener(this);


        TextView tvDescription = view.findViewById(R.id.tvDescription);
        // Serialized with Gson only to feed the debug log below.
        String questionDetails = new Gson().toJson(mcqReviewQuestionModel);
        Utilities.showDebug("review model", questionDetails);
        String pointText = "Obtained Points: " + mcqReviewQuestionModel.getObtained_points();
        tvPoints.setText(pointText);
        tvQuestion.setText(mcqReviewQuestionModel.getCategory_name());

        // The + operators run left to right, so position + 1 is integer arithmetic before joining
        // the text; position 2 gives "3. " followed by the HTML-parsed question name.
        String questionName = position + 1 + ". " + ParseHtml.fromHtml(mcqReviewQuestionModel.getQuestion_name());
        tvDescription.setText(questionName);


        videoPlayerView = view.findViewById(R.id.videoPlayerView);
        playQuestionBtn = view.findViewById(R.id.playQuestionBtn);
        exoplayerView = view.findViewById(R.id.exoplayerView);
        progressBar = view.findViewById(R.id.progressBar);
        frameLayout = view.findViewById(R.id.frameLayout);
        controls = view.findViewById(R.id.controls);


        // Taken from the controls view: play is clicked in code by the Play Question button, and
        // pause is disabled by disableTouch.
        ImageButton play = controls.findViewById(com.google.android.exoplayer2.R.id.exo_play);
        pause = controls.findViewById(com.google.android.exoplayer2.R.id.exo_pause);

        // Created before the type branches so that onPause and onDestroy always have a helper to
        // call.
        setUpAudioPlayerForOption();

        // Type "0" is an attachment in the image field, which must be non-null for the suffix
        // check.
        if (mcqReviewQuestionModel.getType().equalsIgnoreCase("0")) {
            ivQuestionImage.setVisibility(View.VISIBLE);

            tvDescription.setVisibility(View.GONE);

            String image = mcqReviewQuestionModel.getImage();
            // The suffix check is case-sensitive, so a name ending in ".PDF" is loaded by Glide as
            // an image.
            if (image.endsWith(".pdf")) {

                ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pdf_preview));
                ivQuestionImage.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), ViewPDF.class);
                    intent.putExtra("pdfPath", mcqReviewQuestionModel.getImage());
                    intent.putExtra("isDownload", false);
                    startActivity(intent);
                });
                // Shown again for PDFs because the PDF icon carries no question text.
                tvDescription.setVisibility(View.VISIBLE);
            } else {
                Glide.with(getContext()).load(mcqReviewQuestionModel.getImage()).into(ivQuestionImage);

                ivQuestionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(requireContext(), FullImage_Single.class);
                        Bundle b = new Bundle();
                        b.putString("imageURL", mcqReviewQuestionModel.getImage());
                        // Caption is the raw question name, not the HTML-parsed form used in the
                        // description.
                        b.putSerializable("imageCaption", mcqReviewQuestionModel.getQuestion_name());
                        b.putBoolean("isDownload", false);
                        i.putExtras(b);
                        startActivity(i);
                    }
                });
            }

        } else if (mcqReviewQuestionModel.getType().equalsIgnoreCase("2")) {
            //videoPlayerView
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.VISIBLE);
            // Must be set before preparePlayer, because buildMediaSource reads this factory.
            dataSourceFactory = new DefaultDataSourceFactory(requireContext(), "exoplayer-sample");
            setUpExoPlayer();
            // "default" is not "dash", so the media from the image field is built as a progressive
            // source.
            preparePlayer(mcqReviewQuestionModel.getImage(), "default");
        } else {
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }

        // Subjective questions show a horizontal list of the student's files plus the answer text;
        // all others list options with the selected and right answers marked by the adapter.
        if (mcqReviewQuestionModel.getQuestion_type().equalsIgnoreCase("2")) {
            tvAnswer.setVisibility(View.VISIBLE);
            recyclerViewAnswer.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerViewAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(20, 20, 10, 20));
            SubjectiveReviewFilesAdapter mcqSubjectiveFileUploadAdapter = new SubjectiveReviewFilesAdapter(requireContext());
            recyclerViewAnswer.setAdapter(mcqSubjectiveFileUploadAdapter);
            // The adapter keeps this list reference instead of copying it.
            mcqSubjectiveFileUploadAdapter.addImagePaths(mcqReviewQuestionModel.getAttachments());
            tvAnswer.setText(mcqReviewQuestionModel.getAnswer_text());
        } else {

            tvAnswer.setVisibility(View.GONE);
            recyclerViewAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
            mcqReviewAnswerAdapter = new MCQReviewAnswerAdapter(getContext(), this);

            recyclerViewAnswer.setAdapter(mcqReviewAnswerAdapter);
            mcqReviewAnswerAdapter.addData(mcqReviewQuestionModel.getMcqReviewAnswerModelList(), mcqReviewQuestionModel.getSelected_answer(), mcqReviewQuestionModel.getRight_answer());

        }
        // Lets a long description scroll inside its TextView.
        tvDescription.setMovementMethod(new ScrollingMovementMethod());


        // Back is hidden on the first question and Next on the last, so neither can step outside
        // the pager.
        if (position == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }

        if (isLast) {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }


        // Clicking the controls' play button routes playback through the player view, and
        // resetting the option adapter's play UI shows that no option audio is active.
        playQuestionBtn.setOnClickListener(view1 -> {
            play.performClick();
            if (null != mcqReviewAnswerAdapter)
                mcqReviewAnswerAdapter.onPlayAudioFinishUpdateUi();
            playQuestionBtn.setText("Playing");
        });


        if (answersUrls.size() > 0) {
            addAudiosFiles();
        }
    }


    /**
     * Releases any earlier player first, which also saves its position, then builds a new one.
     * Controller timeout -1 keeps the controls always shown, and hide-on-touch is off.
     */
    private void setUpExoPlayer() {
        releasePlayer();
        simpleExoplayer = new ExoPlayer.Builder(requireContext()).build();
        exoplayerView.setShowFastForwardButton(false);
        exoplayerView.setShowRewindButton(false);
        exoplayerView.setShowNextButton(false);
        exoplayerView.setShowPreviousButton(false);
        exoplayerView.setControllerShowTimeoutMs(-1);
        exoplayerView.setControllerHideOnTouch(false);

        controls.setPlayer(simpleExoplayer);
        exoplayerView.setPlayer(simpleExoplayer);
        // Seeks to the saved position, which is 0 on first setup.
        simpleExoplayer.seekTo(playbackPosition);
        // Playback starts on its own once the player reaches the ready state.
        simpleExoplayer.setPlayWhenReady(true);

        simpleExoplayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Buffering shows the progress bar; ready hides it, marks the player ready and
                // lets disableTouch act if audio is already playing.
                if (state == ExoPlayer.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("ExoPlayer", "On Playback STATE_BUFFERING");
                } else if (state == ExoPlayer.STATE_READY) {
                    Log.d("ExoPlayer", "On Playback STATE_READY");
                    progressBar.setVisibility(View.INVISIBLE);
                    isStateReady = true;
                    disableTouch();
                } else if (state == ExoPlayer.STATE_ENDED) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // With a non-empty playback limit, each completed play adds one to the model's
                    // count; the limit must be an integer string, or parseInt throws
                    // NumberFormatException.
                    if (!mcqReviewQuestionModel.getPlayback_limit().isEmpty()) {
                        int tempCount = mcqReviewQuestionModel.getAudioPlayCount();
                        mcqReviewQuestionModel.setAudioPlayCount(++tempCount);
                        int maxCount = Integer.parseInt(mcqReviewQuestionModel.getPlayback_limit());
                        int currentCount = mcqReviewQuestionModel.getAudioPlayCount();
                    }
                    // Resets the label so the question can be played again.
                    playQuestionBtn.setText("Play Question");

                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Entering playback calls disableTouch, so the option audio is paused as soon as
                // the question is both ready and playing.
                if (isPlaying) {
                    isAudioPlaying = true;
                    disableTouch();
                } else {
                    isAudioPlaying = false;
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // On error the label is reset and frameLayout is hidden.
                Log.d("ExoPlayer", "On Playback Error : " + error.getLocalizedMessage());
                playQuestionBtn.setText("Play Question");
                frameLayout.setVisibility(View.GONE);
            }
        });
    }

    private void preparePlayer(String videoUrl, String player_type) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl), player_type);
        simpleExoplayer.setMediaSource(mediaSource);
    }

    /**
     * Only the exact string "dash" selects a DASH source; any other type, including "default",
     * builds a progressive one.
     */
    private MediaSource buildMediaSource(Uri uri, String type) {
        if (type.equals("dash")) {
            return new DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {
            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }

    }

    /**
     * Saves the position before releasing, so the next setUpExoPlayer resumes there.
     */
    private void releasePlayer() {
        if (simpleExoplayer != null) {
            playbackPosition = simpleExoplayer.getCurrentPosition();
            simpleExoplayer.release();
        }
    }


    //for disable touch while playing audio
    private void disableTouch() {
        // Acts only while the question is ready and playing. For example, after option 1 is
        // started (requiredPausedPosition 1) and the question is then played, option 1 is paused
        // and the pause button is disabled.
        if ((isAudioPlaying && isStateReady)) {
            if (requiredPausedPosition != -1)
                audioPlayerViewCopy.pauseOptionOnQuestionPlay(requiredPausedPosition);
            pause.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and the audio helper when the fragment is destroyed.
        releasePlayer();
        audioPlayerViewCopy.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The label is touched only when a question player exists, since only then can it read
        // "Playing".
        if (simpleExoplayer != null) {
            simpleExoplayer.setPlayWhenReady(false);
            playQuestionBtn.setText("Play Question");
        }
        // Option audio is paused too, so nothing keeps playing off screen.
        audioPlayerViewCopy.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called before option audio starts so the question and an option never play at once.
     */
    public void pauseAudio() {

        if (simpleExoplayer != null) {
            simpleExoplayer.pause();
            playQuestionBtn.setText("Play Question");
        }
    }


    /**
     * Leaving the page counts as one play, then the player is stopped and rewound to 0 so a return
     * starts from the beginning.
     */
    private void onNextBackClick() {
        if (simpleExoplayer != null) {
            int tempCount = mcqReviewQuestionModel.getAudioPlayCount();
            mcqReviewQuestionModel.setAudioPlayCount(++tempCount);
            simpleExoplayer.setPlayWhenReady(false);
            simpleExoplayer.stop();
            simpleExoplayer.seekTo(0);
        }
    }


    /**
     * One helper per fragment; it reports ready, preparing, finished and error events back to this
     * fragment.
     */
    private void setUpAudioPlayerForOption() {
        audioPlayerViewCopy = new AudioPlayerHelper();
        audioPlayerViewCopy.setOnAudioPlayerViewListener(this);
    }

    private void addAudiosFiles() {
        audioPlayerViewCopy.withUrls(answersUrls);
    }

    /**
     * Pauses the question, records which option is playing for disableTouch, and hands that index
     * to the helper.
     */
    @Override
    public void playNewAudio(int position) {
        pauseAudio();
        requiredPausedPosition = position;
        audioPlayerViewCopy.onPlayClicked(position);

    }

    /**
     * Handled the same way as playNewAudio, and the helper's onPlayClicked decides whether the tap
     * starts or toggles playback.
     */
    @Override
    public void toggleAudio(int position) {
        pauseAudio();
        requiredPausedPosition = position;
        audioPlayerViewCopy.onPlayClicked(position);
    }

    @Override
    public void onAudioReady() {

    }

    @Override
    public void onAudioPreparing() {

    }

    /**
     * When option audio finishes or fails, the adapter resets its play UI to the stopped state.
     */
    @Override
    public void onAudioFinished() {
        mcqReviewAnswerAdapter.onPlayAudioFinishUpdateUi();
    }

    @Override
    public void onAudioPlayingError() {
        mcqReviewAnswerAdapter.onPlayAudioFinishUpdateUi();

    }
}
