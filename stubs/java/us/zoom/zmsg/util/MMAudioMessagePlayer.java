// Stand-in for the meeting SDK's voice-message player: gets the message's file (through the downloader when it is not
// on the device), then "plays" it (no audio engine here: playback ends after a second) and reports each step.
package us.zoom.zmsg.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import us.zoom.proguard.DownloadCallback;
import us.zoom.zmsg.view.mm.MessageItem;

/**
 * No audio is decoded or played. start only reports data-ready and play-start, then a main-thread
 * timer of PLAY_MS reports completion unless stop or a newer play has replaced the current item.
 * The notify flag of stop, the context and the lifecycle owner are not used.
 */
public class MMAudioMessagePlayer {
    public static final long PLAY_MS = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionId;
    private final Downloader downloader;
    private Listener listener;
    private MessageItem current;
    private int playingType = -1;

    public MMAudioMessagePlayer(Context context, LifecycleOwner owner, String sessionId, Downloader downloader) {
        this.sessionId = sessionId;
        this.downloader = downloader;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean canPlay(int msgType) {
        return playingType == -1 || playingType == msgType;
    }

    public void play(MessageItem item) {
        stop(false);
        current = item;
        playingType = item.msgType;
        if (listener != null) listener.onPlayerCreated(item, sessionId);
        if (item.downloaded) {
            start(item);
        } else {
            downloader.download(item, new DownloadCallback() {
                @Override
                public void onSuccess(MessageItem message) {
                    if (message == current) start(message);
                }

                @Override
                public void onFailure(int code, String reason, MessageItem message) {
                    if (listener != null) listener.onPlayError(message, code, 0);
                }
            });
        }
    }

    private void start(MessageItem item) {
        if (listener != null) {
            listener.onPlayerDataReady(item);
            listener.onPlayStart(item);
        }
        handler.postDelayed(() -> {
            if (current != item) return;
            current = null;
            if (listener != null) listener.onPlayCompleted(item);
        }, PLAY_MS);
    }

    public void stop(boolean notify) {
        handler.removeCallbacksAndMessages(null);
        MessageItem item = current;
        current = null;
        if (item != null && listener != null) listener.onPlayStopped(item);
    }

    public interface Downloader {
        void download(MessageItem about, DownloadCallback callback);
    }

    public interface Listener {
        void onPlayerCreated(MessageItem message, String info);

        void onPlayerDataReady(MessageItem messageItem);

        void onPlayStart(MessageItem messageItem);

        void onPlayPaused(MessageItem messageItem);

        void onPlayStopped(MessageItem messageItem);

        void onPlayError(MessageItem messageItem, int what, int extra);

        void onPlayCompleted(MessageItem messageItem);
    }
}
