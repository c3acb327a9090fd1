// Stand-in for the meeting SDK's per-instance share helper: the share session of the current conference instance.
package com.belrozo.videobox.confapp.meeting.share;

import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.proguard.ConfManagerProvider;

public final class ZmShareMultiInstHelper {
    private static final ZmShareMultiInstHelper instance = new ZmShareMultiInstHelper();

    public static ZmShareMultiInstHelper getInstance() { return instance; }

    public ShareSessionMgr getCurrentSettings() {
        return ConfManagerProvider.getInstance().getCurrentConfInstance().getShareSessionMgr();
    }

    public ShareSessionMgr getSettingsByInstType() { return getCurrentSettings(); }
}
