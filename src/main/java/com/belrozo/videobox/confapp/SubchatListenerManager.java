/*
 * Fans sub-chat events out to every registered UI listener through one eagerly created singleton.
 * It implements the same listener interface it stores, so the event source calls it as if it were
 * one listener, and it repeats the call on each entry of mListenerList. Events whose reference
 * arguments are null are dropped before any listener sees them, while events with only primitive
 * arguments are always forwarded. Registration goes through addListener and removeListener, and
 * release empties the list.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.subchat.IZmSubchatUIListener;

import java.util.List;

import us.zoom.proguard.IListener;
import us.zoom.proguard.IListenerManager;
import us.zoom.proguard.ListenerList;

public class SubchatListenerManager implements IListenerManager, IZmSubchatUIListener {
    @NonNull
    private static SubchatListenerManager instance;
    @NonNull
    protected ListenerList mListenerList = new ListenerList();

    static {
        instance = new SubchatListenerManager();
    }

    private SubchatListenerManager() {
    }

    @NonNull
    public static SubchatListenerManager getInstance() {
        return instance;
    }

    @Override
    public void OnSubChatGroupCreated(@Nullable ConfAppProtos.SubChatGroupList subChatGroupList) {
        // A null group list is dropped, so listeners never receive null even though the interface
        // allows it.
        if (subChatGroupList == null) {
            return;
        }
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).OnSubChatGroupCreated(subChatGroupList);
        }

    }

    @Override
    public void OnSubChatGroupMemberAdded(@Nullable String subChatGroupId, @Nullable ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList) {
        // Both the id and the member list must be present; if either is null, no listener is
        // called.
        if (subChatGroupId == null || subChatGroupMemberList == null) {
            return;
        }
        for (IListener listener : this.mListenerList.getAll()) {
            ((IZmSubchatUIListener) listener).OnSubChatGroupMemberAdded(subChatGroupId, subChatGroupMemberList);
        }
    }

    @Override
    public void OnSubChatGroupMemberRemoved(@Nullable String subChatGroupId, @Nullable ConfAppProtos.SubChatGroupMemberList subChatGroupMemberList) {
        if (subChatGroupId == null || subChatGroupMemberList == null) {
            return;
        }
        for (IListener listener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) listener).OnSubChatGroupMemberRemoved(subChatGroupId, subChatGroupMemberList);
        }
    }

    @Override
    public void OnSubChatGroupNameUpdate(@Nullable String subChatGroupId, @Nullable String subChatGroupName) {
        if (subChatGroupId == null || subChatGroupName == null) {
            return;
        }

        for (IListener listener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) listener).OnSubChatGroupNameUpdate(subChatGroupId, subChatGroupName);
        }
    }

    @Override
    public void OnSubChatGroupRemoved(@Nullable List<String> subChatGroupIds) {
        if (subChatGroupIds == null) {
            return;
        }
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).OnSubChatGroupRemoved(subChatGroupIds);
        }
    }

    /**
     * Compares by identity, not equals. A second call with the same instance removes the earlier
     * entry before adding it again, so the instance is not registered twice. A distinct but equal
     * object is added as a new entry.
     */
    public void addListener(@Nullable IZmSubchatUIListener subchatUIListener) {
        if (subchatUIListener == null) {
            return;
        }
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            IListener iListener = listeners[i];
            // Any match is removed through removeListener, which passes it to the list's remove.
            if (iListener == subchatUIListener) {
                removeListener((IZmSubchatUIListener) iListener);
            }
        }
        mListenerList.add(subchatUIListener);
    }

    @Override
    public void onAllowSubChatStatusChanged(boolean enabled) {
        // Boolean state changes carry no references, so they reach every listener with no
        // filtering.
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onAllowSubChatStatusChanged(enabled);
        }
    }

    @Override
    public void onMyselfLeaveSubChatGroup(@Nullable String groupId, long operatorNodeId) {
        if (groupId == null) {
            return;
        }
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onMyselfLeaveSubChatGroup(groupId, operatorNodeId);
        }
    }

    @Override
    public void onSubChatEnableStatusChanged(boolean enabled) {
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onSubChatEnableStatusChanged(enabled);
        }
    }

    @Override
    public void onSubChatGroupMemberNameUpdate(@Nullable String groupId, @Nullable String newName, long operatorNodeId) {
        if (groupId == null || newName == null) {
            return;
        }
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onSubChatGroupMemberNameUpdate(groupId, newName, operatorNodeId);
        }
    }

    @Override
    public void onSubChatGroupMemberStatusUpdate(@Nullable String groupId, long userNodeId, int status) {
        // Only the group id is checked; the node id and status are primitives and pass through
        // unchanged.
        if (groupId == null) {
            return;
        }
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onSubChatGroupMemberStatusUpdate(groupId, userNodeId, status);
        }
    }

    @Override
    public void onSubChatOperateResultReceived(long reqId, long result) {
        for (IListener iListener : mListenerList.getAll()) {
            ((IZmSubchatUIListener) iListener).onSubChatOperateResultReceived(reqId, result);
        }
    }

    /**
     * Drops every registration at once, so later events reach no listener until addListener is
     * called again.
     */
    @Override
    public void release() {
        mListenerList.clear();
    }

    public void removeListener(@Nullable IZmSubchatUIListener subchatUIListener) {
        // A null listener is ignored rather than passed to the list.
        if (subchatUIListener == null) {
            return;
        }
        mListenerList.remove(subchatUIListener);
    }

}
