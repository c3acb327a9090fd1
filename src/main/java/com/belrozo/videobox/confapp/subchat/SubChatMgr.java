/*
 * Sends sub-chat requests to native code: creating, renaming and deleting groups, adding and
 * removing members, leaving a group, and reading group data and feature switches. Each public
 * method logs the call and rejects missing arguments locally, returning false or null without
 * calling native code. Otherwise it passes conference instance type 1 together with its arguments.
 * Group lookups come back as protobuf bytes and are parsed here, and parse failures become null.
 */
package com.belrozo.videobox.confapp.subchat;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.List;

import us.zoom.proguard.AvatarSettings;
import us.zoom.proguard.Logger;
import us.zoom.proguard.TextFormatter;
import us.zoom.proguard.TextJoiner;

public class SubChatMgr {
    private static final String TAG = "SubChatMgr";

    private static SubChatMgr instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SubChatMgr getInstance() {
        if (instance == null) {
            instance = new SubChatMgr();
        }
        return instance;
    }

    private native boolean AddSubChatGroupMembersImpl(int confInstType, String subChatGroupId, List<Long> list);

    private native boolean DeleteSubChatGroupMembersImpl(int confInstType, String subChatGroupId, List<Long> list);

    private native boolean isMeetingSubChatEnabledImpl(int confInstType);

    private native boolean allowParticipantSubChatImpl(int confInstType);

    private native boolean createSubChatGroupImpl(int confInstType, String subChatGroupName, List<Long> list);

    private native boolean deleteSubChatGroupImpl(int confInstType, String targetSubChatGroupId);

    private native byte[] getSubChatGroupByIdImpl(int confInstType, String subChatGroupId);

    private native byte[] getSubChatGroupListImpl(int confInstType);

    private native boolean leaveSubChatGroupImpl(int confInstType, String targetSubChatGroupId);

    private native boolean modifySubChatGroupNameImpl(int confInstType, String subChatGroupId, String newName);

    private native boolean nativeInitImpl(int confInstType);

    private native void resetAllSubChatGroupImpl(int confInstType);

    public boolean addSubChatGroupMembers(@Nullable String subChatGroupId, @Nullable List<Long> subChatGroupMembers) {
        Logger.info(TAG, TextFormatter.concat("addSubChatGroupMembers: ", subChatGroupId));
        // The log runs before validation, so rejected calls still appear in it. An empty member
        // list is rejected like null: addSubChatGroupMembers("g1", emptyList) returns false
        // without a native call.
        if (subChatGroupId == null || subChatGroupMembers == null || subChatGroupMembers.isEmpty()) {
            return false;
        }
        return AddSubChatGroupMembersImpl(1, subChatGroupId, subChatGroupMembers);
    }

    public boolean allowParticipantSubChat() {
        // When AvatarSettings.isAvailable() is false, this returns false without logging or
        // calling native code.
        if (!AvatarSettings.isAvailable()) {
            return false;
        }
        Logger.info(TAG, "allowParticipantSubChat");
        return allowParticipantSubChatImpl(1);
    }

    public boolean createSubChatGroup(@Nullable String subChatGroupName, @Nullable List<Long> subChatGroupMembers) {
        Logger.info(TAG, TextFormatter.concat("createSubChatGroup: ", subChatGroupName));
        // A group needs a name and at least one member. The name may be empty, since only null is
        // checked.
        if (subChatGroupName == null || subChatGroupMembers == null || subChatGroupMembers.isEmpty()) {
            return false;
        }
        return createSubChatGroupImpl(1, subChatGroupName, subChatGroupMembers);
    }

    public boolean deleteSubChatGroup(@Nullable String subChatGroupId) {
        Logger.info(TAG, TextFormatter.concat("deleteSubChatGroup: ", subChatGroupId));
        // Only null is rejected; an unknown id is passed to native code, and the boolean comes
        // from there.
        if (subChatGroupId == null) {
            return false;
        }
        return deleteSubChatGroupImpl(1, subChatGroupId);
    }

    public boolean deleteSubChatGroupMembers(@Nullable String subChatGroupId, @Nullable List<Long> subChatGroupMembers) {
        Logger.info(TAG, TextFormatter.concat("deleteSubChatGroupMembers: ", subChatGroupId));
        if (subChatGroupId == null || subChatGroupMembers == null || subChatGroupMembers.isEmpty()) {
            return false;
        }
        return DeleteSubChatGroupMembersImpl(1, subChatGroupId, subChatGroupMembers);
    }

    @Nullable
    public ConfAppProtos.CmmSubChatGroupInfo getSubChatGroupById(@Nullable String subChatGroupId) {
        Logger.info(TAG, TextFormatter.concat("getSubChatGroupById: ", subChatGroupId));
        if (subChatGroupId == null) {
            return null;
        }
        // The array is parsed with no length check, so an empty array yields a message with every
        // field unset rather than null.
        byte[] data = getSubChatGroupByIdImpl(1, subChatGroupId);
        try {
            return ConfAppProtos.CmmSubChatGroupInfo.parseFrom(data);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public ConfAppProtos.SubChatGroupList getSubChatGroupList() {
        Logger.info(TAG, "getSubChatGroupList");
        byte[] data = getSubChatGroupListImpl(1);
        try {
            // As in getSubChatGroupById, any parse exception gives null, and an empty array gives
            // a default list.
            return ConfAppProtos.SubChatGroupList.parseFrom(data);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isMeetingSubChatEnabled() {
        if (!AvatarSettings.isAvailable()) {
            return false;
        }
        Logger.info(TAG, "isMeetingSubChatEnabled");
        return isMeetingSubChatEnabledImpl(1);
    }

    public boolean leaveSubChatGroup(String subChatGroupId) {
        Logger.info(TAG, TextFormatter.concat("leaveSubChatGroup: ", subChatGroupId));
        // Checks for null even though the parameter is not annotated nullable, so a null id
        // returns false.
        if (subChatGroupId == null) {
            return false;
        }
        return leaveSubChatGroupImpl(1, subChatGroupId);
    }

    public boolean modifySubChatGroupName(@Nullable String subChatGroupId, @Nullable String newSubChatGroupName) {
        Logger.info(TAG, TextJoiner.join("modifySubChatGroupName: ", subChatGroupId, ", ", newSubChatGroupName));
        // Both the id and the new name must be non-null. The log line shows both, even when the
        // request is then rejected.
        if (subChatGroupId == null || newSubChatGroupName == null) {
            return false;
        }
        return modifySubChatGroupNameImpl(1, subChatGroupId, newSubChatGroupName);
    }

    public void nativeInit() {
        Logger.info(TAG, "nativeInit");
        // The boolean from native initialization is discarded, so callers cannot see whether it
        // succeeded.
        nativeInitImpl(1);
    }

    public void resetAllSubChatGroup() {
        Logger.info(TAG, "resetAllSubChatGroup");
        // Passes only instance type 1, with no group id.
        resetAllSubChatGroupImpl(1);
    }
}
