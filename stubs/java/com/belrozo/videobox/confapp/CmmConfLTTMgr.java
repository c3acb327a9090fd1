// Stand-in for the meeting SDK's live-transcription manager of one conference instance: knows its instance type.
package com.belrozo.videobox.confapp;

public class CmmConfLTTMgr {
    private final int confInstType;

    public CmmConfLTTMgr(int confInstType) {
        this.confInstType = confInstType;
    }

    public int getConfInstType() {
        return confInstType;
    }
}
