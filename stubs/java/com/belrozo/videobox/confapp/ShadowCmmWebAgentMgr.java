// Stand-in for the meeting SDK's native web agent behind CmmWebAgentMgr: Robolectric routes the class's native methods here, to the meeting-engine stand-in (no native library is loaded).
package com.belrozo.videobox.confapp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import us.zoom.proguard.ZmConfInstMgr;

/** The manager's conference instance (ZmConfInstMgr) holds the wallpapers. */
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
