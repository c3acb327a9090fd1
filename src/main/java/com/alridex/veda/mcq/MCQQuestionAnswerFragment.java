/*
 * Shows one page of a multiple-choice exam: it reads the question, its index and a last-page flag
 * from the fragment arguments, then fills in the question text, an answer list adapter and a media
 * area chosen by the question type. Type "0" shows an image or a PDF thumbnail, and type "2" plays
 * question audio through an ExoPlayer that is started by clicking the control view's play button.
 * Answer-option audio goes through an AudioPlayerHelper. The two players are kept apart: starting
 * an option pauses the question, and once the question is ready and playing, the last-started
 * option is paused. A play count on the question model grows when the audio ends or when the user
 * leaves mid-play, and it is checked against the playback_limit string. The host must call
 * setOnButtonCLick before Back or Next is clicked.
 */
package com.alridex.veda.mcq;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.eclassroom.listener.ObjectiveExamCallbackListener;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.playaudiorecording.AudioPlayerHelper;

import java.util.ArrayList;

public class MCQQuestionAnswerFragment extends Fragment implements View.OnClickListener, AudioPlayerHelper.OnAudioPlayerViewListener, RvMCQAnswerAdapter.AudioPlayCallBack {

    /**
     * Zero-based index of this question; it is shown as index + 1 and a value of 0 hides the Back
     * button.
     */
    private int position = 0;
    private RvMCQAnswerAdapter mcqAnswerAdapter;
    private RecyclerView rvAnswer;
    private TextView tvQuestion;
    private TextView playQuestionBtn;
    private TextView tvPlayCount;
    private Button btnBack;
    private Button btnNext;
    private TextView tvDescription;
    private ImageView ivQuestionImage;
    /**
     * Holds the "isLast" argument; when true the Next button reads "Submit", and onClick reads
     * that label back.
     */
    private boolean isLate;
    private MCQQuestionChapterModel.MCQQuestionModel mcqQuestionModel;
    /**
     * True from the moment question audio starts playing until it ends or the user navigates; a
     * pause does not clear it, so leaving after a pause still counts as one play.
     */
    private boolean isAudioStartPlaying = false;
    private ObjectiveExamCallbackListener onButtonCLick;
    private String primaryColor;

    private ImageView reloadImage;
    private ConstraintLayout videoPlayerView;
    private StyledPlayerView exoplayerView;
    private ProgressBar progressBar;
    private ExoPlayer simpleExoplayer;
    private DataSource.Factory dataSourceFactory;
    /**
     * Set by releasePlayer before it releases a player, so the next player built by setUpExoPlayer
     * seeks to where the old one stopped.
     */
    private Long playbackPosition = 0L;
    private FrameLayout frameLayout;
    private boolean isStateReady = false;
    private boolean isAudioPlaying = false;
    ImageButton pause;
    PlayerControlView controls;
    AudioPlayerHelper audioPlayerViewCopy;
    /**
     * Static, so one list is shared by every instance of this fragment; loadData passes it to the
     * option player only when it holds at least one URL.
     */
    static ArrayList<String> answersUrls = new ArrayList<>();

    /**
     * Contract for page navigation: onNextCLicked receives true when the current page is the last
     * one.
     */
    public interface OnButtonCLick {
        void onBackCLicked();

        void onNextCLicked(boolean isLast);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the arguments bundle is always set; the question model must be present, because
        // nearly every later method reads it without a null check.
        position = getArguments().getInt("position", 0);
        isLate = getArguments().getBoolean("isLast", false);
        mcqQuestionModel = (MCQQuestionChapterModel.MCQQuestionModel) getArguments().getSerializable("questionAnswer");
        primaryColor = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("primaryColor", "#000000");
        return inflater.inflate(R.layout.fragment_m_c_q_question_answer, container, false);
    }

    /**
     * Must be called before any Back or Next click, because onClick calls this listener without a
     * null check.
     */
    public void setOnButtonCLick(ObjectiveExamCallbackListener onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    /**
     * Any activity result rebuilds the whole page through loadData, including a new answer adapter
     * and, for audio questions, a new player.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvAnswer = view.findViewById(R.id.rvAnswer);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        btnBack = view.findViewById(R.id.btnBack);
        btnNext = view.findViewById(R.id.btnNext);
        ivQuestionImage = view.findViewById(R.id.ivQuestionImage);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvDescription = view.findViewById(R.id.tvDescription);
        playQuestionBtn = view.findViewById(R.id.playQuestionBtn);
        tvPlayCount = view.findViewById(R.id.playbackLimitCountTv);
        reloadImage = view.findViewById(R.id.reloadImage);
        videoPlayerView = view.findViewById(R.id.videoPlayerView);
        exoplayerView = view.findViewById(R.id.exoplayerView);
        progressBar = view.findViewById(R.id.progressBar);
        frameLayout = view.findViewById(R.id.frameLayout);

        controls = view.findViewById(R.id.controls);
        ImageButton play = controls.findViewById(com.google.android.exoplayer2.R.id.exo_play);
        pause = controls.findViewById(com.google.android.exoplayer2.R.id.exo_pause);

        // The helper must exist before loadData runs, since loadData may hand it the answer URLs.
        setUpAudioPlayerForOption();
        loadData();
        if (position == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }

        if (isLate) {
            btnNext.setText("Submit");
        } else {
            btnNext.setText("Next");
        }

        // The saved answer is applied only after loadData has created the adapter that receives
        // it.
        boolean hasResumeAnswer = getArguments().getBoolean("hasResumeAnswer", false);
        if (hasResumeAnswer) {
            ObjectiveResumeModel resumeModel = (ObjectiveResumeModel) getArguments().getSerializable("resumeAnswer");
            setAnswerForResume(resumeModel);
        } else {
            Log.d("On Resume : ", "No Answer Submitted");
        }

        playQuestionBtn.setOnClickListener(v -> {
            // Defaults to 1, so a question without a limit can always be played.
            int remainingPlayCount = 1;

            // Example: limit "3" with 1 play used leaves 2, so playback starts; with 3 plays used
            // it leaves 0 and the limit dialog opens instead. A limit that is not a number makes
            // parseInt throw.
            if(!mcqQuestionModel.getPlayback_limit().isEmpty()) {
                remainingPlayCount = Integer.parseInt(mcqQuestionModel.getPlayback_limit()) - mcqQuestionModel.getAudioPlayCount();
            }

            if (remainingPlayCount > 0) {
                // Starts the question audio through the control view's own play button, so the
                // player's listener handles the states that follow.
                play.performClick();
                mcqAnswerAdapter.onPlayAudioFinishUpdateUi();
                playQuestionBtn.setText("Playing");
            } else {
                showPlayLimitDialog();
            }
        });
    }

    /**
     * Does nothing if the adapter has not been built yet.
     */
    private void setAnswerForResume(ObjectiveResumeModel resumeModel) {
        if(mcqAnswerAdapter != null)
            mcqAnswerAdapter.setResumeAnswer(resumeModel);
    }

    /**
     * Rebuilds the page from mcqQuestionModel. It can run more than once, from onViewCreated and
     * from onActivityResult.
     */
    private void loadData() {

        tvQuestion.setText(ParseHtml.fromHtml(mcqQuestionModel.getChapter_name()+" (Point: "+mcqQuestionModel.getPoints()+")"));
        tvDescription.setText(ParseHtml.fromHtml(position + 1 + ". " + mcqQuestionModel.getName()));
        tvDescription.setMovementMethod(new ScrollingMovementMethod());

        // The spacing decoration is added only on the first build, so repeated calls do not stack
        // extra spacing.
        if(rvAnswer.getAdapter() ==null)
            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        Utilities.showDebug("answer list", new Gson().toJson(mcqQuestionModel.getAnswerModelList()));
        // A new adapter is created on every call, replacing the old one and its selection state.
        mcqAnswerAdapter = new RvMCQAnswerAdapter(getContext(), mcqQuestionModel.getAnswerModelList(), mcqQuestionModel.getCategory_id(), this);
        rvAnswer.setAdapter(mcqAnswerAdapter);
        configureButton();

        if (mcqQuestionModel.getType().equalsIgnoreCase("0")) {//Image Question
            ivQuestionImage.setVisibility(View.VISIBLE);

            // The suffix check is case-sensitive, so a path ending in ".PDF" goes to the image
            // branch.
            if (mcqQuestionModel.getImage().endsWith(".pdf")) {
                ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_pdf_icon));
                ivQuestionImage.setOnClickListener(view -> {

                    Intent intent = new Intent(requireContext(), ViewPDF.class);
                    intent.putExtra("pdfPath", mcqQuestionModel.getImage());
                    intent.putExtra("isDownload", false);
                    startActivity(intent);
                });

                tvDescription.setVisibility(View.VISIBLE);
            } else {
                Glide.with(requireContext())
                        .load(mcqQuestionModel.getImage())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                reloadImage.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                reloadImage.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(ivQuestionImage);
                tvDescription.setVisibility(View.VISIBLE);

                ivQuestionImage.setOnClickListener(view -> {

                    Intent intent = new Intent(requireContext(), FullImage_Single.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imageURL", mcqQuestionModel.getImage());
                    bundle.putBoolean("isDownload", false);
                    bundle.putSerializable("imageCaption", mcqQuestionModel.getChapter_name());
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            }
        } else if (mcqQuestionModel.getType().equalsIgnoreCase("2")) { //Audio Question

            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.VISIBLE);

            // An empty limit means unlimited plays, so the counter is hidden.
            if(!mcqQuestionModel.getPlayback_limit().isEmpty()) {
                int remainingPlayCount = Integer.parseInt(mcqQuestionModel.getPlayback_limit()) - mcqQuestionModel.getAudioPlayCount();
                tvPlayCount.setText("Remaining Play : " + remainingPlayCount);
                tvPlayCount.setVisibility(View.VISIBLE);
            } else {
                tvPlayCount.setVisibility(View.GONE);
            }

            // Must be built before preparePlayer, because buildMediaSource reads this factory.
            dataSourceFactory =
                    new DefaultDataSourceFactory(requireContext(), "exoplayer-sample");

            // Releases any earlier player first, so a second loadData does not leave two players
            // alive.
            setUpExoPlayer();

            String audioPath = mcqQuestionModel.getImage();

            // "default" selects a progressive source; only "dash" selects DASH.
            preparePlayer(audioPath, "default");

        } else {
            ivQuestionImage.setVisibility(View.GONE);
            tvDescription.setVisibility(View.VISIBLE);
        }


        if(answersUrls.size() > 0) {
            addAudiosFiles();
        }

        // Retries the image load on demand and shows a toast if it fails again.
        reloadImage.setOnClickListener(view -> {

            Glide.with(requireContext())
                    .load(mcqQuestionModel.getImage())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(requireContext(), "Image load failed", Toast.LENGTH_SHORT).show();
                            reloadImage.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            reloadImage.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivQuestionImage);
        });
    }

    /**
     * Both buttons pause option audio and settle the question play count through onNextBackClick
     * before telling the listener, so the count is already updated when the host changes pages.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                if(audioPlayerViewCopy != null)
                    audioPlayerViewCopy.pause();

                onNextBackClick();
                onButtonCLick.onBackCLicked();

                break;
            case R.id.btnNext:
                if(audioPlayerViewCopy != null)
                    audioPlayerViewCopy.pause();
                onNextBackClick();
                // Whether this is the last page comes from the button label set in onViewCreated
                // from isLate.
                if (btnNext.getText().toString().equalsIgnoreCase("Submit")) {
                    onButtonCLick.onNextCLicked(true);
                } else {
                    onButtonCLick.onNextCLicked(false);
                }
                break;
        }
    }

    /**
     * Builds a fresh player that resumes at playbackPosition and is linked to both the styled view
     * and the separate control view.
     */
    private void setUpExoPlayer() {

        releasePlayer();
        simpleExoplayer =
                new ExoPlayer.Builder(requireContext()).build();

        exoplayerView.setShowFastForwardButton(false);
        exoplayerView.setShowRewindButton(false);
        exoplayerView.setShowNextButton(false);
        exoplayerView.setShowPreviousButton(false);
        // A timeout of -1 and no hide-on-touch keep the controls visible at all times.
        exoplayerView.setControllerShowTimeoutMs(-1);
        exoplayerView.setControllerHideOnTouch(false);

        controls.setPlayer(simpleExoplayer);
        exoplayerView.setPlayer(simpleExoplayer);
        simpleExoplayer.seekTo(playbackPosition);
        simpleExoplayer.setPlayWhenReady(true);

        simpleExoplayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("ExoPlayer", "On Playback STATE_BUFFERING");
                } else if (playbackState == Player.STATE_READY) {
                    // READY is one of the two conditions disableTouch waits for; the other is
                    // isAudioPlaying.
                    Log.d("ExoPlayer", "On Playback STATE_READY");
                    progressBar.setVisibility(View.INVISIBLE);
                    isStateReady = true;
                    disableTouch();
                } else if (playbackState == Player.STATE_ENDED) {
                    progressBar.setVisibility(View.INVISIBLE);
                    isAudioStartPlaying = false;

                    // Counts one finished play. Example: limit "3", count 0 becomes 1, and the
                    // label shows "Remaining Play : 2".
                    if(!mcqQuestionModel.getPlayback_limit().isEmpty()) {
                        int playCount = mcqQuestionModel.getAudioPlayCount();
                        mcqQuestionModel.setAudioPlayCount(playCount+1);
                        int remainingPlayCount = Integer.parseInt(mcqQuestionModel.getPlayback_limit()) - mcqQuestionModel.getAudioPlayCount();
                        tvPlayCount.setText("Remaining Play : " + remainingPlayCount);
                        tvPlayCount.setVisibility(View.VISIBLE);
                    } else {
                        tvPlayCount.setVisibility(View.GONE);
                    }

                     playQuestionBtn.setText("Play Question");

                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.d("ExoPlayer", "On Playback Error : " + error.getLocalizedMessage());
                playQuestionBtn.setText("Play Question");
                // On any playback error the frame layout is hidden and the button label is reset.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Only isAudioPlaying is cleared on a pause; isAudioStartPlaying stays set until
                // the audio ends or the user navigates.
                if (isPlaying) {
                    isAudioPlaying = true;
                    isAudioStartPlaying = true;
                    disableTouch();
                    Toast.makeText(requireContext(), "Playing", Toast.LENGTH_SHORT).show();

                } else {
                    isAudioPlaying = false;
                    Toast.makeText(requireContext(), "Paused", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }
        });
    }

    private void preparePlayer(String url, String playerType) {
        MediaSource mediaSource = buildMediaSource(Uri.parse(url), playerType);

        simpleExoplayer.setMediaSource(mediaSource);
    }

    /**
     * Compares with "dash" exactly; any other type string gives a progressive source.
     */
    private MediaSource buildMediaSource(Uri uri, String playerType) {
        if (playerType.equals("dash")) {

            return new DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {

            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }
    }

    /**
     * Keeps the field pointing at the released player; setUpExoPlayer replaces it with a new one.
     */
    private void releasePlayer() {
        if (simpleExoplayer != null) {
            playbackPosition = simpleExoplayer.getCurrentPosition();
            simpleExoplayer.release();
        }

    }

    /**
     * Runs from both the READY state and the playing callback, and acts only once both flags are
     * true. If an option was started before (index not -1), that option is paused and its UI is
     * reset. The question's pause button is then disabled, so the user cannot pause the question
     * audio.
     */
    private void disableTouch() {
        if (isAudioPlaying && isStateReady) {
            if(requiredPausedPosition != -1) {
                audioPlayerViewCopy.pauseOptionOnQuestionPlay(requiredPausedPosition);
                mcqAnswerAdapter.onPauseAudioUpdateUi();
            }
            pause.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Assumes onViewCreated has run, since the helper is created there.
        audioPlayerViewCopy.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (simpleExoplayer != null) {
            // Stops playback without releasing the player, so the question can be played again
            // after returning.
            simpleExoplayer.setPlayWhenReady(false);
            playQuestionBtn.setText("Play Question");
        }

        audioPlayerViewCopy.pause();
        // Assumes the adapter already exists, as loadData creates it during onViewCreated.
        mcqAnswerAdapter.onPauseAudioUpdateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the remaining-play label for audio questions, because onNextBackClick may have
        // raised the count while the page was away.
        if (mcqQuestionModel.getType().equalsIgnoreCase("2")) {
            if(!mcqQuestionModel.getPlayback_limit().isEmpty()) {
                int remainingPlayCount = Integer.parseInt(mcqQuestionModel.getPlayback_limit()) - mcqQuestionModel.getAudioPlayCount();
                tvPlayCount.setText("Remaining Play : " + remainingPlayCount);
                tvPlayCount.setVisibility(View.VISIBLE);
            } else {
                tvPlayCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used before option audio starts, so the question and an option never play at the same time.
     */
    public void pauseAudio()    {
        if (simpleExoplayer != null) {
            simpleExoplayer.pause();
            playQuestionBtn.setText("Play Question");
        }
    }

    /**
     * If the question audio had started and not finished, leaving counts as one play. Example:
     * limit 2 with count 0 becomes 1, so on return the label shows 1 remaining. The player is then
     * stopped and rewound to 0, so a later play starts from the beginning.
     */
    private void onNextBackClick() {

        if (simpleExoplayer != null) {
            if (isAudioStartPlaying) {
                int playCount = mcqQuestionModel.getAudioPlayCount();
                mcqQuestionModel.setAudioPlayCount(playCount+1);
                simpleExoplayer.setPlayWhenReady(false);
                simpleExoplayer.stop();
                simpleExoplayer.seekTo(0);
            }
        }
        // Cleared in every case, so the same interrupted play is never counted twice.
        isAudioStartPlaying = false;
    }

    private void setUpAudioPlayerForOption() {

        audioPlayerViewCopy = new AudioPlayerHelper();
        audioPlayerViewCopy.setOnAudioPlayerViewListener(this);
    }

    private void addAudiosFiles()    {
        audioPlayerViewCopy.withUrls(answersUrls);
    }

    /**
     * Index of the last option whose audio was started; -1 means none, and disableTouch then
     * leaves option audio alone.
     */
    int requiredPausedPosition = -1;

    /**
     * Pauses the question audio, records the option index for disableTouch, then starts that
     * option in the helper.
     */
    @Override
    public void playNewAudio(int position) {

        pauseAudio();
        requiredPausedPosition = position;
        audioPlayerViewCopy.onPlayClicked(position);

    }

    /**
     * Does the same as playNewAudio: pauses the question, records the index and passes the click
     * to the helper.
     */
    @Override
    public void toggleAudio(int position) {
        pauseAudio();
        requiredPausedPosition = position;
        audioPlayerViewCopy.onPlayClicked(position);
    }

    @Override
    public void onAudioPreparing() {

    }

    @Override
    public void onAudioReady() {

    }

    /**
     * Resets the adapter's playing state once an option's audio ends.
     */
    @Override
    public void onAudioFinished() {
        mcqAnswerAdapter.onPlayAudioFinishUpdateUi();
    }

    @Override
    public void onAudioPlayingError() {
        mcqAnswerAdapter.onPlayAudioFinishUpdateUi();
    }

    private void showPlayLimitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog_Notification);
        builder.setTitle("");
        builder.setMessage(R.string.audio_playback_limit);
        // The dialog cannot be cancelled, so only its OK button closes it.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void configureButton() {
    }
}
