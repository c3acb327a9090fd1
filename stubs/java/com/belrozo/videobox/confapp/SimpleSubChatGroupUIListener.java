// Stand-in for the meeting SDK's sub-chat UI listener adapter: every report ignored until overridden.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.subchat.IZmSubchatUIListener;

import java.util.List;

public class SimpleSubChatGroupUIListener implements IZmSubchatUIListener {
    @Override public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList list) { }
    @Override public void OnSubChatGroupMemberAdded(String groupId, ConfAppProtos.SubChatGroupMemberList members) { }
    @Override public void OnSubChatGroupMemberRemoved(String groupId, ConfAppProtos.SubChatGroupMemberList members) { }
    @Override public void OnSubChatGroupNameUpdate(String groupId, String name) { }
    @Override public void OnSubChatGroupRemoved(List<String> groupIds) { }
    @Override public void onAllowSubChatStatusChanged(boolean enabled) { }
    @Override public void onMyselfLeaveSubChatGroup(String groupId, long operatorNodeId) { }
    @Override public void onSubChatEnableStatusChanged(boolean enabled) { }
    @Override public void onSubChatGroupMemberNameUpdate(String groupId, String newName, long nodeId) { }
    @Override public void onSubChatGroupMemberStatusUpdate(String groupId, long nodeId, int status) { }
    @Override public void onSubChatOperateResultReceived(long reqId, long result) { }
}
