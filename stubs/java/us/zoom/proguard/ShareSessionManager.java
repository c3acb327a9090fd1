// Stand-in for the meeting SDK's share session manager: the active sharer of the current conference instance.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper;

public class ShareSessionManager {
    private static final ShareSessionManager instance = new ShareSessionManager();

    public static ShareSessionManager getInstance() { return instance; }

    public ShareActiveUser getShareActiveUser(boolean isPresenter) {
        ShareSessionMgr mgr = ZmShareMultiInstHelper.getInstance().getCurrentSettings();
        return new ShareActiveUser(mgr.getActiveSessionId(), mgr.getActiveUserId());
    }
}
