// Stand-in for the meeting SDK's conference user (a native user object): holds one participant's identity, role and
// states (silent mode, green room, view-only talker, E2E key state); no native engine.
package com.belrozo.videobox.confapp;

import java.util.Locale;

public class CmmUser {
    private final long nodeId;
    private final long uniqueUserID;
    private String screenName;
    private boolean host;
    private boolean coHost;
    private boolean viewOnlyUserCanTalk;
    private boolean silentMode;
    private boolean inGreenRoom;
    private boolean userInKbCrypto;
    private int userAuthStatus;

    public CmmUser(long nodeId, long uniqueUserID, String screenName) {
        this.nodeId = nodeId;
        this.uniqueUserID = uniqueUserID;
        this.screenName = screenName;
    }

    public long getNodeId() { return nodeId; }
    public long getUniqueUserID() { return uniqueUserID; }
    public String getConfUserID() { return String.valueOf(uniqueUserID); }
    public String getUserDeviceId() { return "-" + nodeId; }
    /** The user's join index in the meeting (the stand-in's node id). */
    public long getUniqueJoinIndex() { return nodeId; }
    public String getScreenName() { return screenName; }

    public boolean isHost() { return host; }
    public boolean isCoHost() { return coHost; }
    public void setRole(boolean host, boolean coHost) { this.host = host; this.coHost = coHost; }
    public boolean isBOModerator() { return false; }

    public boolean isViewOnlyUserCanTalk() { return viewOnlyUserCanTalk; }
    public void setViewOnlyUserCanTalk(boolean canTalk) { viewOnlyUserCanTalk = canTalk; }
    public boolean inSilentMode() { return silentMode; }
    public void setSilentMode(boolean silent) { silentMode = silent; }
    public boolean isInGreenRoom() { return inGreenRoom; }
    public void setInGreenRoom(boolean inGreenRoom) { this.inGreenRoom = inGreenRoom; }
    public boolean isJoiningGR() { return false; }

    /** E2E meetings: the user's key state (kb crypto) and authentication status (3: verified). */
    public boolean isUserInKbCrypto() { return userInKbCrypto; }
    public int getUserAuthStatus() { return userAuthStatus; }
    public void setE2EState(boolean inKbCrypto, int authStatus) { userInKbCrypto = inKbCrypto; userAuthStatus = authStatus; }
    public boolean isKbLeftUserCanBeHidden() { return false; }

    // No call-in, room-system, gateway, companion, virtual (MMR) or failover users, and no video, in this engine.
    public boolean isH323User() { return false; }
    public boolean isPureCallInUser() { return false; }
    public boolean isRSGateway() { return false; }
    public boolean isVirtualUser() { return false; }
    public boolean isInCompanionMode() { return false; }
    public boolean isFilteredByEnterPBO() { return false; }
    public boolean isFailoverUser() { return false; }
    public boolean isInBOMeeting() { return false; }
    public boolean isSendingVideo() { return false; }
    public boolean hasCamera() { return false; }
    public boolean supportSwitchCam() { return false; }
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() { return null; }

    /** An empty key matches everyone; otherwise the lower-cased name must contain it. */
    public boolean containsKeyInScreenName(String key) {
        if (key == null || key.isEmpty()) return true;
        return screenName != null && screenName.toLowerCase(Locale.getDefault()).contains(key);
    }

    // No companion devices (child users) in this engine: no user has a parent.
    public long getParentUserId() { return 0; }

    public boolean isParentUserAndContainsFilter(String key) { return false; }
}
