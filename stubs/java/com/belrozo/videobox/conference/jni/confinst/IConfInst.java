// Stand-in for the meeting SDK's conference instance (one per instance type: default, breakout, green room...):
// holds the instance's managers and its sub-chat groups. The sub-chat calls answer what the native sub-chat manager
// would (group protos as bytes) and report each change up through SubChatAPISink, as the native core does.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatAPISink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        return new ConfAppProtos.CmmSubChatGroupMemberInfo(nodeId, nodeId, "");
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
}
