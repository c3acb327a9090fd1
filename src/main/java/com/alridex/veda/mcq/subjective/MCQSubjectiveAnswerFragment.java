/*
 * Shows one subjective exam question and collects a typed answer plus attached files for it.
 * onCreateView reads the SubjectiveQuestion from the arguments, and onViewCreated binds the views
 * and calls loadData to render the question as an image or PDF preview, an audio clip with a play
 * limit, or plain text; it then builds the horizontal attachment list and refills any resumed
 * answer. Picked files come back through onActivityResult and go to the AddImageRecycleView
 * adapter. Next and Back go through onClick, which snapshots the answer into a
 * TempSubjectiveAnswerModel and reports to the SubjectiveExamCallbackListener. The ExoPlayer, the
 * question's audio play count and isAudioStartPlaying are shared by the player listener,
 * onNextBackClick and the lifecycle methods.
 */
package com.alridex.veda.mcq.subjective;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.FilePath;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.eclassroom.MCQStartExamRevisedActivity;
import com.alridex.veda.eclassroom.TempSubjectiveAnswerModel;
import com.alridex.veda.eclassroom.listener.PauseAudioListener;
import com.alridex.veda.eclassroom.listener.SubjectiveExamCallbackListener;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.mcq.resume.MCQResumeAnswerModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Also implements PauseAudioListener, so a host that opens a dialog can pause this page's audio
 * through pauseAudioOnDialogOpen.
 */
public class MCQSubjectiveAnswerFragment extends Fragment implements View.OnClickListener, PauseAudioListener {
    /**
     * Comes from the "questionAnswer" argument; its audio play count is changed in place when a
     * play ends or the page is left mid-play.
     */
    private SubjectiveQuestion subjectiveQuestion;
    /**
     * Zero-based index of this page: it hides Back when 0 and is shown to the user as position + 1
     * in the description.
     */
    private int position = 0;
    private RecyclerView rvAnswer;
    /**
     * Must be set through setOnButtonCLick before any button is pressed, since onClick and the
     * Back dialog call it without a null check.
     */
    private SubjectiveExamCallbackListener onButtonCLick;
    private TextView tvQuestion, tvDescription, tvPlayQuestionBtn, tvPlaybackLimitCount;
    private EditText etAnswer;
    /**
     * True from the moment playback starts until STATE_ENDED or onNextBackClick; it decides
     * whether leaving the page counts as one more play.
     */
    private boolean isAudioStartPlaying = false;

    private ImageView ivQuestionImage, reloadImage;
    private boolean isLast;
    private ConstraintLayout videoPlayerView;
    private StyledPlayerView exoplayerView;
    ImageButton pause;
    private ProgressBar progressBar;
    private FrameLayout frameLayout;
    PlayerControlView controls;
    private DataSource.Factory dataSourceFactory;
    private ExoPlayer simpleExoplayer;

    private AddImageRecycleView addImageRecycleView;
    /**
     * Cached answer snapshot: null until the first Next press or a request-101 result fills it,
     * then updated only when the text or files change.
     */
    private TempSubjectiveAnswerModel tempSubjectiveAnswerModel;
    /**
     * Scratch list that onActivityResult clears on every call, so it holds only the files from the
     * current result before being passed to the adapter.
     */
    private ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModels = new ArrayList<>();
    /**
     * Saved by releasePlayer and used by setUpExoPlayer as the start position; it is 0 when the
     * player is first built.
     */
    private Long playbackPosition = 0L;
    /**
     * isStateReady and isAudioPlaying must both be true before disableTouch locks the controls.
     */
    private boolean isStateReady = false;
    private boolean isAudioPlaying = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null and hold a SubjectiveQuestion under this key, or the later
        // calls on subjectiveQuestion fail.
        subjectiveQuestion = (SubjectiveQuestion) getArguments().getSerializable("questionAnswer");
        getArguments().getBoolean("isRetest");
        return inflater.inflate(R.layout.fragment_m_c_q_subjective_answer, container, false);
    }

    public void setOnButtonCLick(SubjectiveExamCallbackListener onButtonCLick) {
        this.onButtonCLick = onButtonCLick;
    }

    /**
     * Builds a new snapshot from the current text and files without touching
     * tempSubjectiveAnswerModel; it needs the view created and setupRecycleView run first.
     */
    public TempSubjectiveAnswerModel getAssignmentSubmitData() {
        return new TempSubjectiveAnswerModel(subjectiveQuestion.getId(),
                etAnswer.getText().toString(),
                addImageRecycleView.getSubmitFiles());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        position = getArguments().getInt("position", 0);
        isLast = getArguments().getBoolean("isLast", false);
        PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("primaryColor", "#000000");
        rvAnswer = view.findViewById(R.id.rvAnswer);
        tvQuestion = view.findViewById(R.id.tvQuestion);
        etAnswer = view.findViewById(R.id.etAnswer);
        videoPlayerView = view.findViewById(R.id.videoPlayerView);
        exoplayerView = view.findViewById(R.id.exoplayerView);
        progressBar = view.findViewById(R.id.progressBar);
        frameLayout = view.findViewById(R.id.frameLayout);
        tvPlayQuestionBtn = view.findViewById(R.id.playQuestionBtn);
        tvPlaybackLimitCount = view.findViewById(R.id.playbackLimitCountTv);
        controls = view.findViewById(R.id.controls);
        reloadImage = view.findViewById(R.id.reloadImage);
        // The play and pause buttons are looked up by ExoPlayer's own layout ids inside the
        // control view; the custom play button clicks play, and disableTouch disables pause.
        ImageButton play = controls.findViewById(com.google.android.exoplayer2.R.id.exo_play);
        pause = controls.findViewById(com.google.android.exoplayer2.R.id.exo_pause);

        //Play Button Click listener
        tvPlayQuestionBtn.setOnClickListener(view1 -> {
            // The remaining plays are the limit minus plays used, e.g. limit "3" with 2 plays used
            // gives 1, so it plays; with 3 used it gives 0 and the limit dialog shows. An empty
            // limit keeps 1, so it always plays; a non-numeric limit makes parseInt throw
            // NumberFormatException.
            int limit = 1;
            String playbackLimit = subjectiveQuestion.getPlayback_limit();
            if (!playbackLimit.isEmpty()) {
                limit = Integer.parseInt(playbackLimit) - subjectiveQuestion.getAudioPlayCount();
            }

            if (limit > 0) {
                play.performClick();
                tvPlayQuestionBtn.setText("Playing");
            } else {
                showPlayLimitDialog();
            }
        });

        Button back = view.findViewById(R.id.btnBack);
        Button next = view.findViewById(R.id.btnNext);
        Button finish = view.findViewById(R.id.finishExam);
        ivQuestionImage = view.findViewById(R.id.ivQuestionImage);

        back.setOnClickListener(this);
        next.setOnClickListener(this);
        finish.setOnClickListener(this);

        tvDescription = view.findViewById(R.id.tvDescription);

        // loadData runs before setupRecycleView, so rvAnswer has no adapter yet and the check
        // inside loadData adds its first item decoration.
        loadData();
        if (position == 0) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }
        if (isLast) {
            next.setText("Submit");
            finish.setVisibility(View.VISIBLE);
        } else {
            next.setText("Submit");
        }
        // Must run before setAnswerForResume, since that method skips the images when
        // addImageRecycleView is still null.
        setupRecycleView();
        // A resumed answer is only loaded when the caller set "hasResumeAnswer"; then
        // "resumeAnswer" must hold an MCQResumeAnswerModel.
        boolean hasResumeAnswer = getArguments().getBoolean("hasResumeAnswer", false);
        if (hasResumeAnswer) {
            setAnswerForResume((MCQResumeAnswerModel) getArguments().getSerializable("resumeAnswer"));
            Log.d("On Resume : ", "Submitted Answer");
        } else {
            Log.d("On Resume : ", "No Answer Submitted");
        }
    }

    private void setupRecycleView() {
        // Attachments scroll horizontally, with a second spacing decoration on top of the one
        // loadData added.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvAnswer.setLayoutManager(layoutManager);
        rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        // The cast needs the host activity to be MCQStartExamRevisedActivity, or it throws
        // ClassCastException; the adapter also gets this fragment.
        addImageRecycleView = new AddImageRecycleView((MCQStartExamRevisedActivity) requireActivity(), this);
        rvAnswer.setAdapter(addImageRecycleView);
    }

    private void loadData() {

        // The header joins the category name and points, e.g. a category "Essay" with points 5
        // shows "Essay (Marks: 5)", parsed as HTML.
        tvQuestion.setText(ParseHtml.fromHtml(subjectiveQuestion.getCategory_name() + " (Marks: " + subjectiveQuestion.getPoints() + ")"));

        // The description is numbered from 1, so position 0 shows "1. " followed by the question
        // text, and it scrolls inside its TextView.
        tvDescription.setText(ParseHtml.fromHtml((position + 1) + ". " + subjectiveQuestion.getName()));
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        if (rvAnswer.getAdapter() == null) {
            rvAnswer.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        }

        // The type is compared as a string: "0" shows an image or PDF, "2" sets up the audio
        // player, and any other value shows text only.
        switch (subjectiveQuestion.getType()) {
            case "0":
                ivQuestionImage.setVisibility(View.VISIBLE);
                // The ".pdf" check is case-sensitive, so a name ending in ".PDF" goes to the Glide
                // image branch instead of the PDF viewer.
                if (subjectiveQuestion.getImage().endsWith(".pdf")) {
                    ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), 2131231448));
                    ivQuestionImage.setOnClickListener(view1 -> {
                        Intent intent = new Intent(requireContext(), ViewPDF.class);
                        intent.putExtra("pdfPath", subjectiveQuestion.getImage());
                        intent.putExtra("isDownload", false);
                        startActivity(intent);
                    });
                    tvDescription.setVisibility(View.VISIBLE);
                } else {
                    // Both callbacks return false so Glide still handles the result on the target
                    // itself; they only toggle the reload button.
                    Glide.with(requireContext()).load(subjectiveQuestion.getImage()).listener(new RequestListener<Drawable>() {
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
                    // Tapping the image opens it full screen with downloads turned off, using the
                    // question type name as its caption.
                    ivQuestionImage.setOnClickListener(view1 -> {
                        Intent intent = new Intent(requireContext(), FullImage_Single.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageURL", subjectiveQuestion.getImage());
                        bundle.putSerializable("imageCaption", subjectiveQuestion.getQuestion_type_name());
                        bundle.putBoolean("isDownload", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    });
                }
                break;
            case "2":
                ivQuestionImage.setVisibility(View.GONE);
                tvDescription.setVisibility(View.VISIBLE);
                videoPlayerView.setVisibility(View.VISIBLE);

                // Shows plays left when a limit is set, e.g. limit "2" with 0 plays used shows
                // "Remaining Play : 2"; with no limit the counter is hidden.
                if (!subjectiveQuestion.getPlayback_limit().isEmpty()) {
                    int remainingPlay = Integer.parseInt(subjectiveQuestion.getPlayback_limit()) - subjectiveQuestion.getAudioPlayCount();
                    tvPlaybackLimitCount.setText("Remaining Play : " + remainingPlay);
                    tvPlaybackLimitCount.setVisibility(View.VISIBLE);
                } else {
                    tvPlaybackLimitCount.setVisibility(View.GONE);
                }

                // Must be set before preparePlayer, since buildMediaSource reads dataSourceFactory
                // to build the progressive source.
                dataSourceFactory = new DefaultDataSourceFactory(requireContext(), "exoplayer-sample");
                setUpExoPlayer();
                preparePlayer(subjectiveQuestion.getImage());
                break;
            default:
                ivQuestionImage.setVisibility(View.GONE);
                tvDescription.setVisibility(View.VISIBLE);
                break;
        }

        // Registered for every question type; tapping reload re-runs the same Glide load into the
        // question image with the same show/hide behaviour.
        reloadImage.setOnClickListener(view -> Glide.with(requireContext()).load(subjectiveQuestion.getImage()).listener(new RequestListener<Drawable>() {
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
        }).into(ivQuestionImage));
    }


    /**
     * Hides seek and skip buttons and keeps the controller always shown (timeout -1, no hide on
     * touch), so playback is driven only by play and pause.
     */
    private void setUpExoPlayer() {
        simpleExoplayer = new ExoPlayer.Builder(requireContext()).build();
        exoplayerView.setShowFastForwardButton(false);
        exoplayerView.setShowRewindButton(false);
        exoplayerView.setShowNextButton(false);
        exoplayerView.setShowPreviousButton(false);
        exoplayerView.setControllerShowTimeoutMs(-1);
        exoplayerView.setControllerHideOnTouch(false);

        controls.setPlayer(simpleExoplayer);
        exoplayerView.setPlayer(simpleExoplayer);
        // Starts from the saved playbackPosition, which is 0 unless releasePlayer stored one
        // earlier.
        simpleExoplayer.seekTo(playbackPosition);
        simpleExoplayer.setPlayWhenReady(true);
        simpleExoplayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Buffering shows the spinner; READY hides it, marks isStateReady and calls
                // disableTouch, which only acts once isAudioPlaying is also true.
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("ExoPlayer", "On Playback STATE_BUFFERING");
                } else if (playbackState == Player.STATE_READY) {
                    Log.d("ExoPlayer", "On Playback STATE_READY");
                    progressBar.setVisibility(View.INVISIBLE);
                    isStateReady = true;
                    disableTouch();
                } else if (playbackState == Player.STATE_ENDED) {
                    progressBar.setVisibility(View.INVISIBLE);
                    isAudioStartPlaying = false;

                    //Updating Audio Play Count
                    if (!subjectiveQuestion.getPlayback_limit().isEmpty()) {
                        int currentPlayCount = subjectiveQuestion.getAudioPlayCount();
                        subjectiveQuestion.setAudioPlayCount(currentPlayCount + 1);
                        int remainingPlay = Integer.parseInt(subjectiveQuestion.getPlayback_limit()) - subjectiveQuestion.getAudioPlayCount();
                        tvPlaybackLimitCount.setText("Remaining Play : " + remainingPlay);
                        tvPlaybackLimitCount.setVisibility(View.VISIBLE);
                    } else {
                        tvPlaybackLimitCount.setVisibility(View.GONE);
                    }
                    tvPlayQuestionBtn.setText("Play Question");
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Log.d("ExoPlayer", "On Playback Error : " + error.getLocalizedMessage());
                Log.d("ExoPlayer", "On Playback Error : " + simpleExoplayer.getCurrentPosition());
                tvPlayQuestionBtn.setText("Play Question");
                // Hides frameLayout, the overlay that disableTouch shows while audio plays.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Start and stop both raise a short toast; starting also sets isAudioStartPlaying,
                // so a later page change counts the play.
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
        });
    }

    /**
     * The question's image field holds the audio address here; it is parsed as a Uri and set as
     * the player's single media source.
     */
    private void preparePlayer(String audioUrl) {
        MediaSource audioSource = buildMediaSource(Uri.parse(audioUrl));
        simpleExoplayer.setMediaSource(audioSource);
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * Saves the current position before releasing; the field keeps the released player, so onPause
     * and pauseAudio still call into it.
     */
    private void releasePlayer() {
        if (simpleExoplayer != null) {
            playbackPosition = simpleExoplayer.getCurrentPosition();
            simpleExoplayer.release();
        }
    }

    /**
     * With both flags set, pause is disabled and the frameLayout overlay is shown, so audio cannot
     * be paused mid-play; only onPlayerError hides the overlay again.
     */
    private void disableTouch() {
        if (isAudioPlaying && isStateReady) {
            pause.setEnabled(false);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the saved text and, when the adapter already exists, the saved image list as
     * retained paths; getImageList must not be null.
     */
    private void setAnswerForResume(MCQResumeAnswerModel mcqResumeAnswerModel) {
        etAnswer.setText(mcqResumeAnswerModel.getAnswerText());
        if (!mcqResumeAnswerModel.getImageList().isEmpty()) {
            if (addImageRecycleView != null) {
                addImageRecycleView.addRetainedImagePaths(mcqResumeAnswerModel.getImageList());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back asks first because it clears attachments; Next saves the answer; Finish goes
        // straight to the listener.
        int id = view.getId();
        if (id == R.id.btnBack) {
            dialogForImageDiscard();
        } else if (id == R.id.btnNext) {
            // The first Next builds the snapshot; later presses compare text and file lists, e.g.
            // a saved "abc" against a current "abd" resets the submitted flag and stores the new
            // values. An unchanged answer keeps its flag.
            if (tempSubjectiveAnswerModel == null) {
                tempSubjectiveAnswerModel = new TempSubjectiveAnswerModel(subjectiveQuestion.getId(),
                        etAnswer.getText().toString(),
                        addImageRecycleView.getSubmitFiles());
            } else {
                if (!tempSubjectiveAnswerModel.getAnswer().equals(etAnswer.getText().toString()) || !addImageRecycleView.getSubmitFiles().equals(tempSubjectiveAnswerModel.getSubjectiveFileSubmitModelList())) {
                    tempSubjectiveAnswerModel.setSubmitted(false);
                    tempSubjectiveAnswerModel.setAnswer(etAnswer.getText().toString());
                    tempSubjectiveAnswerModel.setSubjectiveFileSubmitModelList(addImageRecycleView.getSubmitFiles());
                }
            }
            // Stops the audio and counts an unfinished play before the listener moves on, so the
            // count is updated while this page still owns the player.
            onNextBackClick();

            onButtonCLick.onSubjectiveNext(isLast, tempSubjectiveAnswerModel);
        } else if (id == R.id.finishExam) {
            onButtonCLick.finishExam();
        }
    }

    @Override
    public void pauseAudioOnDialogOpen() {
        pauseAudio();
    }

    /**
     * Yes stops audio, clears this page's attachments, then sends the question id back; No only
     * cancels the dialog.
     */
    private void dialogForImageDiscard() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage("Going back will remove recently added image. Agree?");
        alertDialogBuilder.setPositiveButton(Html.fromHtml("<font color='#000000'>Yes</font>"), (dialog, id) -> {
            onNextBackClick();
            clearImageOnCurrentPage();
            onButtonCLick.onSubjectiveBack(subjectiveQuestion.getId());
        });

        alertDialogBuilder.setNegativeButton(Html.fromHtml("<font color='#000000'>No</font>"), (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches below are separate ifs, not else-ifs; the list is emptied first so each
        // call passes only its new files to the adapter.
        subjectiveFileSubmitModels.clear();
        // An OK result carries a list of Uris under "intent_path"; each is resolved to a file path
        // through FilePath and turned into a file Uri.
        if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> selectedFiles = data.getParcelableArrayListExtra("intent_path");
            for (Uri selectedFile : selectedFiles) {
                String pdfPath = FilePath.getPath(requireContext(), selectedFile);
                Uri selectedPdfUri = Uri.fromFile(new File(pdfPath));
                subjectiveFileSubmitModels.add(new MCQSubjectiveFileSubmitModel(selectedPdfUri));
            }
            addImageRecycleView.addImagePaths(subjectiveFileSubmitModels);
        }

        // No result code is checked here; a null data or path throws inside the try, and the toast
        // shows only when data was returned, so an empty result stays silent.
        if (requestCode == 999) {
            try {
                String path = FilePath.getPath(requireContext(), data.getData());
                Uri uri = Uri.fromFile(new File(path));
                subjectiveFileSubmitModels.add(new MCQSubjectiveFileSubmitModel(uri));
                addImageRecycleView.addImagePaths(subjectiveFileSubmitModels);
            } catch (Exception e) {
                e.printStackTrace();
                if (data != null) {
                    Toast.makeText(requireContext(), "Unable to attach the selected file", Toast.LENGTH_LONG).show();
                }
            }
        }

        //the image picker returns a list of file paths rather than a single uri
        if (requestCode == 42141) {
            if (resultCode == Activity.RESULT_OK) {
                // Each returned string is treated as a file system path and wrapped as a file Uri.
                ArrayList<String> pickerResults = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
                for (String results :
                        pickerResults) {
                    Uri uri = Uri.fromFile(new File(results));
                    subjectiveFileSubmitModels.add(new MCQSubjectiveFileSubmitModel(uri));
                }
                addImageRecycleView.addImagePaths(subjectiveFileSubmitModels);
            }
        }

        if (requestCode == 101 && resultCode == 123) {
            // Result code 123 returns a full TempSubjectiveAnswerModel, which replaces the
            // snapshot, refills the text and copies its files into a new list for the adapter.
            tempSubjectiveAnswerModel = (TempSubjectiveAnswerModel) data.getSerializableExtra("data");
            etAnswer.setText(tempSubjectiveAnswerModel.getAnswer());
            ArrayList<MCQSubjectiveFileSubmitModel> submitModels = new ArrayList<>();
            submitModels.addAll(tempSubjectiveAnswerModel.getSubjectiveFileSubmitModelList());
            addImageRecycleView.addImageOnPageChange(submitModels);

        }
        if (requestCode == 126) {
            try {
                boolean isWrongFileType = false;
                Uri uri = data.getData();
                // Accepts ".pdf", ".png" or ".jpg" from the Uri itself, ignoring case, so ".JPG"
                // passes but ".jpeg" does not.
                if (Utilities.checkFileType(uri).equalsIgnoreCase(".pdf") || Utilities.checkFileType(uri).equalsIgnoreCase(".png") || Utilities.checkFileType(uri).equalsIgnoreCase(".jpg")) {
                    isWrongFileType = false;
                } else {
                    isWrongFileType = true;
                }

                if (isWrongFileType) {
                    // If the Uri's own type fails, it is resolved to a file path and checked
                    // again, e.g. a resolved path ending ".jpg" is added while ".docx" shows the
                    // toast.
                    String path = FilePath.getPath(requireContext(), uri);
                    Uri uri1 = Uri.fromFile(new File(path));

                    if (Utilities.checkFileType(uri1).equalsIgnoreCase(".pdf") || Utilities.checkFileType(uri1).equalsIgnoreCase(".png") || Utilities.checkFileType(uri1).equalsIgnoreCase(".jpg")) {
                        isWrongFileType = false;
                    } else {
                        isWrongFileType = true;
                    }

                    if (isWrongFileType) {
                        Toast.makeText(requireContext(), "Please select Image or PDF", Toast.LENGTH_LONG).show();
                    } else {
                        subjectiveFileSubmitModels.add(new MCQSubjectiveFileSubmitModel(uri1));
                        addImageRecycleView.addImagePaths(subjectiveFileSubmitModels);
                    }
                } else {
                    // Here the original Uri is stored as is, not a resolved file Uri.
                    subjectiveFileSubmitModels.add(new MCQSubjectiveFileSubmitModel(uri));
                    addImageRecycleView.addImagePaths(subjectiveFileSubmitModels);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (data != null) {
                    Toast.makeText(requireContext(), "Unable to attach the selected file", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only when the fragment is destroyed; releasePlayer keeps the last
        // position.
        releasePlayer();
    }

    /**
     * If a play was started and not finished, it counts as used, the label is refreshed only on
     * the last page, and the player is stopped and rewound to 0 so the next play starts over. The
     * flag is cleared even with no player.
     */
    private void onNextBackClick() {
        if (simpleExoplayer != null) {
            if (isAudioStartPlaying) {
                int currentPlayCount = subjectiveQuestion.getAudioPlayCount();
                subjectiveQuestion.setAudioPlayCount(currentPlayCount + 1);
                if (isLast) {
                    if (!subjectiveQuestion.getPlayback_limit().isEmpty()) {
                        int remainingPlay = Integer.parseInt(subjectiveQuestion.getPlayback_limit()) - subjectiveQuestion.getAudioPlayCount();
                        tvPlaybackLimitCount.setText("Remaining Play : " + remainingPlay);
                    }
                }
                simpleExoplayer.setPlayWhenReady(false);
                simpleExoplayer.stop();
                simpleExoplayer.seekTo(0);
            }
        }
        isAudioStartPlaying = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen only pauses playback; it does not count a play or reset
        // isAudioStartPlaying.
        if (simpleExoplayer != null) {
            simpleExoplayer.setPlayWhenReady(false);
            tvPlayQuestionBtn.setText("Play Question");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the remaining-plays label on return, since the count may have changed while
        // the page was not shown; only audio questions (type "2") show it.
        if (subjectiveQuestion.getType().equalsIgnoreCase("2")) {
            if (!subjectiveQuestion.getPlayback_limit().isEmpty()) {
                int remainingPlay = Integer.parseInt(subjectiveQuestion.getPlayback_limit()) - subjectiveQuestion.getAudioPlayCount();
                tvPlaybackLimitCount.setText("Remaining Play : " + remainingPlay);
                tvPlaybackLimitCount.setVisibility(View.VISIBLE);
            } else {
                tvPlaybackLimitCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pauses without counting a play and resets the button label; it does nothing before the
     * player is built.
     */
    public void pauseAudio() {
        if (simpleExoplayer != null) {
            simpleExoplayer.pause();
            tvPlayQuestionBtn.setText("Play Question");
        }
    }

    private void showPlayLimitDialog() {
        // The dialog cannot be cancelled by tapping outside it; only the OK button closes it.
        final AlertDialog.Builder adb = new AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog_Notification);
        adb.setTitle("");
        adb.setMessage(R.string.audio_playback_limit);
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
        adb.create().show();
    }

    /**
     * Passes the clear to the adapter; it is used by the Back dialog before the page changes.
     */
    public void clearImageOnCurrentPage() {
        addImageRecycleView.addImagePathsClearUri();
    }
}
