// Stand-in for the meeting SDK's native conference message types.
package com.belrozo.videobox.conference.model.message;

public final class ZmConfNativeMsgType {
    private ZmConfNativeMsgType() {
    }

    public static final int ON_GALLERY_PLUS_WALLPAPER_DOWNLOAD_RESULT = 1;
}
