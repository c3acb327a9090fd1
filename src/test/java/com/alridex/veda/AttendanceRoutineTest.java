/*
 * Robolectric tests that log in as seeded users, open Attendance or Routine from the Dashboard's
 * Menu, and check the tabs, rows and texts those screens show. Expected month names and week
 * ranges are computed from LocalDate.now(), so they follow the day the tests run. Two tests change
 * the backend's data through Backend.set after logging in and before opening the screen, so the
 * screen's first load already sees the change. openDateAttendance holds the shared steps that
 * reach the date-wise list.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Attendance;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Routine;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stub.backend.Backend;

/** Attendance (by subject per month, or the date summary) and the class and exam routines, from the Menu. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceRoutineTest {

    @Test
    public void subjectAttendanceShowsTodayAndOneTabPerMonth() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Attendance");
        Attendance attendance = AppRunner.next(Attendance.class, 10000);
        TabLayout tabs = attendance.findViewById(R.id.tabLayout);
        // Tabs appear only after the network answer, so the test waits until at least one exists.
        AppRunner.waitFor(() -> tabs.getTabCount() > 0, 20000);

        assertEquals("Today", tabs.getTabAt(0).getText().toString());
        // Locale.ENGLISH keeps the full month name and four-digit year independent of the
        // machine's locale.
        String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
        // Tab 1 is the current month, right after Today.
        assertEquals(thisMonth, tabs.getTabAt(1).getText().toString());
        assertEquals("Ram Sharma", ((TextView) attendance.findViewById(R.id.user_name)).getText().toString());

        // the current month: one row per subject of the class routine, Science missed on one day
        ((ViewPager) attendance.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Gives the pager time to lay out the month page before its texts are read.
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(attendance);
        assertTrue(texts.toString(), texts.contains("Science") && texts.contains("Mathematics"));
    }

    @Test
    public void dateAttendanceShowsLastSevenDaysMonthsAndTotal() {
        Attendance attendance = openDateAttendance(AppRunner.logIn("anish.thapa", "anish@2024"));
        RecyclerView list = attendance.findViewById(R.id.recycler_view_attendance);

        List<String> texts = AppRunner.visibleTexts(attendance);
        LocalDate today = LocalDate.now();
        // The week row's label is the date six days back and today joined by " - "; LocalDate's
        // toString gives ISO yyyy-MM-dd.
        assertTrue(texts.toString(), texts.contains(today.minusDays(6) + " - " + today));
        assertTrue(texts.toString(), texts.contains("Today"));
        // Total is the list's last row, so the list is scrolled there before reading the texts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.run(300);
        assertTrue(AppRunner.visibleTexts(attendance).contains("Total"));
    }

    @Test
    public void aWeekWithNoPresentDayShowsZeroPercent() {
        Dashboard dashboard = AppRunner.logIn("anish.thapa", "anish@2024");
        LocalDate today = LocalDate.now();
        // ill all week: absent each day of the last seven, so the week's row has no present day
        Backend.set("attendance/absences/anish.thapa", today.minusDays(6).datesUntil(today.plusDays(1))
                .map(d -> "{\"date\":\"" + d + "\"}").collect(Collectors.joining(",", "[", "]")));
        List<String> texts = AppRunner.visibleTexts(openDateAttendance(dashboard));
        // Seven absences in seven days leave no present day, so the row shows 0.00 %.
        assertTrue(texts.toString(), texts.contains(today.minusDays(6) + " - " + today) && texts.contains("0.00 %"));
    }

    /** Menu → Attendance, once the date-wise list is shown. */
    private static Attendance openDateAttendance(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, "Attendance");
        Attendance attendance = AppRunner.next(Attendance.class, 10000);
        RecyclerView list = attendance.findViewById(R.id.recycler_view_attendance);
        // The list counts as ready once it has an adapter and is visible.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE, 20000);
        AppRunner.run(300);
        return attendance;
    }

    @Test
    public void routineShowsTheClassDaysAndTheExamPapers() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // The first paper of the first exam routine is dated yesterday, which makes it a past
        // paper for the colour check at the end.
        Backend.set("exam_routines/0/detail/0/exam_date", "\"" + LocalDate.now().minusDays(1) + "\"");
        AppRunner.openMenu(dashboard, "Routine");
        Routine routine = AppRunner.next(Routine.class, 10000);
        // The tab layout can be missing until the routine has loaded, so both checks sit inside
        // the wait.
        AppRunner.waitFor(() -> routine.findViewById(R.id.classRoutineTab) != null
                && ((TabLayout) routine.findViewById(R.id.classRoutineTab)).getTabCount() > 0, 20000);

        TabLayout days = routine.findViewById(R.id.classRoutineTab);
        // Six day tabs are expected, starting with Sunday.
        assertEquals(6, days.getTabCount());
        assertEquals("Sunday", days.getTabAt(0).getText().toString());
        AppRunner.run(300);
        List<String> texts = AppRunner.visibleTexts(routine);
        assertTrue(texts.toString(), texts.contains("English") && texts.contains("Ramesh Koirala"));

        // Switches to the exam routine, whose tabs load separately from the class routine's.
        routine.findViewById(R.id.examRoutineTV).performClick();
        AppRunner.waitFor(() -> routine.findViewById(R.id.examRoutineTab) != null
                && ((TabLayout) routine.findViewById(R.id.examRoutineTab)).getTabCount() > 0, 10000);
        TabLayout exams = routine.findViewById(R.id.examRoutineTab);
        assertEquals(2, exams.getTabCount());
        assertEquals("Second Term Examination", exams.getTabAt(0).getText().toString());
        AppRunner.run(300);
        texts = AppRunner.visibleTexts(routine);
        assertTrue(texts.toString(), texts.contains("Class 8 - A") && texts.contains("Mathematics")
                && texts.contains("10:00 AM - 01:00 PM"));

        // A past paper's dark row, recycled for a later paper, is light again.
        ListView papers = routine.findViewById(R.id.examRoutineListView);
        // Row 0 is yesterday's paper, shown with the dark card colour.
        CardView past = (CardView) papers.getChildAt(0);
        int dark = routine.getColor(R.color.card_dark);
        assertEquals(dark, past.getCardBackgroundColor().getDefaultColor());
        // Passing row 0's view as convertView makes the adapter rebind it to position 1; the
        // background must be set again, not left dark from its earlier use.
        CardView reused = (CardView) papers.getAdapter().getView(1, past, papers);
        assertNotEquals(dark, reused.getCardBackgroundColor().getDefaultColor());
    }
}
