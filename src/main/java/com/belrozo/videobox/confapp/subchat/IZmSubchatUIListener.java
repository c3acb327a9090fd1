/*
 * Declares the sub-chat callbacks that UI code implements. SubchatListenerManager implements the
 * same interface to receive each event once and repeat it to every registered listener. Although
 * reference parameters are marked nullable, the manager drops any event where one of them is null,
 * so a listener registered with it always gets non-null values for them.
 */
package com.belrozo.videobox.confapp.subchat;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.List;

import us.zoom.proguard.IListener;

public interface IZmSubchatUIListener extends IListener {

    void OnSubChatGroupCreated(@Nullable ConfAppProtos.SubChatGroupList subChatGroupList);

    void OnSubChatGroupMemberAdded(@Nullable String subChatGroupId, @Nullable ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList);

    void OnSubChatGroupMemberRemoved(@Nullable String subChatGroupId, @Nullable ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList);

    void OnSubChatGroupNameUpdate(@Nullable String subChatGroupId, @Nullable String subChatGroupName);

    void OnSubChatGroupRemoved(@Nullable List<String> subChatGroupIds);

    void onAllowSubChatStatusChanged(boolean enabled);

    void onMyselfLeaveSubChatGroup(@Nullable String subChatGroupId, long operatorNodeId);

    void onSubChatEnableStatusChanged(boolean enabled);

    void onSubChatGroupMemberNameUpdate(@Nullable String subChatGroupId, @Nullable String newName,
                                        long operatorNodeId);

    /**
     * The manager passes its status argument straight into oldStatus.
     */
    void onSubChatGroupMemberStatusUpdate(@Nullable String subChatGroupId, long memberNodeId, int oldStatus);

    void onSubChatOperateResultReceived(long reqId, long operationCode);
}
