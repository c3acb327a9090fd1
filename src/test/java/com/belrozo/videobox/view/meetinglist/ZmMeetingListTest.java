/*
 * Drives the real meeting list view and tablet toolbar inside a Robolectric activity, with
 * meetings supplied through the conference app's MeetingHelper and sign-on state through a
 * LoginApp. setUp installs a new ZmConfApp, a web-signed-on LoginApp and the sign service before
 * the activity is built, then creates the list's view model for that activity. tearDown puts these
 * shared ZmPTApp and locator entries back, and resets the conference-process flag and the
 * launcher. Updates reach the views through work posted to the main looper, so each test calls
 * idle() before reading rows(), and rows() lays out the RecyclerView itself so that its children
 * exist.
 */
package com.belrozo.videobox.view.meetinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmSignInServiceImpl;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.ToolbarButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ConfActivityLauncher;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.StartMeetingFragment;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting list shows the engine stand-in's meetings under their day labels (a meeting added or removed in the
 * engine updates it), a row opens the meeting's details and its Start button starts it; the tablet toolbar's buttons
 * join, start, or return to the running meeting, and with no meeting licence Schedule and Call room are off.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmMeetingListTest {
    private ActivityController<ZMActivity> controller;
    private ZMActivity activity;
    /**
     * Taken from the ZmConfApp installed in setUp, so meetings added here are the ones the list
     * reads.
     */
    private MeetingHelper meetings;

    @Before
    public void setUp() {
        // Must come before the meetings field is read, otherwise the tests would fill the helper
        // of the previous ZmConfApp.
        ZmPTApp.getInstance().setConfApp(new ZmConfApp());
        meetings = ZmPTApp.getInstance().getConfApp().getMeetingHelper();
        LoginApp loginApp = new LoginApp();
        // Web sign-on starts on so the toolbar's Start button begins enabled; one test turns it
        // off later.
        loginApp.setWebSignedOn(true);
        ZmPTApp.getInstance().setLoginApp(loginApp);
        // Registered before the activity is built; tearDown undoes it by registering null.
        ModuleServiceLocator.getInstance().register(IZmSignService.class, new ZmSignInServiceImpl());
        // setup() takes the activity through create, start and resume, so views added later are
        // attached to a resumed activity.
        controller = Robolectric.buildActivity(ZMActivity.class).setup();
        activity = controller.get();
        // the host page creates the list's view model for the activity
        new ViewModelProvider(activity).get(ZmMeetingListViewModel.class).onCreate();
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle before the shared objects it used are replaced.
        controller.pause().stop().destroy();
        ZmPTApp.getInstance().setConfApp(new ZmConfApp());
        ZmPTApp.getInstance().setLoginApp(new LoginApp());
        ModuleServiceLocator.getInstance().register(IZmSignService.class, null);
        VideoBoxApplication.setConfProcessRunning(false);
        // Clears the return count so that each test's check of getReturns starts from zero.
        ConfActivityLauncher.reset();
    }

    /**
     * Today's date at the given hour and minute, with seconds zeroed; milliseconds keep the
     * current value. today(0, 1) is 00:01, which keeps a meeting under "Today" whatever the time
     * of the run.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Start time is stored in seconds (startMillis / 1000). The id is "id-" plus the number, for
     * example "id-8123456790", which is the value one test passes to startMeeting.
     */
    private static MeetingInfoProtos.MeetingInfoProto meeting(long no, String topic, long startMillis) {
        return MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(no).setId("id-" + no).setTopic(topic)
                .setStartTime(startMillis / 1000).setDuration(40).setJoinMeetingUrl("https://meet.example/j/" + no).build();
    }

    private static void idle() {
        // Advances the main looper by one second and runs the work posted in that time, such as
        // list updates after a meeting changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Lays the list out at a fixed 1080 x 4000 pixels so that every row is created and bound, then
     * reads one string per visible child.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView topic = row.findViewById(R.id.txtTopic);
            TextView label = row.findViewById(R.id.txtLabel);
            // A meeting row gives its topic, a day header gives its label in brackets, and any
            // other row must itself be a TextView (the "Add a calendar" row); a row that is none
            // of these would fail the cast.
            rows.add(topic != null ? topic.getText().toString()
                    : label != null ? "[" + label.getText() + "]" : ((TextView) row).getText().toString());
        }
        return rows;
    }

    @Test
    public void listShowsTheEngineMeetingsAndFollowsChanges() {
        meetings.addMeeting(meeting(8123456789L, "Parents meeting", today(0, 1)));
        // Adding 86400000 ms (24 h) to today's noon gives tomorrow's noon, so this meeting falls
        // under "Tomorrow".
        meetings.addMeeting(meeting(8123456790L, "Science fair prep", today(12, 0) + 86400000L));
        ZmMeetingListView view = new ZmMeetingListView(activity);
        activity.setContentView(view);
        idle();

        RecyclerView list = view.findViewById(R.id.meetingListRecyclerView);
        assertEquals(List.of("Add a calendar", "[Today]", "Parents meeting", "[Tomorrow]", "Science fair prep"), rows(list));
        // Child 2 is the first meeting row, after the calendar row and the "Today" header;
        // 8123456789 is shown in groups of 3, 3 and 4 digits.
        TextView id = list.getChildAt(2).findViewById(R.id.txtMeetingId);
        assertEquals("Meeting ID: 812 345 6789", id.getText().toString());

        // The view is not rebuilt; the list has to pick up both the removal and the addition from
        // the helper.
        meetings.removeMeeting(8123456789L);
        meetings.addMeeting(meeting(8123456791L, "Sports day", today(0, 2)));
        idle();
        assertEquals(List.of("Add a calendar", "[Today]", "Sports day", "[Tomorrow]", "Science fair prep"), rows(list));

        // a row opens the meeting's details; its Start button makes it the active call
        list.getChildAt(4).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Science fair prep",
                ((ScheduledMeetingItem) details.getSerializableExtra(MeetingInfoActivity.ARG_MEETING_ITEM)).getTopic());
        // Child 2 is now "Sports day", so its number 8123456791 becomes the active meeting.
        list.getChildAt(2).findViewById(R.id.btnStart).performClick();
        assertEquals(8123456791L, ZmPTApp.getInstance().getConfApp().getActiveMeetingNo());

        // with no meetings left only the add-calendar row stays
        meetings.removeMeeting(8123456791L);
        meetings.removeMeeting(8123456790L);
        idle();
        // The "Add a calendar" row stays even when the helper has no meetings.
        assertEquals(List.of("Add a calendar"), rows(list));

        // meetings of one day are listed by start time, whatever order they were added in
        meetings.addMeeting(meeting(8123456792L, "Staff briefing", today(0, 3)));
        // Added after "Staff briefing" but starting at 00:02 rather than 00:03, so it is listed
        // first.
        meetings.addMeeting(meeting(8123456793L, "Assembly", today(0, 2)));
        idle();
        assertEquals(List.of("Add a calendar", "[Today]", "Assembly", "Staff briefing"), rows(list));
    }

    @Test
    public void theRowOfTheRunningCallShowsBackAndOthersShowStart() {
        meetings.addMeeting(meeting(8123456789L, "Parents meeting", today(0, 1)));
        meetings.addMeeting(meeting(8123456790L, "Assembly", today(0, 2)));
        // the running meeting was reached under another number, but its call is the Assembly's
        ZmPTApp.getInstance().getConfApp().startMeeting(9990001112L, "id-8123456790");
        ZmMeetingListView view = new ZmMeetingListView(activity);
        activity.setContentView(view);
        idle();

        RecyclerView list = view.findViewById(R.id.meetingListRecyclerView);
        assertEquals(List.of("Add a calendar", "[Today]", "Parents meeting", "Assembly"), rows(list));
        assertEquals("Start", ((TextView) list.getChildAt(2).findViewById(R.id.btnStart)).getText().toString());
        // Child 3 is the Assembly row, whose call is running.
        assertEquals("Back", ((TextView) list.getChildAt(3).findViewById(R.id.btnStart)).getText().toString());
    }

    @Test
    public void aListShownAgainStillFollowsChangesAndOpensDetails() {
        meetings.addMeeting(meeting(8123456789L, "Parents meeting", today(0, 1)));
        ZmMeetingListView view = new ZmMeetingListView(activity);
        activity.setContentView(view);
        idle();
        // the host takes the list off the screen and puts it back
        ((ViewGroup) view.getParent()).removeView(view);
        activity.setContentView(view);
        idle();

        // Added after the reattach; the list still shows it once the looper runs.
        meetings.addMeeting(meeting(8123456790L, "Assembly", today(0, 2)));
        idle();
        RecyclerView list = view.findViewById(R.id.meetingListRecyclerView);
        assertEquals(List.of("Add a calendar", "[Today]", "Parents meeting", "Assembly"), rows(list));
        // Child 3 is the Assembly row added after the reattach.
        list.getChildAt(3).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingInfoActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void toolbarButtonsJoinStartOrReturnToTheMeeting() {
        // Built without idling, so the assertions below read the state the toolbar sets when it is
        // created.
        ZmTabletMeetingToolbar toolbar = new ZmTabletMeetingToolbar(activity);
        activity.setContentView(toolbar);
        ToolbarButton start = toolbar.findViewById(R.id.btnStart);
        assertEquals("New Meeting", start.getText().toString());
        assertTrue(start.isEnabled());
        assertFalse(toolbar.findViewById(R.id.btnSchedule).isEnabled()); // the licence stand-in refuses
        assertFalse(toolbar.findViewById(R.id.btnCallRoom).isEnabled());

        toolbar.findViewById(R.id.btnJoin).performClick();
        // The Join button opens JoinConfActivity.
        assertEquals(JoinConfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        start.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), started.getComponent().getClassName());
        // Start opens SimpleActivity with the fragment passed by class name under ARG_FRAGMENT.
        assertEquals(StartMeetingFragment.class.getName(), started.getStringExtra(SimpleActivity.ARG_FRAGMENT));

        // signed out of the web: no starting
        ZmPTApp.getInstance().getLoginApp().setWebSignedOn(false);
        // The toolbar reads the sign-on state again when this is called, and the assertion is made
        // after it.
        toolbar.updateShareStatus();
        assertFalse(start.isEnabled());

        // in a meeting whose process runs, Start returns to it and Join is off
        ZmPTApp.getInstance().getConfApp().startMeeting(8123456789L, "call-1");
        // Both a started meeting and a running conference process are set before the looper runs
        // the toolbar's update.
        VideoBoxApplication.setConfProcessRunning(true);
        idle();
        assertEquals("Return to Meeting", start.getText().toString());
        assertFalse(toolbar.findViewById(R.id.btnJoin).isEnabled());
        start.performClick();
        // Start now asks ConfActivityLauncher to return to the meeting instead of opening a new
        // screen, which the launcher counts.
        assertEquals(1, ConfActivityLauncher.getReturns());
    }
}
