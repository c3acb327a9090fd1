// Stand-in for the meeting SDK's video session of one conference instance: keeps the dynamic-emoji frames it is
// asked to send.
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class VideoSessionMgr {
    private final int confInstType;
    private final List<Bitmap> sentDynamicEmojis = new ArrayList<>();

    public VideoSessionMgr(int confInstType) {
        this.confInstType = confInstType;
    }

    public int getConfInstType() {
        return confInstType;
    }

    public boolean triggerDynamicEmoji(List<Bitmap> bitmaps) {
        for (Bitmap b : bitmaps) sentDynamicEmojis.add(b.copy(Bitmap.Config.ARGB_8888, false));
        return true;
    }

    public List<Bitmap> getSentDynamicEmojis() {
        return sentDynamicEmojis;
    }
}
