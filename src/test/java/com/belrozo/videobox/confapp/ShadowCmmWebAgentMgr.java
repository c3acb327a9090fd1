package com.belrozo.videobox.confapp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import us.zoom.proguard.ZmConfInstMgr;

/** CmmWebAgentMgr's native methods, answered by the meeting-engine stand-in (the manager's conference instance). */
@Implements(CmmWebAgentMgr.class)
public class ShadowCmmWebAgentMgr {
    @RealObject
    private CmmWebAgentMgr realObject;

    @Implementation
    protected byte[] getGalleryPlusWallpaperByIdImpl(String layoutId) {
        return ZmConfInstMgr.getInstance().getConfInst(realObject.getConfinstType()).getGalleryPlusWallpaperById(layoutId);
    }

    @Implementation
    protected boolean startDownloadGalleryPlusWallpaperImpl(String layoutId) {
        return ZmConfInstMgr.getInstance().getConfInst(realObject.getConfinstType())
                .startDownloadGalleryPlusWallpaper(layoutId);
    }

    @Implementation
    protected void setEventSinkImpl() {
    }
}
