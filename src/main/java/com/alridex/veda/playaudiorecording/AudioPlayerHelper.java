/*
 * Plays one of several audio URLs at a time through a single MediaPlayer, and keeps a resume
 * offset for each URL so that switching between items picks each one up where it stopped. withUrls
 * must run first: it loads the list, adds a zero offset for each URL and creates the player.
 * onPlayClicked either toggles the active item, or saves the active item's offset, resets the
 * player to the new URL and prepares it asynchronously. When preparation finishes, the prepared
 * listener seeks to the saved offset and starts playback. Completion zeroes that item's offset,
 * and an error resets the player and clears the ready flag so the next play() builds a fresh
 * player.
 */
package com.alridex.veda.playaudiorecording;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayerHelper {
    private MediaPlayer mediaPlayer;
    /**
     * Set true once a prepare completes and false after an error or destroy; play() uses it to
     * choose between building and preparing a new player and simply starting the current one.
     */
    private boolean audioReady;
    int pausedPosition = 0;
    ArrayList<String> urls = new ArrayList<>();
    ArrayList<String> playPauseState = new ArrayList<>();
    /**
     * Resume offset in milliseconds for each URL, with the same indices as urls; 0 means start
     * from the beginning.
     */
    ArrayList<Integer> pauseTime = new ArrayList<>();
    /**
     * Index into urls of the item loaded in the player, or -1 before any item has been chosen.
     */
    int currentActivePosition = -1;
    private OnAudioPlayerViewListener listener;


    public interface OnAudioPlayerViewListener {
        void onAudioPreparing();

        void onAudioReady();

        void onAudioFinished();

        void onAudioPlayingError();
    }

    public void setOnAudioPlayerViewListener(OnAudioPlayerViewListener listener) {
        this.listener = listener;
    }

    private void sendCallbackAudioFinished() {
        if (listener != null)
            listener.onAudioFinished();
    }

    private void sendCallbackAudioReady() {
        if (listener != null)
            listener.onAudioReady();
    }

    private void sendCallbackAudioPreparing() {
        if (listener != null)
            listener.onAudioPreparing();
    }

    /**
     * Appends one zero offset per URL so pauseTime indices line up with urls, then creates the
     * player that onPlayClicked needs.
     */
    public void withUrls(ArrayList<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        for (String str : urls) {
            pauseTime.add(0);
        }
        setUpMediaPlayer();
    }

    private void setUpMediaPlayer() {
        // Create the player
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Records the given index as active before pause(), so the offset is saved under that index;
     * it does nothing unless audio is playing.
     */
    public void pauseOptionOnQuestionPlay(int position) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                currentActivePosition = position;
                pause();
            }
        }
    }

    /**
     * Example: item 0 is playing at 12000 ms and item 2 is clicked, so pauseTime[0] becomes 12000
     * and urls[2] is loaded and prepared. Clicking item 0 later saves item 2's offset, reloads
     * urls[0] and seeks to 12000 once it is prepared.
     */
    public void onPlayClicked(int position) {


        if (currentActivePosition == position) {
            try {
                toggleAudio();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            // Pausing before reading the position makes the saved offset match where playback
            // stopped; with no active item (-1) nothing is stored.
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            if (currentActivePosition != -1)
                pauseTime.set(currentActivePosition, pausedPosition);

            if (pauseTime.get(position) > 0) {


                try {
                    // reset returns the player to the idle state, which is required before a new
                    // data source can be set.
                    mediaPlayer.reset();
                    currentActivePosition = position;
                    mediaPlayer.setDataSource(urls.get(currentActivePosition));
                    prepareAsync();
                    mediaPlayer.setOnPreparedListener(onPreparedListener);
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    mediaPlayer.setOnErrorListener(onErrorListener);
                    mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {

                try {
                    mediaPlayer.reset();
                    currentActivePosition = position;
                    mediaPlayer.setDataSource(urls.get(currentActivePosition));
                    prepareAsync();
                    mediaPlayer.setOnPreparedListener(onPreparedListener);
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    mediaPlayer.setOnErrorListener(onErrorListener);
                    mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Pauses if playing and plays otherwise; any exception, including the IOException from play(),
     * is logged here and not passed to the caller.
     */
    public void toggleAudio() throws IOException {


        try {
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    //play audio
                    play();
                }
            } else {
                play();
            }
        } catch (Exception e) {
            Log.e("Exception", "Playback error : " + e.getLocalizedMessage());

        }
    }

    /**
     * Before the first successful prepare, or after an error, this builds a new player for the
     * active URL and prepares it; once prepared, it resumes the current player directly.
     */
    private void play() throws IOException {
        //play audio
        if (!audioReady) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(urls.get(currentActivePosition));
            prepareAsync();
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnErrorListener(onErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        } else {
            playAudio();
        }
    }

    /**
     * Saves the offset under currentActivePosition, so that index must be valid when anything is
     * playing.
     */
    public void pause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedPosition = mediaPlayer.getCurrentPosition();
                pauseTime.set(currentActivePosition, pausedPosition);
            }
        }
    }

    /**
     * prepareAsync returns at once; playback only begins in onPreparedListener, and the preparing
     * callback lets the UI show a loading state until then.
     */
    private void prepareAsync() {
        mediaPlayer.prepareAsync();
        sendCallbackAudioPreparing();
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            playAudio();
            audioReady = true;
            sendCallbackAudioReady();

        }
    };
    /**
     * Resets the player to idle and clears audioReady so the next play() starts from a new player;
     * returning true marks the error as handled, so MediaPlayer does not also call the completion
     * listener.
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.reset();
            listener.onAudioPlayingError();
            audioReady = false;
            return true;
        }
    };

    /**
     * Seeks only when the item has a nonzero offset, for example seekTo(12000) followed by start,
     * so a fresh item starts at 0.
     */
    private void playAudio() {
        if (currentActivePosition != -1) {
            if (pauseTime.get(currentActivePosition) != 0) {
                mediaPlayer.seekTo(pauseTime.get(currentActivePosition));
            }
        }

        mediaPlayer.start();

    }

    /**
     * Rewinds the player and zeroes this item's offset so its next play starts from the beginning.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
            pausedPosition = 0;
            pauseTime.set(currentActivePosition, 0);
            sendCallbackAudioFinished();
        }
    };

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };

    /**
     * Nulling the player makes pause() and pauseOptionOnQuestionPlay() do nothing until withUrls
     * creates a new player.
     */
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();  // Free the player's resources
            mediaPlayer = null;
            audioReady = false;
        }
    }


}
