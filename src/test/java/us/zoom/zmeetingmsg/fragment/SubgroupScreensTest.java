/*
 * Tests the meeting subgroup screens under Robolectric against conference instance 1 from
 * ZmConfInstMgr, which setUp seeds with four users with node ids 1 to 4, node 1 being me. Groups
 * are created and read through the SubChatMgr singleton. Pages are added to a fresh ZMActivity
 * with the group id and action in their arguments, and rows are read straight from the list
 * adapter. The tests cover the member page following member changes, the invite page in new-group
 * and add-member modes with its checks, the options tip for an owner and for a member, and the
 * multitasking top bar's title and menu. tearDown resets three singletons so that groups,
 * listeners and the registered chat helper do not leak into later tests.
 */
package us.zoom.zmeetingmsg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SubchatListenerManager;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.module.api.chat.INewMeetingChatHelper;
import us.zoom.proguard.MeetingChatModelListener;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.TipArguments;
import us.zoom.proguard.ZmConfInstMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;

/**
 * The subgroup screens on the sub-chat engine stand-in: the member page shows a group's members and follows the
 * engine's changes; the invite page creates a group of the picked users (at least three with me) or adds them to a
 * group; the options tip and the chat top bar rename, delete and leave a group.
 */
@RunWith(RobolectricTestRunner.class)
public class SubgroupScreensTest {
    private IConfInst conf;
    private ZMActivity activity;

    @Before
    public void setUp() {
        // The node set as me when a group is created is treated as its owner, which the
        // member-only options test relies on.
        conf = ZmConfInstMgr.getInstance().getConfInst(1);
        conf.setMyNodeId(1);
        // The first argument is the node id that every other call in this class uses.
        conf.getUserList().addUser(new CmmUser(1, 101, "Hana"));
        conf.getUserList().addUser(new CmmUser(2, 102, "Bob"));
        conf.getUserList().addUser(new CmmUser(3, 103, "Alice"));
        conf.getUserList().addUser(new CmmUser(4, 104, "Carl"));
        activity = Robolectric.setupActivity(ZMActivity.class);
    }

    @After
    public void tearDown() {
        // Listeners, the chat helper and the conference manager are all singletons; without these
        // resets a later test would see this test's groups and callbacks.
        SubchatListenerManager.getInstance().release();
        ModuleServiceLocator.getInstance().register(INewMeetingChatHelper.class, null);
        ZmConfInstMgr.getInstance().reset();
    }

    private String createGroup(String name, Long... members) {
        // createSubChatGroup takes node ids; the new group is taken to be the last in the list, so
        // this relies on groups being appended in creation order.
        assertTrue(SubChatMgr.getInstance().createSubChatGroup(name, Arrays.asList(members)));
        List<ConfAppProtos.CmmSubChatGroupInfo> groups = SubChatMgr.getInstance().getSubChatGroupList().getGroupsList();
        return groups.get(groups.size() - 1).getGroupId();
    }

    /**
     * Member names come in the engine's order, which the tests show is the creator first and then
     * the others in the order they were given or added, e.g. me, node 2, then node 4 once it is
     * added.
     */
    private static List<String> memberNames(String groupId) {
        List<String> names = new ArrayList<>();
        for (ConfAppProtos.CmmSubChatGroupMemberInfo m
                : SubChatMgr.getInstance().getSubChatGroupById(groupId).getGroupMembersList()) {
            names.add(m.getUserName());
        }
        return names;
    }

    /**
     * The arguments must be set before the add; commitNow and idling the main looper let the page
     * build its views and run any queued work before the test reads them.
     */
    private void open(Fragment page, String groupId, int action) {
        Bundle args = new Bundle();
        args.putString(SubgroupBuddyFragment.ARG_GROUP_ID, groupId);
        args.putInt(SubgroupBuddyFragment.ARG_GROUP_ACTION, action);
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return ((SubgroupBuddyListView) activity.findViewById(R.id.inflatedSubgroupBuddyLisView)).getListView();
    }

    /** The names the list's rows show. */
    private List<String> rows() {
        ListAdapter adapter = list().getAdapter();
        List<String> rows = new ArrayList<>();
        // Footer rows are skipped by stopping short of the footer count; each row is built fresh
        // from the adapter, so no layout pass is needed.
        for (int i = 0; i < adapter.getCount() - list().getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list());
            rows.add(((TextView) row.findViewById(R.id.txtScreenName)).getText().toString());
        }
        return rows;
    }

    private void pick(String name) {
        // The name must be one of the current rows, since indexOf gives -1 otherwise; the click
        // goes through the list's item click listener, and clicking a picked row again unpicks it.
        int position = rows().indexOf(name);
        list().performItemClick(list().getAdapter().getView(position, null, list()), position, 0);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void memberInfoShowsTheGroupsMembersAsTheyChange() {
        String lab = createGroup("Lab", 2L, 3L);
        open(new SubgroupMemberInfoFragment(), lab, SubgroupBuddyFragment.GROUP_ACTION_GET_MEMBERS);
        // On first load the rows are sorted by name and include me, and the title counts all
        // three.
        assertEquals(Arrays.asList("Alice", "Bob", "Hana"), rows());
        assertEquals("Members (3)", title());
        // The member page hides the invite button.
        assertEquals(View.GONE, activity.findViewById(R.id.btnInvite).getVisibility());

        // Members are changed directly on the conference instance; rows and title update without
        // idling, and the added node 4 is appended after the sorted rows rather than sorted in.
        conf.addSubChatGroupMembers(lab, Arrays.asList(4L));
        assertEquals(Arrays.asList("Alice", "Bob", "Hana", "Carl"), rows());
        assertEquals("Members (4)", title());
        conf.deleteSubChatGroupMembers(lab, Arrays.asList(2L));
        assertEquals(Arrays.asList("Alice", "Hana", "Carl"), rows());
        assertEquals("Members (3)", title());
    }

    @Test
    public void inviteCreatesASubgroupOfThePickedUsersAndMe() {
        conf.getUserById(4).setSilentMode(true); // Carl waits in the waiting room
        open(new SubgroupInviteBuddyFragment(), null, SubgroupBuddyFragment.GROUP_ACTION_NEW_GROUP);
        // The invite list leaves me out and shows the other three, node 4 included even though it
        // is silent.
        assertEquals(Arrays.asList("Alice", "Bob", "Carl"), rows());

        pick("Alice");
        activity.findViewById(R.id.btnInvite).performClick(); // Alice and I are too few
        // shownAlert reads the message and dismisses the dialog, so the next check sees a new
        // dialog.
        assertEquals("A subgroup needs at least 3 members", shownAlert());
        pick("Carl");
        activity.findViewById(R.id.btnInvite).performClick();
        // Picking a silent-mode user makes creation fail with an alert naming that user, and no
        // group is made.
        assertEquals("Carl is not in this session", shownAlert());
        assertEquals(0, SubChatMgr.getInstance().getSubChatGroupList().getGroupsCount());

        pick("Carl"); // unpicked
        pick("Bob");
        // In new-group mode the topic field is visible; add-member mode hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editChatTopic).getVisibility());
        ((EditText) activity.findViewById(R.id.editChatTopic)).setText("Lab");
        activity.findViewById(R.id.btnInvite).performClick();
        ConfAppProtos.CmmSubChatGroupInfo lab = SubChatMgr.getInstance().getSubChatGroupList().getGroupsList().get(0);
        assertEquals("Lab", lab.getGroupName());
        // The new group holds me first, then the two picked users.
        assertEquals(Arrays.asList("Hana", "Alice", "Bob"), memberNames(lab.getGroupId()));
        // A successful create finishes the activity.
        assertTrue(activity.isFinishing());
    }

    private static String shownAlert() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void inviteAddsTheUsersNotInTheGroupYet() {
        // The group holds me and node 2, so add-member mode lists only nodes 3 and 4.
        String lab = createGroup("Lab", 2L);
        open(new SubgroupInviteBuddyFragment(), lab, SubgroupBuddyFragment.GROUP_ACTION_ADD_MEMBERS);
        assertEquals(Arrays.asList("Alice", "Carl"), rows());
        assertEquals(View.GONE, activity.findViewById(R.id.editChatTopic).getVisibility());

        pick("Carl");
        activity.findViewById(R.id.btnInvite).performClick();
        // The added user is appended after the existing members.
        assertEquals(Arrays.asList("Hana", "Bob", "Carl"), memberNames(lab));
    }

    private void openOptions(String groupId) {
        // Shows the options tip for a group under the tag passed in, which matches the tag in the
        // TipArguments.
        MeetingSubgroupOptFragment.showSubgroupMoreOptTip(activity.getSupportFragmentManager(), "subgroupOpt",
                new TipArguments("subgroupOpt", 0), 0, groupId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsRenameAddToAndDeleteMyGroup() {
        List<String> opened = new ArrayList<>();
        // The registered helper only records the page, action and group id that
        // showAsActivityNormal is called with; its listener methods do nothing.
        ModuleServiceLocator.getInstance().register(INewMeetingChatHelper.class, new INewMeetingChatHelper() {
            @Override public void addMeetingChatModelListener(MeetingChatModelListener listener) { }
            @Override public void removeMeetingChatModelListener(MeetingChatModelListener listener) { }
            @Override public void showAsActivityNormal(Fragment from, int page, int action, String groupId) {
                opened.add(page + " " + action + " " + groupId);
            }
        });
        String lab = createGroup("Lab", 2L, 3L);
        openOptions(lab);
        assertEquals(View.GONE, activity.findViewById(R.id.btnLeaveChat).getVisibility());
        click(R.id.btnRenameGroup);
        assertNull(activity.findViewById(R.id.btnRenameGroup)); // the tip closes
        // The rename prompt is an AppCompat dialog, unlike the framework AlertDialog used for the
        // invite errors; its field starts with the current name.
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(rename.getWindow().getDecorView());
        assertEquals("Lab", name.getText().toString());
        name.setText("Physics lab");
        // The positive button applies the new name, which is checked on the engine after idling.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Physics lab", SubChatMgr.getInstance().getSubChatGroupById(lab).getGroupName());

        // The tip closed after the rename, so it is opened again before each action.
        openOptions(lab);
        click(R.id.btnAddGroupMember);
        // Adding members does not change the group here; it asks the helper to open a page with
        // these page and action values and the group id.
        assertEquals(Arrays.asList("7 6 " + lab), opened);

        openOptions(lab);
        click(R.id.btnDeleteGroup);
        // Deleting removes the group from the engine, so the lookup returns null.
        assertNull(SubChatMgr.getInstance().getSubChatGroupById(lab));
    }

    /**
     * Depth-first search of a view tree for the first EditText; returns null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void optionsLetAMemberOnlyLeaveAnothersGroup() {
        // With me switched to node 2 while the group is created, that node owns it; switching back
        // makes me a plain member.
        conf.setMyNodeId(2);
        String bobs = createGroup("Bob's", 1L, 3L);
        conf.setMyNodeId(1);
        openOptions(bobs);
        assertEquals(View.GONE, activity.findViewById(R.id.btnRenameGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnDeleteGroup).getVisibility());
        // Leaving removes me (node 1) and keeps the owner first.
        click(R.id.btnLeaveChat);
        assertEquals(Arrays.asList("Bob", "Alice"), memberNames(bobs));
    }

    private List<String> menu(ZmSubchatMultitaskingTopbar topbar) {
        // Clicking the more button shows a PopupMenu; ShadowPopupMenu returns the last one shown,
        // and its item titles are collected in menu order.
        topbar.findViewById(R.id.btnMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) items.add(popup.getMenu().getItem(i).getTitle().toString());
        return items;
    }

    @Test
    public void topbarShowsTheGroupAndItsOwnersActions() {
        String lab = createGroup("Lab", 2L, 3L);
        ZmSubchatMultitaskingTopbar topbar = new ZmSubchatMultitaskingTopbar(activity);
        // With a null group id the bar shows the everyone title and its menu has only a close
        // entry.
        topbar.updateSubgroupInfo(true, false, null, true);
        assertEquals("Everyone", topbar.getTopbarTitle());
        assertEquals(Arrays.asList("Close"), menu(topbar));

        topbar.updateSubgroupInfo(false, true, lab, true);
        assertEquals("Lab", topbar.getTopbarTitle());
        assertEquals(Arrays.asList("Add members", "Subgroup info", "Rename", "Delete subgroup"), menu(topbar));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item click listener is called directly instead of tapping the popup, and it deletes
        // the group on the engine.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
        assertNull(SubChatMgr.getInstance().getSubChatGroupById(lab));
    }
}
