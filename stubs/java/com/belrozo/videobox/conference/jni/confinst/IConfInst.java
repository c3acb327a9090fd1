// Stand-in for the meeting SDK's conference instance (one per instance type: default, breakout, green room...):
// holds the instance's managers, its sub-chat groups, its gallery wallpapers and
// the proctoring screens sets, its users (who joins and leaves is reported as conference events). The sub-chat calls answer what the native sub-chat manager
// would (group protos as bytes, members named as the users are) and report each change up through SubChatAPISink, as the native core does.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.subchat.SubChatAPISink;
import com.belrozo.videobox.conference.jni.sink.webagent.CmmWebAgentSink;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.ConfStatusObj;

public class IConfInst {
    private final int confinstType;
    private final CmmConfLTTMgr confLTTMgr;

    private static final class SubChatGroup {
        final String id;
        String name;
        final long creator;
        final List<Long> members = new ArrayList<>();

        SubChatGroup(String id, String name, long creator) {
            this.id = id;
            this.name = name;
            this.creator = creator;
        }
    }

    private final Map<String, SubChatGroup> subChatGroups = new LinkedHashMap<>();
    private int nextSubChatGroup = 1;
    private long myNodeId = 1;
    private boolean subChatEnabled = true;
    private boolean participantSubChatAllowed = true;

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

    private VideoSessionMgr videoSessionMgr;

    public synchronized VideoSessionMgr getVideoSessionMgr() {
        if (videoSessionMgr == null) videoSessionMgr = new VideoSessionMgr(confinstType);
        return videoSessionMgr;
    }

    // --- users: who is in the meeting, who has left; joins and leaves are posted as ON_USER_JOIN / ON_USER_LEFT ---

    /** The value of a user event: the instance and the users' node ids. */
    public static final class UserEvent {
        public final int instType;
        public final List<Long> userIds;

        UserEvent(int instType, List<Long> userIds) {
            this.instType = instType;
            this.userIds = userIds;
        }
    }

    private final CmmUserList userList = new CmmUserList();

    public CmmUserList getUserList() {
        return userList;
    }

    public CmmUser getUserById(long nodeId) {
        return userList.getUserById(nodeId);
    }

    public long getMyNodeId() {
        return myNodeId;
    }

    public ConfStatusObj getConfStatusObj() {
        return new ConfStatusObj(this);
    }

    public void userJoin(CmmUser user) {
        userList.addUser(user);
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.ON_USER_JOIN,
                new UserEvent(confinstType, Collections.singletonList(user.getNodeId())));
    }

    public void userLeave(long nodeId) {
        if (userList.userLeft(nodeId) != null) {
            AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.ON_USER_LEFT,
                    new UserEvent(confinstType, Collections.singletonList(nodeId)));
        }
    }

    // --- proctoring: the sharer's screens sets (id -> screen count, current index, full screen) ---

    private boolean proctoringSupported;
    private boolean proctoringShareBlocked;
    private final Map<Long, int[]> screensSets = new LinkedHashMap<>();

    public void setProctoringSupported(boolean supported) {
        proctoringSupported = supported;
    }

    public boolean isProctoringSupported() {
        return proctoringSupported;
    }

    public void setProctoringShareBlocked(boolean blocked) {
        proctoringShareBlocked = blocked;
    }

    public boolean isProctoringShareBlocked() {
        return proctoringShareBlocked;
    }

    /** The sharer shares a set of that many screens, the first one shown, in full screen. */
    public synchronized void putScreensSet(long screensId, int screenCount) {
        screensSets.put(screensId, new int[] {screenCount, 0, 1});
    }

    public synchronized com.belrozo.videobox.confapp.ConfAppProtos.TScreensParam getScreensParam(long screensId) {
        int[] s = screensSets.get(screensId);
        return s == null ? null : new com.belrozo.videobox.confapp.ConfAppProtos.TScreensParam(s[0], s[1], s[2] != 0);
    }

    public synchronized boolean setCurrentScreenIndex(long screensId, int index) {
        int[] s = screensSets.get(screensId);
        if (s == null || index < 0 || index >= s[0]) return false;
        s[1] = index;
        return true;
    }

    public synchronized boolean setScreensFullScreen(long screensId, boolean fullScreen) {
        int[] s = screensSets.get(screensId);
        if (s == null) return false;
        s[2] = fullScreen ? 1 : 0;
        return true;
    }

    // --- gallery wallpapers (the web agent): id -> local path once downloaded ---

    private final Map<String, String> wallpapers = new LinkedHashMap<>();
    private final Map<String, String> downloadedWallpapers = new LinkedHashMap<>();

    /** A wallpaper the meeting offers, with the path its download ends at. */
    public synchronized void addGalleryPlusWallpaper(String id, String path) {
        wallpapers.put(id, path);
    }

    public synchronized byte[] getGalleryPlusWallpaperById(String id) {
        String path = downloadedWallpapers.get(id);
        if (path == null && wallpapers.containsKey(id)) path = "";
        return path == null ? null
                : new com.belrozo.videobox.confapp.ConfAppProtos.MeetingLayoutWallpaperProto(id, path).toByteArray();
    }

    /** Downloads the wallpaper and reports the result (2: done, 3: failed) to the default instance's web-agent sink. */
    public boolean startDownloadGalleryPlusWallpaper(String id) {
        String path;
        synchronized (this) {
            path = wallpapers.get(id);
            if (path != null) downloadedWallpapers.put(id, path);
        }
        CmmWebAgentSink.getInstance().onGalleryPlusWallpaperDownloadStatus(id, path != null ? 2 : 3);
        return path != null;
    }

    // --- sub-chat groups ---

    public void setMyNodeId(long nodeId) {
        myNodeId = nodeId;
    }

    public void setSubChatEnabled(boolean enabled) {
        subChatEnabled = enabled;
        SubChatAPISink.getInstance().onSubChatEnableStatusChanged(enabled);
    }

    public void setParticipantSubChatAllowed(boolean allowed) {
        participantSubChatAllowed = allowed;
        SubChatAPISink.getInstance().onAllowSubChatStatusChanged(allowed);
    }

    public boolean isMeetingSubChatEnabled() {
        return subChatEnabled;
    }

    public boolean allowParticipantSubChat() {
        return participantSubChatAllowed;
    }

    private ConfAppProtos.CmmSubChatGroupMemberInfo member(long nodeId) {
        CmmUser user = userList.getUserById(nodeId);
        return new ConfAppProtos.CmmSubChatGroupMemberInfo(nodeId, nodeId, user != null ? user.getScreenName() : "");
    }

    private ConfAppProtos.CmmSubChatGroupInfo info(SubChatGroup g) {
        List<ConfAppProtos.CmmSubChatGroupMemberInfo> members = new ArrayList<>();
        for (long m : g.members) members.add(member(m));
        return new ConfAppProtos.CmmSubChatGroupInfo(g.id, g.name, g.creator, members);
    }

    private byte[] memberList(List<Long> nodeIds) {
        List<ConfAppProtos.CmmSubChatGroupMemberInfo> members = new ArrayList<>();
        for (long m : nodeIds) members.add(member(m));
        return new ConfAppProtos.SubChatGroupMemberList(members).toByteArray();
    }

    public synchronized boolean createSubChatGroup(String name, List<Long> members) {
        if (!subChatEnabled) return false;
        SubChatGroup g = new SubChatGroup("subchat-" + confinstType + "-" + nextSubChatGroup++, name, myNodeId);
        g.members.add(myNodeId);
        for (Long m : members) if (!g.members.contains(m)) g.members.add(m);
        subChatGroups.put(g.id, g);
        SubChatAPISink.getInstance().onSubChatGroupCreated(
                new ConfAppProtos.SubChatGroupList(Collections.singletonList(info(g))).toByteArray());
        return true;
    }

    public synchronized boolean deleteSubChatGroup(String groupId) {
        SubChatGroup g = subChatGroups.get(groupId);
        if (g == null || g.creator != myNodeId) return false;
        subChatGroups.remove(groupId);
        SubChatAPISink.getInstance().onSubChatGroupRemoved(Collections.singletonList(groupId));
        return true;
    }

    public synchronized boolean modifySubChatGroupName(String groupId, String newName) {
        SubChatGroup g = subChatGroups.get(groupId);
        if (g == null || newName.trim().isEmpty()) return false;
        g.name = newName;
        SubChatAPISink.getInstance().onSubChatGroupNameUpdate(groupId, newName);
        return true;
    }

    public synchronized boolean addSubChatGroupMembers(String groupId, List<Long> members) {
        SubChatGroup g = subChatGroups.get(groupId);
        if (g == null) return false;
        List<Long> added = new ArrayList<>();
        for (Long m : members) if (!g.members.contains(m)) { g.members.add(m); added.add(m); }
        if (!added.isEmpty()) SubChatAPISink.getInstance().onSubChatGroupMemberAdded(groupId, memberList(added));
        return true;
    }

    public synchronized boolean deleteSubChatGroupMembers(String groupId, List<Long> members) {
        SubChatGroup g = subChatGroups.get(groupId);
        if (g == null) return false;
        List<Long> removed = new ArrayList<>();
        for (Long m : members) if (g.members.remove(m)) removed.add(m);
        if (!removed.isEmpty()) SubChatAPISink.getInstance().onSubChatGroupMemberRemoved(groupId, memberList(removed));
        return true;
    }

    public synchronized boolean leaveSubChatGroup(String groupId) {
        SubChatGroup g = subChatGroups.get(groupId);
        if (g == null || !g.members.remove(myNodeId)) return false;
        SubChatAPISink.getInstance().onMyselfLeaveSubChatGroup(groupId, myNodeId);
        return true;
    }

    public synchronized byte[] getSubChatGroupById(String groupId) {
        SubChatGroup g = subChatGroups.get(groupId);
        return g == null ? null : info(g).toByteArray();
    }

    public synchronized byte[] getSubChatGroupList() {
        List<ConfAppProtos.CmmSubChatGroupInfo> list = new ArrayList<>();
        for (SubChatGroup g : subChatGroups.values()) list.add(info(g));
        return new ConfAppProtos.SubChatGroupList(list).toByteArray();
    }

    public synchronized void resetAllSubChatGroup() {
        List<String> ids = new ArrayList<>(subChatGroups.keySet());
        subChatGroups.clear();
        if (!ids.isEmpty()) SubChatAPISink.getInstance().onSubChatGroupRemoved(ids);
    }

    // --- share session, restricted mode ---

    private com.belrozo.videobox.confapp.ShareSessionMgr shareSessionMgr;
    private boolean restricted;

    public synchronized com.belrozo.videobox.confapp.ShareSessionMgr getShareSessionMgr() {
        if (shareSessionMgr == null) shareSessionMgr = new com.belrozo.videobox.confapp.ShareSessionMgr();
        return shareSessionMgr;
    }

    public void setRestricted(boolean restricted) { this.restricted = restricted; }

    public boolean isRestricted() { return restricted; }
}
