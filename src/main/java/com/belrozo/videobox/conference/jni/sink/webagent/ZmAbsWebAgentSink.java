/*
 * Handles wallpaper download events for one conference instance type: initialize calls the native
 * init for that type, and the public handler methods fan events out. Plain wallpaper and thumbnail
 * events go to every registered listener. Gallery-plus wallpaper downloads instead update shared
 * storage and are announced through the conference message dispatcher. registListener keeps the
 * listener list free of duplicates.
 */
package com.belrozo.videobox.conference.jni.sink.webagent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import us.zoom.proguard.AvatarSettings;
import us.zoom.proguard.BaseConfSink;
import us.zoom.proguard.ConfMessageDispatcher;
import us.zoom.proguard.ConfMessageType;
import us.zoom.proguard.ConfStringMessage;
import us.zoom.proguard.IListener;
import us.zoom.proguard.ListenerList;
import us.zoom.proguard.Logger;
import us.zoom.proguard.StringUtils;

public class ZmAbsWebAgentSink extends BaseConfSink {
    private static final String TAG = "ZmAbsWebAgentSink";

    /**
     * Holds the listeners the handlers notify; only SimpleICmmWebAgentSinkListener instances are
     * added through registListener, which is what lets the handlers cast each entry to the
     * listener interface.
     */
    private final ListenerList mListenerList = new ListenerList();

    protected ZmAbsWebAgentSink(int confinstType) {
        super(confinstType);
    }

    public interface ICmmWebAgentSinkListener extends IListener {
        void onWallpaperDownloaded(@Nullable String id, int status);

        void onGalleryPlusWallpaperDownloadStatus(@Nullable String path, int status);

        void onGalleryPlusWallpaperThumbDownloadStatus(@Nullable String thumbPath, int status);
    }

    /**
     * Gives every callback an empty body, so a subclass overrides only the events it needs;
     * registListener accepts only this type.
     */
    public abstract static class SimpleICmmWebAgentSinkListener implements ICmmWebAgentSinkListener {

        @Override
        public void onWallpaperDownloaded(@Nullable String id, int status) {
        }

        @Override
        public void onGalleryPlusWallpaperDownloadStatus(@Nullable String path, int status) {
        }

        @Override
        public void onGalleryPlusWallpaperThumbDownloadStatus(@Nullable String thumbPath, int status) {
        }
    }

    @Override
    @NonNull
    protected String getTag() {
        return TAG;
    }

    @Override
    public void initialize() {
        Logger.info(TAG, "initialize");

        // Throwable is caught so a native binding failure, such as a missing native library, is
        // logged and leaves the sink uninitialized instead of crashing the caller.
        try {
            nativeInit(mConfinstType);
        } catch (Throwable e) {
            Logger.error(TAG, e, "init ZmAbsWebAgentSink failed");
        }
    }

    @Override
    public void unInitialize() {
    }

    public void registListener(@Nullable SimpleICmmWebAgentSinkListener listener) {
        if (listener == null) {
            return;
        }
        //double check
        IListener[] listeners = mListenerList.getAll();
        int size = listeners.length;
        for (int i = 0; i < size; i++) {
            if (listeners[i] == listener) {
                unregistListener(((SimpleICmmWebAgentSinkListener) listeners[i]));
            }
        }
        mListenerList.add(listener);
    }

    public void unregistListener(@Nullable SimpleICmmWebAgentSinkListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * Forwards the id and status unchanged to every listener, null ids included, with no filtering
     * by status.
     */
    public void onWallpaperDownloaded(@Nullable String id, int status) {
        Logger.info(TAG, "[onWallpaperDownloaded] id:%s status:%d", id, status);
        IListener[] listeners = mListenerList.getAll();
        for (IListener iListener : listeners) {
            ((ICmmWebAgentSinkListener) iListener).onWallpaperDownloaded(id, status);
        }
    }

    public void onGalleryPlusWallpaperDownloadStatus(@Nullable String id, int status) {
        Logger.info(TAG, "[onGalleryPlusWallpaperDownloadStatus] id:%s status:%d", id, status);
        // A null or empty id ends handling after logging, since the id is both the lookup key and
        // the dispatched payload.
        if (StringUtils.isEmptyOrNull(id)) {
            return;
        }
        // Only status 2 is acted on; any other status is logged and ignored. For it, the wallpaper
        // entry found by id supplies the path to store, then a string message carrying the id is
        // dispatched for this conference type; listeners are not called here.
        switch (status) {
            case 2:
                ConfAppProtos.MeetingLayoutWallpaperProto meetingLayoutWallpaperProto = AvatarSettings.getMeetingLayoutWallpaper(id);
                if (meetingLayoutWallpaperProto == null) {
                    Logger.debug(TAG, "[updateMeetingLayoutWallpaperPath] meetingLayoutWallpaperProto is null~");
                    return;
                }
                // The path is stored before the message goes out, so a receiver that reads shared
                // storage on that message finds the new path.
                ConfMultiInstStorageManagerForJava.getSharedStorage().setGalleryWallpaperPath(meetingLayoutWallpaperProto.getPath());
                ConfMessageDispatcher.getInstance().dispatch(new ConfStringMessage(new ConfMessageType(mConfinstType, ZmConfNativeMsgType.ON_GALLERY_PLUS_WALLPAPER_DOWNLOAD_RESULT), id));
                break;
        }
    }

    /**
     * Passes the thumbnail file path and status to every listener as is; the log line labels the
     * path as id.
     */
    public void onGalleryPlusWallpaperThumbDownloadStatus(@Nullable String filePath, int status) {
        Logger.info(TAG, "[onGalleryPlusWallpaperThumbDownloadStatus] id:%s status:%d", filePath, status);
        //send notify
        IListener[] listeners = mListenerList.getAll();
        for (IListener iListener : listeners) {
            ((ICmmWebAgentSinkListener) iListener).onGalleryPlusWallpaperThumbDownloadStatus(filePath, status);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // native methods

    private native void nativeInit(int confinstType);

    private native void nativeUninit(int confinstType);
}
