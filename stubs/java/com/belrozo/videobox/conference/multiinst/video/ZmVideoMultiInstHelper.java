// Stand-in for the meeting SDK's per-instance video helper: the video session of a conference instance.
package com.belrozo.videobox.conference.multiinst.video;

import com.belrozo.videobox.confapp.VideoSessionMgr;

import us.zoom.proguard.ZmConfInstMgr;

public final class ZmVideoMultiInstHelper {
    private ZmVideoMultiInstHelper() {
    }

    public static VideoSessionMgr getVideoSessionMgr(int confInstType) {
        return ZmConfInstMgr.getInstance().getConfInst(confInstType).getVideoSessionMgr();
    }
}
