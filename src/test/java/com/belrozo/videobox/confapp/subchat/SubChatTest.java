/*
 * Drives one subgroup through its whole life on the singleton SubChatMgr, while a listener
 * registered with SubchatListenerManager records callbacks as short text lines. The manager's
 * queries show the state after each step, and the final list shows which callbacks fired and in
 * what order. Both singletons keep state between tests, so tearDown releases the listener manager
 * and resets the conference instance manager after every test.
 */
package com.belrozo.videobox.confapp.subchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SubchatListenerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.ZmConfInstMgr;

/**
 * Meeting subgroups are created, renamed, joined and deleted through SubChatMgr on the engine stand-in, and the
 * engine's reports reach the UI listeners through SubChatAPISink and SubchatListenerManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SubChatTest {

    /**
     * Shared by the listener and the final assertion; each recording callback appends one line, so
     * the list order is the order the callbacks fired.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Six callbacks record a line and the other five are empty, so status, enable-state and
     * operate-result reports leave no trace in events.
     */
    private final IZmSubchatUIListener listener = new IZmSubchatUIListener() {
        @Override public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList list) {
            // Reads only the first group of the reported list, so a created report with an empty
            // list would throw here.
            events.add("created " + list.getGroupsList().get(0).getGroupName());
        }
        @Override public void OnSubChatGroupMemberAdded(String id, ConfAppProtos.SubChatGroupMemberList m) {
            // Records the size of the reported member list, not the group's total: adding one
            // member gives "added 1" although the group then holds four.
            events.add("added " + m.getMembersCount());
        }
        @Override public void OnSubChatGroupMemberRemoved(String id, ConfAppProtos.SubChatGroupMemberList m) {
            events.add("removed " + m.getMembersCount());
        }
        @Override public void OnSubChatGroupNameUpdate(String id, String name) { events.add("renamed " + name); }
        @Override public void OnSubChatGroupRemoved(List<String> ids) { events.add("deleted " + ids.size()); }
        @Override public void onAllowSubChatStatusChanged(boolean enabled) { }
        @Override public void onMyselfLeaveSubChatGroup(String id, long node) { events.add("left"); }
        @Override public void onSubChatEnableStatusChanged(boolean enabled) { }
        @Override public void onSubChatGroupMemberNameUpdate(String id, String name, long node) { }
        @Override public void onSubChatGroupMemberStatusUpdate(String id, long node, int status) { }
        @Override public void onSubChatOperateResultReceived(long reqId, long code) { }
    };

    @After
    public void tearDown() {
        SubchatListenerManager.getInstance().release();
        ZmConfInstMgr.getInstance().reset();
    }

    @Test
    public void createRenameAndDeleteASubgroup() {
        SubchatListenerManager.getInstance().addListener(listener);
        SubChatMgr mgr = SubChatMgr.getInstance();
        assertTrue(mgr.isMeetingSubChatEnabled());
        assertFalse(mgr.createSubChatGroup("Lab", new ArrayList<>())); // a group needs members

        assertTrue(mgr.createSubChatGroup("Lab", Arrays.asList(2L, 3L)));
        ConfAppProtos.SubChatGroupList groups = mgr.getSubChatGroupList();
        assertEquals(1, groups.getGroupsCount());
        String id = groups.getGroupsList().get(0).getGroupId();
        assertEquals(3, mgr.getSubChatGroupById(id).getGroupMembersCount()); // me and the two invited

        assertTrue(mgr.modifySubChatGroupName(id, "Physics lab"));
        assertEquals("Physics lab", mgr.getSubChatGroupById(id).getGroupName());

        assertTrue(mgr.addSubChatGroupMembers(id, Arrays.asList(4L)));
        assertTrue(mgr.deleteSubChatGroupMembers(id, Arrays.asList(2L)));
        // Three after adding one and removing one: 3 + 1 - 1.
        assertEquals(3, mgr.getSubChatGroupById(id).getGroupMembersCount());

        assertTrue(mgr.deleteSubChatGroup(id));
        assertNull(mgr.getSubChatGroupById(id));
        assertEquals(0, mgr.getSubChatGroupList().getGroupsCount());

        // "left" is absent, so deleting the group does not fire the own-leave callback, and the
        // create refused for empty members fired nothing.
        assertEquals(Arrays.asList("created Lab", "renamed Physics lab", "added 1", "removed 1", "deleted 1"), events);
    }
}
