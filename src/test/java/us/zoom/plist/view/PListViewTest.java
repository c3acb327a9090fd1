/*
 * Builds the participants list on the engine's in-memory meeting state and reads back each row's
 * text as joins and leaves are reported. Each test starts from instance 1 with three users and
 * node 1 as host. The tear-down resets the instance manager, the conference live-data registry and
 * the E2E id map. openList wires join and leave events to the list and records every fragment
 * result its rows send. rows turns the adapter into strings, so tests compare whole sections,
 * labels and counts included.
 */
package us.zoom.plist.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.ZmConfInstMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The participants list shows the engine's users by section (waiting room, in the meeting, green room,
 * attendees, and in E2E meetings those who left) and follows the users' joins and leaves as the engine reports them.
 */
@RunWith(RobolectricTestRunner.class)
public class PListViewTest {
    private IConfInst conf;
    private ZMActivity activity;
    private PListView plist;
    /**
     * Result bundles from the user-action and attendee-navigation fragment results, in the order
     * the list sends them; tests read their keys to see what a click asked for.
     */
    private final List<Bundle> sheets = new ArrayList<>();

    private static CmmUser user(long nodeId, String name) {
        return new CmmUser(nodeId, 100 + nodeId, name);
    }

    @Before
    public void setUp() {
        conf = ZmConfInstMgr.getInstance().getConfInst(1);
        conf.setMyNodeId(1);
        CmmUser me = user(1, "Hana");
        // setRole(true, false) makes this row read "(Host)"; the expected rows put this user first
        // and the others in name order.
        me.setRole(true, false);
        conf.getUserList().addUser(me);
        conf.getUserList().addUser(user(2, "Bob"));
        conf.getUserList().addUser(user(3, "Alice"));
    }

    @After
    public void tearDown() {
        ZmConfInstMgr.getInstance().reset();
        AddOrRemoveConfLiveDataImpl.reset();
        ConfMultiInstStorageManagerForJava.getSharedStorage().clearE2eIdMap();
    }

    /** Opens the list the way its meeting screen does, which passes on the engine's user events. */
    private void openList(Observer<IConfInst.UserEvent> onJoin, Observer<IConfInst.UserEvent> onLeft) {
        activity = Robolectric.setupActivity(ZMActivity.class);
        plist = new PListView(activity);
        activity.setContentView(plist);
        // The list is filled from the user list before any observer is attached, so users added
        // before openList show without a join event.
        plist.refreshItems();
        Map<ZmConfUICmdType, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.ON_USER_JOIN, onJoin);
        observers.put(ZmConfUICmdType.ON_USER_LEFT, onLeft);
        // The two observers are keyed by UI command type; once registered, conf.userJoin and
        // conf.userLeave in the tests reach them, and through them the list.
        new AddOrRemoveConfLiveDataImpl().addObservers(activity, activity, observers);
        activity.getSupportFragmentManager().setFragmentResultListener("userActionSheet", activity,
                (key, result) -> sheets.add(result));
        activity.getSupportFragmentManager().setFragmentResultListener("attendeeNav", activity,
                (key, result) -> sheets.add(result));
    }

    private void openList() {
        // Default wiring: joins go to joinUsers with a last argument of 0 and leaves go to
        // onUsersLeave; the green-room test passes updateUsers with 2 instead.
        openList(e -> plist.joinUsers(e.instType, e.userIds, 0), e -> plist.onUsersLeave(e.instType, e.userIds));
    }

    /** Each row's text: a user's name and role, or a label. */
    private List<String> rows() {
        ListAdapter adapter = plist.getAdapter();
        List<String> rows = new ArrayList<>();
        // Positions from the item count less the footers onward are skipped, so the attendee
        // footer is not read as a row.
        for (int i = 0; i < adapter.getCount() - plist.getFooterViewsCount(); i++) {
            View view = adapter.getView(i, null, plist);
            TextView label = view.findViewById(R.id.txtLabel);
            // A row with a txtLabel view is a section label and gives that text. A user row joins
            // screen name and role, and trim drops the space when the role is empty.
            rows.add(label != null ? label.getText().toString()
                    : (((TextView) view.findViewById(R.id.txtScreenName)).getText() + " "
                    + ((TextView) view.findViewById(R.id.txtRole)).getText()).trim());
        }
        return rows;
    }

    private void click(int position) {
        plist.performItemClick(plist.getAdapter().getView(position, null, plist), position, 0);
    }

    @Test
    public void rosterFollowsJoinsLeavesAndTheWaitingRoom() {
        ZmConfInstMgr.getInstance().getConfContext().setWaitingRoom(true, true);
        openList();
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob"), rows());

        conf.userJoin(user(4, "Carl"));
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob", "Carl"), rows());

        conf.userLeave(2);
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Carl"), rows());

        CmmUser dora = user(5, "Dora");
        dora.setSilentMode(true);
        conf.userJoin(dora);
        // A user in silent mode goes to the waiting room, and the list splits into labelled
        // sections; the meeting count of 3 covers the three users still in it.
        assertEquals(Arrays.asList("Waiting Room (1)", "Dora", "In the Meeting (3)", "Hana (Host)", "Alice", "Carl"),
                rows());

        dora.setSilentMode(false); // admitted
        // After silent mode is turned off, updateUsers for node 5 moves that row into the meeting;
        // with the waiting room empty again, both labels go.
        plist.updateUsers(1, Arrays.asList(5L), 2);
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Carl", "Dora"), rows());

        plist.filterByKeyword(" A ");
        // The keyword is trimmed and matched without regard to case: " A " keeps every row, since
        // each name has an a, while "ar" leaves only node 4.
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Carl", "Dora"), rows());
        plist.filterByKeyword("ar");
        assertEquals(Arrays.asList("Carl"), rows());

        click(0);
        assertEquals(4L, sheets.get(0).getLong("userId"));
        assertEquals(1, sheets.get(0).getInt("type"));
    }

    @Test
    public void remoteAdminRowOpensTheAdminSheet() {
        // setAdmins(true, false) adds a Remote Admin row ahead of the users, and clicking it sends
        // an adminActionSheet result rather than a user sheet.
        ZmConfInstMgr.getInstance().getDefaultConfStatus().setAdmins(true, false);
        openList();
        assertEquals(Arrays.asList("Remote Admin", "Hana (Host)", "Alice", "Bob"), rows());

        click(0);
        assertEquals("adminActionSheet", sheets.get(0).getString("screen"));
        assertEquals("true", sheets.get(0).getString("arg"));
    }

    @Test
    public void greenRoomUsersHaveTheirOwnSection() {
        CmmUser gina = user(6, "Gina");
        gina.setInGreenRoom(true);
        conf.getUserList().addUser(gina);
        openList(e -> plist.updateUsers(e.instType, e.userIds, 2), e -> plist.onUsersLeave(e.instType, e.userIds));
        assertEquals(Arrays.asList("In the Meeting (3)", "Hana (Host)", "Alice", "Bob", "Green Room (1)", "Gina"),
                rows());

        // Position 5 is the green-room user: two labels and three meeting rows come before it; the
        // sheet names the user as actionUserId, with type 4.
        click(5);
        assertEquals(6L, sheets.get(0).getLong("actionUserId"));
        assertEquals(4, sheets.get(0).getInt("type"));

        gina.setInGreenRoom(false); // she comes into the meeting
        conf.userJoin(gina);
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob", "Gina"), rows());

        CmmUser gus = user(7, "Gus");
        gus.setInGreenRoom(true);
        conf.userJoin(gus);
        // With a second green-room user the rows are the meeting label, four users, the Green Room
        // label and this user, so the new row sits at index 6.
        assertEquals("Gus", rows().get(6));
        // This leave is sent straight to onUsersLeave with instance type 4, not through the
        // engine; the green-room section goes with the user.
        plist.onUsersLeave(4, Arrays.asList(7L));
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob", "Gina"), rows());
    }

    @Test
    public void aGreenRoomChangeKeepsTheSearch() {
        CmmUser gina = user(6, "Gina");
        gina.setInGreenRoom(true);
        conf.getUserList().addUser(gina);
        CmmUser gus = user(7, "Gus");
        gus.setInGreenRoom(true);
        conf.getUserList().addUser(gus);
        openList();
        plist.filterByKeyword("gu");
        List<String> searched = rows();
        assertEquals("Gus", searched.get(searched.size() - 1));
        assertEquals(false, searched.contains("Gina"));

        // An empty green-room change keeps the keyword filter: the rows after it equal the
        // filtered rows from before.
        plist.onGreenRoomChanged(new ArrayList<>()); // the meeting screen passes on a green room change
        assertEquals(searched, rows());
    }

    @Test
    public void webinarAttendeesWhoCanTalkAreListedApart() {
        // setMeetingKind(true, false) makes this a webinar: a view-only user who can talk gets an
        // Attendees section after the meeting users, and the last adapter item is the footer with
        // the view-attendees button.
        ZmConfInstMgr.getInstance().getConfContext().setMeetingKind(true, false);
        CmmUser zoe = user(8, "Zoe");
        zoe.setViewOnlyUserCanTalk(true);
        conf.getUserList().addUser(zoe);
        openList();
        assertEquals(Arrays.asList("In the Meeting (3)", "Hana (Host)", "Alice", "Bob", "Attendees (1)", "Zoe"),
                rows());
        View footer = plist.getAdapter().getView(plist.getAdapter().getCount() - 1, null, plist);
        footer.findViewById(R.id.btnViewAttendee).performClick();
        assertEquals("attendeeList", sheets.get(0).getString("screen"));

        CmmUser yann = user(9, "Yann");
        yann.setViewOnlyUserCanTalk(true);
        conf.userJoin(yann);
        // Attendees are sorted by name as well: the new user goes ahead of the existing one, and
        // the count rises to 2.
        assertEquals(Arrays.asList("Attendees (2)", "Yann", "Zoe"), rows().subList(4, 7));

        conf.userLeave(8);
        assertEquals(Arrays.asList("Attendees (1)", "Yann"), rows().subList(4, 6));
    }

    @Test
    public void e2eMeetingListsVerifiedUsersAndThoseWhoLeft() {
        // setMeetingKind(false, true) makes the meeting E2E; nodes 1 to 3 get auth status 3, and
        // the user added without it is not listed.
        ZmConfInstMgr.getInstance().getConfContext().setMeetingKind(false, true);
        for (long id = 1; id <= 3; id++) {
            conf.getUserById(id).setE2EState(true, 3);
        }
        CmmUser eve = user(10, "Eve"); // not verified
        conf.getUserList().addUser(eve);
        // In E2E mode a leave is wired by hand: each leaving user gets status 1, the meeting label
        // is recounted from users whose auth status is 3, and the list is redrawn.
        openList(e -> plist.joinUsers(e.instType, e.userIds, 0), e -> {
            for (long id : e.userIds) {
                plist.onUserStatusChanged(e.instType, id, 1);
            }
            int inMeeting = 0;
            for (int i = 0; i < conf.getUserList().getUserCount(); i++) {
                inMeeting += conf.getUserList().getUserAt(i).getUserAuthStatus() == 3 ? 1 : 0;
            }
            plist.refreshLabelCount2(inMeeting, 0);
            plist.redrawItems();
        });
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob"), rows());

        conf.userLeave(2);
        // After the leave, the recount gives 2, and a Left the Meeting section holds the user who
        // left.
        assertEquals(Arrays.asList("In the Meeting (2)", "Hana (Host)", "Alice", "Left the Meeting", "Bob"), rows());

        conf.userJoin(conf.getUserList().getLeftUserById(2)); // Bob is back
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob"), rows());

        conf.userLeave(10); // an unverified user who leaves is not listed
        assertEquals(Arrays.asList("Hana (Host)", "Alice", "Bob"), rows());
    }
}
