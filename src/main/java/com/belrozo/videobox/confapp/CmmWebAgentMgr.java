/*
 * Wraps native calls that look up and start downloading a gallery-plus wallpaper for a layout id,
 * and ties the web agent event sink to this manager's lifetime. The sink singleton is initialized
 * in setEventSink and torn down in unInitialize only when the conference instance type is 1. For
 * other types, only the native hook runs.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.sink.webagent.CmmWebAgentSink;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.ConfBaseMgr;
import us.zoom.proguard.Logger;

public class CmmWebAgentMgr extends ConfBaseMgr {
    private static final String TAG = "CmmAttentionTrackMgr";

    public CmmWebAgentMgr(int confInstType) {
        super(confInstType);
    }

    private native byte[] getGalleryPlusWallpaperByIdImpl(@NonNull String layoutId);

    private native boolean startDownloadGalleryPlusWallpaperImpl(@NonNull String layoutId);

    @Nullable
    public ConfAppProtos.MeetingLayoutWallpaperProto getGalleryPlusWallpaperById(@NonNull String layoutId) {
        byte[] bytes = getGalleryPlusWallpaperByIdImpl(layoutId);
        // An empty array is treated like null, because parsing zero bytes would give a default
        // message with no fields set instead of null.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            //如果结果解析报错，返回null
            return ConfAppProtos.MeetingLayoutWallpaperProto.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            Logger.error(getTag(), e, "[getGalleryPlusWallpaperById] exception");
        }
        return null;
    }

    public boolean startDownloadGalleryPlusWallpaper(@NonNull String layoutId) {
        return startDownloadGalleryPlusWallpaperImpl(layoutId);
    }

    private native void setEventSinkImpl();

    public void setEventSink() {
        if (mConfinstType == 1) {
            CmmWebAgentSink.getInstance().initialize();
        }
        // The native hook is registered for every instance type, after the Java sink has been
        // initialized.
        setEventSinkImpl();
    }

    @Override
    public void unInitialize() {
        if (mConfinstType == 1) {
            CmmWebAgentSink.getInstance().unInitialize();
        }
        super.unInitialize();
    }

    @Override
    @NonNull
    protected String getTag() {
        return TAG;
    }

}
