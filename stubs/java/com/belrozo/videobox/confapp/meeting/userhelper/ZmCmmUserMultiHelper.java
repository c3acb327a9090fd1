// Stand-in for the meeting SDK's per-instance user helper: the participant list of the current conference instance.
package com.belrozo.videobox.confapp.meeting.userhelper;

import com.belrozo.videobox.confapp.CmmUserList;

import us.zoom.proguard.ConfManagerProvider;

public final class ZmCmmUserMultiHelper {
    private static final ZmCmmUserMultiHelper instance = new ZmCmmUserMultiHelper();

    public static ZmCmmUserMultiHelper getInstance() { return instance; }

    public CmmUserList getSceneInstUserSetting() {
        return ConfManagerProvider.getInstance().getCurrentConfInstance().getUserList();
    }
}
