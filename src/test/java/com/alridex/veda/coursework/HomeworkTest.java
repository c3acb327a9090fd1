/*
 * Robolectric tests that reach the homework screen through the dashboard menu after logging in,
 * then pick day tabs and months and read what the pager's current list shows. Day tabs carry the
 * two-digit day of the month, so selectDay formats the date to find its tab. It then scrolls that
 * list row by row to collect every text, because only rows in view exist as child views. The
 * reminder checks set the exact-alarm permission before the screen opens, read back the reminder
 * receiver's alarms in time order, and fire one by hand to inspect the notification it posts.
 */
package com.alridex.veda.coursework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Homework;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.services.HomeworkReminderServices;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Menu → Homework shows the class's homework of the month (homeworkV3), opens its images and PDFs, and
 *  sets the homework reminders, which post a notification when they fire. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * This waits only for the tabs to appear, and selectDay runs pending work again after a tab is
     * selected so the page's list can fill.
     */
    private static Homework openHomework() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.homework));
        Homework homework = AppRunner.next(Homework.class, 10000);
        TabLayout tabs = homework.findViewById(R.id.homeworkTabs);
        AppRunner.waitFor(() -> tabs.getTabCount() > 0, 20000);
        return homework;
    }

    /** Selects the day's tab and returns the texts its homework list shows, scrolling through it. */
    private static List<String> selectDay(Homework homework, LocalDate day) {
        TabLayout tabs = homework.findViewById(R.id.homeworkTabs);
        // Tab texts are zero-padded days, so the 5th is matched as 05 and the 15th as 15.
        String dd = String.format("%02d", day.getDayOfMonth());
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (dd.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                AppRunner.run(500);
                ListView list = currentList(homework);
                List<String> texts = new ArrayList<>();
                // Selecting each row in turn scrolls it into view. Texts are merged without
                // duplicates in the order first met, so a row seen in two passes counts once.
                for (int row = 0; row < list.getAdapter().getCount(); row++) {
                    list.setSelection(row);
                    AppRunner.run(100);
                    for (String t : Screens.textsOf(list)) if (!texts.contains(t)) texts.add(t);
                }
                // Scrolling back to the top lets later lookups by text, such as the clickable
                // Fractions row, find the first rows laid out.
                list.setSelection(0);
                AppRunner.run(100);
                return texts;
            }
        throw new AssertionError("no tab " + dd);
    }

    /** The homework list of the page the pager shows. */
    private static ListView currentList(Homework homework) {
        ViewPager pager = homework.findViewById(R.id.homeworkViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager also keeps neighbouring pages as children, so the shown page is taken to
            // be the one whose left edge equals the pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(R.id.homeworkListView);
        }
        throw new AssertionError("no current page");
    }


    private static void chooseMonth(Homework homework, LocalDate day) {
        String month = day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        AppRunner.run(300);
        homework.findViewById(R.id.monthBtn).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Popup positions are month numbers minus one, so April, month 4, is item 3. The assertion
        // below confirms the button then shows that month's name.
        popup.performItemClick(day.getMonthValue() - 1);
        assertEquals(month, ((TextView) homework.findViewById(R.id.monthBtn)).getText().toString());
    }

    @Test
    public void monthsHomeworkOpensImagesAndPdfsAndRemindsBeforeTheDeadline() {
        // The permission is set before the screen opens, since opening decides whether reminders
        // are scheduled or the permission is asked for, as the last test shows.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Homework homework = openHomework();
        LocalDate today = LocalDate.now();

        assertEquals(today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                ((TextView) homework.findViewById(R.id.monthBtn)).getText().toString());
        assertEquals("Class: 8 - A", ((TextView) homework.findViewById(R.id.tvGradeSection)).getText().toString());
        List<String> texts = selectDay(homework, today);
        assertTrue(texts.toString(), texts.contains("Fractions"));
        assertTrue(texts.contains("Exercise 3.2, questions 1 to 10."));
        assertTrue(texts.contains("Total points: 10"));
        // a homework without a title shows its text as the title
        assertTrue(texts.contains("Read chapter 4 and answer the questions at its end."));
        // The assertion message marks Decimals as another section's homework, so its absence shows
        // the list holds only the student's section.
        assertFalse("another section's homework", texts.contains("Decimals"));

        // the images open full screen, the PDF in the viewer
        Screens.clickable(Screens.text(homework, "Fractions")).performClick();
        HomeworkFullImage images = AppRunner.next(HomeworkFullImage.class, 5000);
        assertEquals("1/2", ((TextView) images.findViewById(R.id.tv_counter)).getText().toString());
        assertEquals(2, ((ViewPager) images.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(images.getIntent().getStringArrayListExtra("PhotosOfHomework").get(1)
                .endsWith("/school/files/hw-fractions-2.jpg"));

        // The PDF homework is the second row, and selecting it brings it into view before its text
        // is looked up and clicked.
        currentList(homework).setSelection(1);
        AppRunner.run(100);
        Screens.clickable(Screens.text(homework, "Read chapter 4 and answer the questions at its end.")).performClick();
        ViewPDF pdf = AppRunner.next(ViewPDF.class, 5000);
        assertTrue(shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("url=https://www.school-app.example/school/files/hw-science-ch4.pdf"));

        // the Mathematics homework is due in 10 days: reminders a week, three days and a day before, at 18:00
        AlarmManager alarms = (AlarmManager) homework.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = Screens.alarmsFor(homework, HomeworkReminderServices.class);
        // A deadline ten days out with reminders a week, three days and a day before gives alarms
        // on days 3, 7 and 9 from today, so the earliest is day 3.
        assertEquals(3, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm first = scheduled.get(0);
        // The trigger time must match 18:00 local time on day 3, within a tolerance of 60000 ms,
        // which is one minute.
        assertEquals(LocalDate.now().plusDays(3).atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                first.triggerAtTime, 60000);
        // The alarm is fired by calling its manifest-registered receiver directly, and then
        // pending work is run so the notification is posted.
        Screens.fire(first, homework);
        NotificationManager notifications = (NotificationManager) homework.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // The notification title is the deadline date in yyyy-MM-dd form, ten days ahead, and its
        // text names the subject.
        assertEquals(Screens.day(10), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pending homework for Mathematics", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void otherMonthsShowTheirHomeworkOrThePlaceholder() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Homework homework = openHomework();
        // Forty days back always lands in an earlier month, since no month has more than 31 days.
        LocalDate earlier = LocalDate.now().minusDays(40);

        chooseMonth(homework, earlier);
        TabLayout tabs = homework.findViewById(R.id.homeworkTabs);
        String dd = String.format("%02d", earlier.getDayOfMonth());
        // Choosing a month replaces the tabs, so the test waits until the last tab carries the
        // chosen day before it selects that day.
        AppRunner.waitFor(() -> tabs.getTabCount() > 0 && dd.contentEquals(tabs.getTabAt(tabs.getTabCount() - 1).getText()), 10000);
        List<String> texts = selectDay(homework, earlier);
        assertTrue(texts.toString(), texts.contains("Map work"));
        assertTrue(texts.contains("Not Done"));
        assertFalse(texts.contains("Fractions"));

        // A hundred days back is a month whose list shows the No Homework placeholder and hides
        // the pager layout.
        chooseMonth(homework, LocalDate.now().minusDays(100));
        AppRunner.waitFor(() -> homework.findViewById(R.id.relativeNoDataRl).isShown(), 10000);
        assertTrue(AppRunner.visibleTexts(homework).contains("No Homework"));
        assertFalse(homework.findViewById(R.id.viewPagerLayout).isShown());
    }

    @Test
    public void withoutExactAlarmsTheAppAsksForThePermission() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Homework homework = openHomework();
        // The settings request is read from the application's started activities because it is
        // started while the screen opens, before any test action.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());
        assertEquals("package:" + homework.getPackageName(), asked.getDataString());
        AlarmManager alarms = (AlarmManager) homework.getSystemService(Context.ALARM_SERVICE);
        assertTrue(Screens.alarmsFor(homework, HomeworkReminderServices.class).isEmpty());
    }
}
