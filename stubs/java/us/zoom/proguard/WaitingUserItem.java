// Stand-in for the meeting SDK's waiting-room row of a conference user in silent mode.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class WaitingUserItem extends WaitingItem {
    public WaitingUserItem(CmmUser user) {
        id = user.getNodeId();
        userId = user.getConfUserID() + user.getUserDeviceId();
        screenName = user.getScreenName();
    }
}
