// Stand-in for the meeting SDK's conference instance (one per instance type: default, breakout, green room...):
// holds the instance's user list and its managers.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;

public class IConfInst {
    private final int confinstType;
    private final CmmConfLTTMgr confLTTMgr;

    public IConfInst(int confinstType) {
        this.confinstType = confinstType;
        this.confLTTMgr = new CmmConfLTTMgr(confinstType);
    }

    public int getConfinstType() {
        return confinstType;
    }

    public CmmConfLTTMgr getConfLTTMgr() {
        return confLTTMgr;
    }
}
