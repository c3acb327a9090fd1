/*
 * Opens the assignment list from the Dashboard menu and checks what it shows against the stub
 * backend's assignments. openAssignments waits until the list has items, and filter picks a
 * spinner option and polls until the titles match, rethrowing with the rows actually shown. The
 * one test covers the default range and the second page, the AssignmentReminderService alarms
 * (firing one to see its notification), every status filter, and a shorter from date.
 */
package com.alridex.veda.coursework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.assignments.AssignmentActivity;
import com.alridex.veda.services.AssignmentReminderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

/** Menu → Assignment / Project Work lists the class's assignments (assignmentV4) in a date range, by status,
 *  a page at a time, and sets the deadline reminders, which post a notification when they fire. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentTest {

    /**
     * AssignmentSubmitTest also uses this; it returns only once the first page is in the adapter,
     * so row lookups do not run before the load finishes.
     */
    static AssignmentActivity openAssignments(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.menu_assignment_project_work));
        AssignmentActivity assignments = AppRunner.next(AssignmentActivity.class, 10000);
        RecyclerView list = assignments.findViewById(R.id.rv_assignmentlist);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() > 0, 20000);
        return assignments;
    }

    /**
     * Spinner options are indexed 0 All, 1 Not Submitted, 2 Submitted, 3 Re-do, 4 Approved, as the
     * calls in the test show.
     */
    private static void filter(AssignmentActivity assignments, int option, List<String> expected) {
        RecyclerView list = assignments.findViewById(R.id.rv_assignmentlist);
        Screens.select(assignments.findViewById(R.id.filterSpinner), option);
        try {
            AppRunner.waitFor(() -> Screens.titles(list).equals(expected), 10000);
        } catch (AssertionError e) {
            // The timeout is rethrown with the rows actually shown, so a failure shows what the
            // filter produced.
            throw new AssertionError("filter " + option + " shows " + Screens.rows(list), e);
        }
    }

    @Test
    public void listPagesFiltersByStatusAndDateAndRemindsOfDeadlines() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AssignmentActivity assignments = openAssignments(dashboard);
        RecyclerView list = assignments.findViewById(R.id.rv_assignmentlist);

        // the last 30 days, newest first; the second page (from the 11th) loads when the list's end shows
        assertEquals(Utilities.formatToClientDate(Screens.day(-30)), ((TextView) assignments.findViewById(R.id.fromDateTV)).getText().toString());
        assertEquals(Utilities.formatToClientDate(Screens.day(0)), ((TextView) assignments.findViewById(R.id.toDateTV)).getText().toString());
        List<String> all = Arrays.asList("Plant cell diagram", "Algebra worksheet", "Book report", "Poem recitation",
                "Community map", "Typing practice", "Water cycle model", "Geometry project", "Grammar exercise",
                "Healthy diet chart", "Letter writing", "Festival essay");
        try {
            // All twelve titles in order can only appear once the second page has been added after
            // the first.
            AppRunner.waitFor(() -> Screens.titles(list).equals(all), 20000);
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + Screens.rows(list), e);
        }
        List<Screens.Row> rows = Screens.rows(list);
        assertEquals("Not-Submitted", rows.get(0).status);
        assertEquals("Submitted", rows.get(2).status);
        assertEquals("Approved", rows.get(3).status);
        assertEquals("Re-do", rows.get(4).status);
        assertEquals("Remarks: Add the legend and the north arrow.", rows.get(4).remarks);
        assertEquals("Science | Group Everest", rows.get(6).subject);

        // reminders of the open ones: the day before the deadline and the day after it
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = Screens.alarmsFor(assignments, AssignmentReminderService.class);
        // Seven reminder alarms target AssignmentReminderService for the open assignments.
        assertEquals(7, scheduled.size());
        // Science is due in five days, so its day-before reminder is at midnight four days from
        // now in the device's time zone; the alarm is picked by that exact trigger time.
        long dayBeforeScience = LocalDate.now().plusDays(4).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ShadowAlarmManager.ScheduledAlarm reminder = scheduled.stream()
                .filter(a -> a.triggerAtTime == dayBeforeScience).findFirst().get();
        // Firing the alarm delivers its intent, and the service posts the notification read below.
        Screens.fire(reminder, assignments);
        Notification posted = shadowOf((NotificationManager) assignments.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification title is the deadline day, and its text names the subject.
        assertEquals(Screens.day(5), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pending Assignment for Science", posted.extras.getString(Notification.EXTRA_TEXT));

        // by status: Submitted, Re-do, Approved, Not Submitted, All
        filter(assignments, 2, Arrays.asList("Book report"));
        filter(assignments, 3, Arrays.asList("Community map"));
        filter(assignments, 4, Arrays.asList("Poem recitation"));
        // Not Submitted covers both the assignments past their deadline and the one with nothing
        // to hand in.
        filter(assignments, 1, Arrays.asList("Plant cell diagram", "Algebra worksheet", "Typing practice",
                "Water cycle model", "Geometry project", "Grammar exercise", "Healthy diet chart", "Letter writing",
                "Festival essay"));
        // Going back to All must bring back all twelve titles.
        filter(assignments, 0, all);

        // a shorter range: from a week ago
        assignments.findViewById(R.id.fromDateFL).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate weekAgo = LocalDate.now().minusDays(7);
        // DatePicker counts months from zero, so one is subtracted from the java.time month.
        picker.updateDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the five newest assignments fall within the last week.
        AppRunner.waitFor(() -> Screens.titles(list).equals(Arrays.asList("Plant cell diagram", "Algebra worksheet",
                "Book report", "Poem recitation", "Community map")), 10000);
        assertEquals(Utilities.formatToClientDate(weekAgo.toString()),
                ((TextView) assignments.findViewById(R.id.fromDateTV)).getText().toString());
        // The empty-list placeholder stays hidden while there are rows.
        assertFalse(assignments.findViewById(R.id.no_data_placeholder).isShown());
        assertTrue(list.isShown());
    }
}
