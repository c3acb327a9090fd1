/*
 * Walks the student club screens of the running app for a logged-in student against a scripted
 * backend. openClub and tapRow find a club by its shown name, and tab switches tabs and waits for
 * a known text. The tests cover the club list, each tab's contents, and adding an event through
 * the date and time pickers, which the backend then stores and the events list shows. Further
 * tests cover a member whose access is emptied through Backend.set and the other club list screen.
 * pickDate and pickTime drive the real picker dialogs rather than setting fields directly.
 */
package com.alridex.veda.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.student_club.StudentClubActivity;
import com.alridex.veda.student_club.clubevent.AddEvent;
import com.alridex.veda.student_club.clubevent.EventDetailActivity;
import com.alridex.veda.student_club.clublist.ClubList;
import com.alridex.veda.student_club_refactor.view.ClubActivity;
import com.alridex.veda.student_club_refactor.view.StudentClubsBaseActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stub.backend.Backend;

/** The student clubs, a club's notifications, events, members and about page; adding an event. */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {

    /**
     * The name is awaited on the list before tapping, since rows appear only once the list request
     * returns.
     */
    static StudentClubActivity openClub(Dashboard dashboard, String name) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.studentClub));
        ClubList list = AppRunner.next(ClubList.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains(name), 20000);
        tapRow(list.findViewById(R.id.recyclerView), R.id.clubName, R.id.itemRL, name);
        return AppRunner.next(StudentClubActivity.class, 10000);
    }

    /** Taps the part tapId of the list row whose textId view shows text. */
    static void tapRow(RecyclerView rv, int textId, int tapId, String text) {
        // An empty adapter skips the loop and fails at once with the AssertionError below.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position ensures its view holder is bound.
            // findViewHolderForAdapterPosition would otherwise return null for off-screen rows.
            rv.scrollToPosition(i);
            AppRunner.run(50);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares with the shown CharSequence whatever its type. The first
            // matching row wins.
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                row.findViewById(tapId).performClick();
                return;
            }
        }
        // Failing here names the missing text, instead of a later null or wait timeout hiding the
        // cause.
        throw new AssertionError("no row " + text);
    }

    /**
     * The returned list is a snapshot taken once waitFor is visible. The texts of tabs shown
     * earlier may still be in it.
     */
    static List<String> tab(StudentClubActivity club, int index, String waitFor) {
        ((TabLayout) club.findViewById(R.id.tabStudentClub)).getTabAt(index).select();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(club).contains(waitFor), 20000);
        return AppRunner.visibleTexts(club);
    }

    @Test
    public void clubListAndAClubsNotificationsEventsAndMembers() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.studentClub));
        ClubList list = AppRunner.next(ClubList.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains("Science Club"), 20000);
        assertTrue(AppRunner.visibleTexts(list).contains("Eco Club"));
        // Chess Club must not be listed for this student, just as Quiz team must not appear among
        // Eco Club's notifications.
        assertFalse(AppRunner.visibleTexts(list).contains("Chess Club"));
        list.finish();

        StudentClubActivity club = openClub(dashboard, "Eco Club");
        AppRunner.waitFor(() -> AppRunner.visibleTexts(club).contains("Clean-up drive"), 20000);
        assertFalse(AppRunner.visibleTexts(club).contains("Quiz team"));
        // Tabs are taken by index: 1 events, 2 members, 3 about.
        List<String> events = tab(club, 1, "Tree Planting Day");
        assertFalse(events.contains("Science Fair"));
        List<String> members = tab(club, 2, "Sita Karki");
        assertTrue(members.contains("President"));
        List<String> about = tab(club, 3, "Keeps our school green: tree planting, recycling and clean-up drives.");
        // The about page shows the member count and the creation date in the long format that the
        // screen builds.
        assertTrue(about.toString(), about.contains("3 Members") && about.contains("Created 15 Apr, 2019 AD"));
    }

    @Test
    public void aMemberWithAccessAddsAnEventThatTheEventsListShows() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        StudentClubActivity club = openClub(dashboard, "Eco Club");
        tab(club, 1, "Tree Planting Day");
        // This member's access allows adding, so the add button is expected to be visible.
        View add = club.findViewById(R.id.addEventButton);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        AddEvent form = AppRunner.next(AddEvent.class, 10000);

        // no dates yet: the form's own message
        form.findViewById(R.id.add).performClick();
        // With no dates picked, the form's own check shows this message without sending anything.
        assertEquals(form.getString(R.string.sel_start_end_date), ShadowToast.getTextOfLatestToast());

        // A date counted from today keeps the test independent of the day it runs. For example, a
        // run on 1 March picks 10 March for both start and end.
        LocalDate day = LocalDate.now().plusDays(9);
        pickDate(form, R.id.startDate, day);
        pickDate(form, R.id.endDate, day);
        ((TextView) form.findViewById(R.id.title)).setText("Bird Watching Walk");
        ((TextView) form.findViewById(R.id.description)).setText("Binoculars provided.");
        form.findViewById(R.id.add).performClick();
        // Dates, title and description are now set, so the next missing item reported is the event
        // type.
        assertEquals(form.getString(R.string.sel_event_type), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.locationBased).performClick();
        ((TextView) form.findViewById(R.id.location)).setText("Godawari");
        pickTime(form, R.id.startTime, 9, 5);
        pickTime(form, R.id.endTime, 16, 45);
        form.findViewById(R.id.add).performClick();
        // Waiting for this exact text skips earlier validation toasts that are still the latest.
        AppRunner.waitFor(() -> "Event added successfully.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        String state = Backend.state();
        // LocalDate prints as yyyy-MM-dd, the form the stored start_date is expected to have.
        assertTrue(state.contains("\"title\":\"Bird Watching Walk\"") && state.contains("\"start_date\":\"" + day + "\""));
        // The picked 9:05 and 16:45 are stored in 24-hour form with seconds added.
        assertTrue(state.contains("\"start_time\":\"09:05:00\",\"end_time\":\"16:45:00\""));

        club.finish();
        StudentClubActivity again = openClub(dashboard, "Eco Club");
        tab(again, 1, "Bird Watching Walk");
        // each event's page shows its times, the added one's and the data file's
        assertEquals("09:05 AM - 04:45 PM", eventTimes(again, "Bird Watching Walk"));
        assertEquals("09:00 AM - 12:00 PM", eventTimes(again, "Tree Planting Day"));
    }

    /**
     * The event detail page shows times in 12-hour form, so 16:45 reads as 04:45 PM.
     */
    static String eventTimes(StudentClubActivity club, String title) {
        tapRow(club.findViewById(R.id.clubEventRV), R.id.eventTitle, R.id.eventLL, title);
        EventDetailActivity page = AppRunner.next(EventDetailActivity.class, 10000);
        return ((TextView) page.findViewById(R.id.timeOn)).getText().toString();
    }

    /** A member whose access is empty sees no add button; the backend refuses such a member too. */
    @Test
    public void aMemberWithoutAccessCannotAddEvents() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // Emptying the access for club detail 31 takes away the add right before the club is
        // opened.
        Backend.set("student_clubs/student_club_detail_id=31/access", "{}");
        StudentClubActivity club = openClub(dashboard, "Eco Club");
        tab(club, 1, "Tree Planting Day");
        // Without access the button is removed from the layout, not just hidden.
        assertEquals(View.GONE, club.findViewById(R.id.addEventButton).getVisibility());
    }

    /** The rewritten club list, started with no extras by a logged-in student; a club opens its screen. */
    @Test
    public void rewrittenClubListOpensAClub() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        // A null intent starts the screen with no extras, relying on the logged-in session.
        StudentClubsBaseActivity list = AppRunner.start(StudentClubsBaseActivity.class, null);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains("Science Club"), 20000);
        assertFalse(AppRunner.visibleTexts(list).contains("Chess Club"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The first row is expected to be Eco Club, as the title check below confirms.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ClubActivity club = AppRunner.next(ClubActivity.class, 10000);
        assertEquals("Eco Club", club.getTitle().toString());
    }

    /**
     * The date is picked through the real dialog so that the form's own listener fills the field.
     */
    static void pickDate(AddEvent form, int field, LocalDate day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so March (getMonthValue 3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
    }

    /**
     * hour is in 24-hour form, as TimePickerDialog.updateTime takes it, for example 16 for 4 PM.
     */
    static void pickTime(AddEvent form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Pressing the positive button fires the form's time listener; the short run lets the
        // field update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.run(100);
    }
}
