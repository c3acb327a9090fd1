/*
 * Follows a logged-in student through the course plans and the Montessori day and week reports. A
 * course plan row opens CourseDetailActivity, whose lesson plan link reopens CoursePlanActivity
 * with lessons, and a lesson's detail lists its files. Day reports show in the Menu only once the
 * profile has set "montessoriDayReport" to "1"; a report row opens DayReportWebActivity, and the
 * filter spinner switches the list to week reports. Around every test a Robolectric system
 * property is set and then restored.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.courseplan.CourseDetailActivity;
import com.alridex.veda.courseplan.CoursePlanActivity;
import com.alridex.veda.day_report.DayReportActivity;
import com.alridex.veda.day_report.DayReportWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

/** Course plans and their lesson plans; the Montessori day and week reports. */
@RunWith(RobolectricTestRunner.class)
public class PlansAndDayReportsTest {
    /**
     * Holds the property's value from before the test, or null when it was unset, so the method
     * after the test can put it back.
     */
    private String realSpinnerSelection;

    /** A selection made on a Spinner is reported once, on its next layout, as on a phone (Robolectric's default reports
     *  it at once as well, and the report screen would then fetch the week reports twice into one list). */
    @Before
    public void reportSpinnerSelectionOnce() {
        // setProperty returns the previous value, which is kept for the restore.
        realSpinnerSelection = System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void restoreSpinnerSelection() {
        // An unset property is cleared rather than set to a value, so later tests see
        // Robolectric's default again.
        if (realSpinnerSelection == null) System.clearProperty("robolectric.useRealSpinnerSelection");
        else System.setProperty("robolectric.useRealSpinnerSelection", realSpinnerSelection);
    }

    @Test
    public void coursePlanOpensItsDetailAndLessonPlans() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, "Course plan");
        CoursePlanActivity plans = AppRunner.next(CoursePlanActivity.class, 10000);
        RecyclerView list = plans.findViewById(R.id.coursePlanRV);
        // Two course plans are expected, and the short run after the wait lets the rows be laid
        // out before their texts are read.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(300);
        assertTrue(AppRunner.visibleTexts(plans).contains("Subjects: Science"));

        // findViewHolderForAdapterPosition returns a holder only for laid-out rows, which the run
        // above made sure of.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayoutLL).performClick();
        CourseDetailActivity course = AppRunner.next(CourseDetailActivity.class, 5000);
        List<String> texts = AppRunner.visibleTexts(course);
        // The list of visible texts doubles as the failure message, showing what the detail screen
        // did show.
        assertTrue(texts.toString(), texts.contains("Code: SCI-8") && texts.contains("Credit: 4"));

        course.findViewById(R.id.lessonPlan).performClick();
        // The lesson plan list is shown by the same activity class as the course plans, now
        // listing lessons.
        CoursePlanActivity lessons = AppRunner.next(CoursePlanActivity.class, 5000);
        RecyclerView lessonList = lessons.findViewById(R.id.coursePlanRV);
        AppRunner.waitFor(() -> lessonList.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(300);
        assertTrue(AppRunner.visibleTexts(lessons).contains("Chapter: Force and Motion"));

        lessonList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parentLayoutLL).performClick();
        CourseDetailActivity lesson = AppRunner.next(CourseDetailActivity.class, 5000);
        AppRunner.run(300);
        RecyclerView files = lesson.findViewById(R.id.recycler_view_lesson_plan);
        // The chosen lesson lists exactly two files.
        assertEquals(2, files.getAdapter().getItemCount());
        assertTrue(AppRunner.visibleTexts(lesson).contains("Force and Motion"));
    }

    @Test
    public void montessoriStudentReadsTheDayAndWeekReports() throws Exception {
        Dashboard dashboard = AppRunner.logIn("anish.thapa", "anish@2024");
        // the Menu lists the day report once the profile has said the student is a Montessori one
        AppRunner.waitFor(() -> androidx.preference.PreferenceManager.getDefaultSharedPreferences(dashboard)
                .getString("montessoriDayReport", "").equals("1"), 10000);
        AppRunner.openMenu(dashboard, "Day report");
        DayReportActivity reports = AppRunner.next(DayReportActivity.class, 10000);
        RecyclerView list = reports.findViewById(R.id.recyclerView);
        // The adapter can still be null before the first reports arrive, hence the null check
        // inside the wait.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20000);
        AppRunner.run(300);
        // At least one listed report carries today's date in ISO form, the form LocalDate.toString
        // gives.
        assertTrue(AppRunner.visibleTexts(reports).contains(LocalDate.now().toString()));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DayReportWebActivity page = AppRunner.next(DayReportWebActivity.class, 5000);
        String link = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The tapped report opens this exact page URL.
        assertEquals("https://www.school-portal.example/school/api/montessoriReport/day/901", link);
        // The page is fetched over HTTP to check it holds the report's text.
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Anish helped a friend tidy the art corner."));
        }

        ((Spinner) reports.findViewById(R.id.filterSpinner)).setSelection(1);
        // After choosing the second filter entry, the list must again hold two rows and show a
        // week label dated seven days before today; the count of two depends on the selection
        // being reported only once.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 2
                && AppRunner.visibleTexts(reports).contains("Week of " + LocalDate.now().minusDays(7)), 20000);
    }

    @Test
    public void dayReportsAreRefusedToOtherStudents() {
        // This student is not a Montessori one, so the screen is started directly instead of
        // through the Menu.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // the Menu shows the item only to Montessori students; a push of type day_report still opens the screen
        DayReportActivity reports = AppRunner.start(DayReportActivity.class, new android.content.Intent(dashboard, DayReportActivity.class));
        // Refusal shows as the no-data layout becoming visible while the data layout stays gone.
        AppRunner.waitFor(() -> reports.findViewById(R.id.noDataLayout).getVisibility() == android.view.View.VISIBLE, 20000);
        assertEquals(android.view.View.GONE, reports.findViewById(R.id.dataLayout).getVisibility());
    }
}
