// Stand-in for the meeting SDK's native sub-chat core behind SubChatMgr: Robolectric routes the class's native methods here, to the meeting-engine stand-in (no native library is loaded).
package com.belrozo.videobox.confapp.subchat;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import us.zoom.proguard.ZmConfInstMgr;

/** The conference instance of the type passed (ZmConfInstMgr) holds the sub-chat groups. */
@Implements(SubChatMgr.class)
public class ShadowSubChatMgr {

    private static IConfInst inst(int confInstType) {
        return ZmConfInstMgr.getInstance().getConfInst(confInstType);
    }

    @Implementation
    protected boolean AddSubChatGroupMembersImpl(int confInstType, String groupId, List<Long> list) {
        return inst(confInstType).addSubChatGroupMembers(groupId, list);
    }

    @Implementation
    protected boolean DeleteSubChatGroupMembersImpl(int confInstType, String groupId, List<Long> list) {
        return inst(confInstType).deleteSubChatGroupMembers(groupId, list);
    }

    @Implementation
    protected boolean isMeetingSubChatEnabledImpl(int confInstType) {
        return inst(confInstType).isMeetingSubChatEnabled();
    }

    @Implementation
    protected boolean allowParticipantSubChatImpl(int confInstType) {
        return inst(confInstType).allowParticipantSubChat();
    }

    @Implementation
    protected boolean createSubChatGroupImpl(int confInstType, String name, List<Long> list) {
        return inst(confInstType).createSubChatGroup(name, list);
    }

    @Implementation
    protected boolean deleteSubChatGroupImpl(int confInstType, String groupId) {
        return inst(confInstType).deleteSubChatGroup(groupId);
    }

    @Implementation
    protected byte[] getSubChatGroupByIdImpl(int confInstType, String groupId) {
        return inst(confInstType).getSubChatGroupById(groupId);
    }

    @Implementation
    protected byte[] getSubChatGroupListImpl(int confInstType) {
        return inst(confInstType).getSubChatGroupList();
    }

    @Implementation
    protected boolean leaveSubChatGroupImpl(int confInstType, String groupId) {
        return inst(confInstType).leaveSubChatGroup(groupId);
    }

    @Implementation
    protected boolean modifySubChatGroupNameImpl(int confInstType, String groupId, String newName) {
        return inst(confInstType).modifySubChatGroupName(groupId, newName);
    }

    @Implementation
    protected boolean nativeInitImpl(int confInstType) {
        return true;
    }

    @Implementation
    protected void resetAllSubChatGroupImpl(int confInstType) {
        inst(confInstType).resetAllSubChatGroup();
    }
}
