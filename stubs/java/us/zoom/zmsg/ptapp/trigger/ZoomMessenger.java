// Stand-in for the meeting SDK's messenger engine: the channels synced to the local store, and the
// notification-jump flag.
package us.zoom.zmsg.ptapp.trigger;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.LinkedHashMap;
import java.util.Map;

public class ZoomMessenger {
    private boolean notificationJumpOptimizationEnabled;
    private final Map<String, IMProtos.BasicGroupInfo> localChannels = new LinkedHashMap<>();

    public boolean isMobileNotificationJumpOptimizationEnabled() { return notificationJumpOptimizationEnabled; }
    public void setMobileNotificationJumpOptimizationEnabled(boolean value) { notificationJumpOptimizationEnabled = value; }

    public void syncChannelInfoToLocalQuickly(IMProtos.BasicGroupInfo info) { localChannels.put(info.getGroupId(), info); }

    public IMProtos.BasicGroupInfo getLocalChannel(String groupId) { return localChannels.get(groupId); }
}
