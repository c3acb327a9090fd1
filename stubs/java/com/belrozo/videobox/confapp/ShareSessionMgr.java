// Stand-in for the meeting SDK's share session of one conference instance: the active sharer, the sharers who
// granted remote control, whose screen is being controlled and the remote-control events sent; no native engine.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareSessionMgr {
    public static final class RemoteControlEvent {
        public final String type;
        public final long renderInfo;
        public final float x;
        public final float y;

        RemoteControlEvent(String type, long renderInfo, float x, float y) {
            this.type = type;
            this.renderInfo = renderInfo;
            this.x = x;
            this.y = y;
        }
    }

    private long activeSessionId;
    private long activeUserId;
    private final Set<Long> remoteControlGrantors = new HashSet<>();
    private long controlledUserId;
    private long remoteControlRenderInfo;
    private final List<RemoteControlEvent> sentEvents = new ArrayList<>();

    public void setActiveShare(long sessionId, long userId) {
        activeSessionId = sessionId;
        activeUserId = userId;
    }

    public long getActiveSessionId() { return activeSessionId; }
    public long getActiveUserId() { return activeUserId; }

    /** The sharer {@code userId} grants (or takes back) remote control of its screen to this user. */
    public void setRemoteControlPrivilege(long userId, boolean granted) {
        if (granted) remoteControlGrantors.add(userId);
        else {
            remoteControlGrantors.remove(userId);
            if (controlledUserId == userId) controlledUserId = 0;
        }
    }

    public boolean isRemoteControlAllowed(long userId) {
        return remoteControlGrantors.contains(userId);
    }

    public boolean checkRemoteControlPrivilege(long sessionId, long userId) {
        return sessionId != 0 && sessionId == activeSessionId && userId == activeUserId && isRemoteControlAllowed(userId);
    }

    public boolean grabRemoteControllingStatus(long sessionId, long userId, boolean grab) {
        if (!grab) {
            if (controlledUserId == userId) controlledUserId = 0;
            return true;
        }
        if (!checkRemoteControlPrivilege(sessionId, userId)) return false;
        controlledUserId = userId;
        return true;
    }

    /** The user whose screen this user controls, 0 for none. */
    public long getControlledUserId() { return controlledUserId; }

    public void startRemoteControl(long renderInfo) {
        remoteControlRenderInfo = renderInfo;
    }

    public long getRemoteControlRenderInfo() { return remoteControlRenderInfo; }

    private boolean send(String type, long renderInfo, float x, float y) {
        if (controlledUserId == 0 || renderInfo == 0 || renderInfo != remoteControlRenderInfo) return false;
        sentEvents.add(new RemoteControlEvent(type, renderInfo, x, y));
        return true;
    }

    public boolean remoteControlSingleTap(long renderInfo, float x, float y) { return send("singleTap", renderInfo, x, y); }
    public boolean remoteControlDoubleTap(long renderInfo, float x, float y) { return send("doubleTap", renderInfo, x, y); }

    public List<RemoteControlEvent> getSentRemoteControlEvents() { return sentEvents; }
}
