/*
 * Receives sub-chat events, logs each one and hands it to the SubchatListenerManager singleton,
 * which filters nulls and notifies the UI listeners. Events carrying group or member lists arrive
 * as protobuf bytes and are parsed here before forwarding, while other events pass their arguments
 * through unchanged. A lazily created, synchronized singleton holds the one instance, and
 * initialize calls nativeInitImpl.
 */
package com.belrozo.videobox.confapp.subchat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SubchatListenerManager;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.LogMessageBuilder;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.MessageFormatter2;
import us.zoom.proguard.StringAppender;
import us.zoom.proguard.StringUtils;

public class SubChatAPISink {
    private static final String TAG = "SubChatAPISink";

    private static SubChatAPISink instance;

    private SubChatAPISink() {
    }

    @NonNull
    public static synchronized SubChatAPISink getInstance() {
        if (instance == null) {
            instance = new SubChatAPISink();
        }
        return instance;
    }

    public void initialize() {
        Logger.info(TAG, "nativeInit");
        nativeInitImpl();
    }

    public void onAllowSubChatStatusChanged(boolean enabled) {
        Logger.info(TAG, MessageFormatter2.format("onSubChatEnableStatusChanged, enabled =  ", enabled));
        SubchatListenerManager.getInstance().onAllowSubChatStatusChanged(enabled);
    }

    public void onMyselfLeaveSubChatGroup(@Nullable String subChatGroupId, long operatorNodeId) {
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupId, MessageBuilder.newBuilder("onMyselfLeaveSubChatGroup: ")));
        SubchatListenerManager.getInstance().onMyselfLeaveSubChatGroup(subChatGroupId, operatorNodeId);
    }

    public void onSubChatEnableStatusChanged(boolean enabled) {
        Logger.info(TAG, MessageFormatter2.format("onSubChatEnableStatusChanged, enabled =  ", enabled));
        SubchatListenerManager.getInstance().onSubChatEnableStatusChanged(enabled);
    }

    /**
     * A malformed payload is not swallowed: the parse exception is rethrown unchecked to the
     * caller, and no listener is notified.
     */
    public void onSubChatGroupCreated(byte[] data) {
        Logger.info(TAG, "OnSubChatGroupCreated");
        try {
            ConfAppProtos.SubChatGroupList subChatGroupList = ConfAppProtos.SubChatGroupList.parseFrom(data);
            SubchatListenerManager.getInstance().OnSubChatGroupCreated(subChatGroupList);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parsing happens even when the id is null. The manager then drops the event, so the parsed
     * list is discarded.
     */
    public void onSubChatGroupMemberAdded(@Nullable String subChatGroupId, @NonNull byte[] data) {
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupId, MessageBuilder.newBuilder("OnSubChatGroupMemberAdded: ")));
        try {
            ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList = ConfAppProtos.SubChatGroupMemberList.parseFrom(data);
            SubchatListenerManager.getInstance().OnSubChatGroupMemberAdded(subChatGroupId, subChatGroupMemberList);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both strings are forwarded as given, and the manager ignores the event if either is null.
     * The log line only receives the group id.
     */
    public void onSubChatGroupMemberNameUpdate(@Nullable String subChatGroupId, @Nullable String newName,
                                               long operatorNodeId) {
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupId, MessageBuilder.newBuilder("onSubChatGroupMemberNameUpdate: ")));
        SubchatListenerManager.getInstance().onSubChatGroupMemberNameUpdate(subChatGroupId, newName, operatorNodeId);
    }

    public void onSubChatGroupMemberRemoved(@Nullable String subChatGroupId, @NonNull byte[] data) {
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupId, MessageBuilder.newBuilder("OnSubChatGroupMemberRemoved: ")));
        try {
            ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList = ConfAppProtos.SubChatGroupMemberList.parseFrom(data);
            SubchatListenerManager.getInstance().OnSubChatGroupMemberRemoved(subChatGroupId, subChatGroupMemberList);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the group id is logged; the node id and status go to the manager without being logged.
     */
    public void onSubChatGroupMemberStatusUpdate(@Nullable String subChatGroupId, long memberNodeId, int oldStatus) {
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupId, MessageBuilder.newBuilder("OnSubChatGroupMemberStatusUpdate: ")));
        SubchatListenerManager.getInstance().onSubChatGroupMemberStatusUpdate(subChatGroupId, memberNodeId, oldStatus);
    }

    public void onSubChatGroupNameUpdate(@Nullable String subChatGroupId, @Nullable String subChatGroupName) {
        // The log line combines the id and the new name with a comma between them, and safeString
        // is applied to the id only.
        Logger.info(TAG, StringAppender.appendAndBuild(subChatGroupName, MessageBuilder.newBuilder("OnSubChatGroupNameUpdate: ").append(StringUtils.safeString(subChatGroupId)).append(", ")));
        SubchatListenerManager.getInstance().OnSubChatGroupNameUpdate(subChatGroupId, subChatGroupName);
    }

    /**
     * A null list is forwarded and then dropped by the manager. Only the event name is logged, not
     * the ids.
     */
    public void onSubChatGroupRemoved(@Nullable List<String> subChatGroupIds) {
        Logger.info(TAG, "OnSubChatGroupRemoved");
        SubchatListenerManager.getInstance().OnSubChatGroupRemoved(subChatGroupIds);
    }

    public void onSubChatOperateResultReceived(long reqId, long operationCode) {
        // The log records both the request id and the operation code, so results can be matched to
        // request ids in the log.
        Logger.info(TAG, LogMessageBuilder.newBuilder("OnSubChatOperateResultReceived, req_id =  ", reqId, ", result = ").append(operationCode).toString());
        SubchatListenerManager.getInstance().onSubChatOperateResultReceived(reqId, operationCode);
    }

    /**
     * Invoked by initialize after the log entry.
     */
    private native void nativeInitImpl();

    private native void nativeUninitImpl();
}
