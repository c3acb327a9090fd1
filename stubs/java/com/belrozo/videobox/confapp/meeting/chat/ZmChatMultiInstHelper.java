// Stand-in for the meeting SDK's chat helper across conference instances: the current instance's users.
package com.belrozo.videobox.confapp.meeting.chat;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.proguard.ConfManagerProvider;

public class ZmChatMultiInstHelper {
    private static final ZmChatMultiInstHelper INSTANCE = new ZmChatMultiInstHelper();

    public static ZmChatMultiInstHelper getInstance() {
        return INSTANCE;
    }

    public CmmUser getUserById(long nodeId) {
        return ConfManagerProvider.getInstance().getCurrentConfInstance().getUserById(nodeId);
    }
}
