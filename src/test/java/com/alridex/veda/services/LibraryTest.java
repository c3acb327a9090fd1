package com.alridex.veda.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.search_books.LibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** F1, F2, U4: the library's borrowed books, history, fines and return reminders; the catalogue search. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void borrowedBooksShowCountersFinesAndScheduleReturnReminders() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.library));
        LibraryActivity library = AppRunner.next(LibraryActivity.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(library).contains("Muna Madan"), 20000);
        List<String> texts = AppRunner.visibleTexts(library);
        System.out.println(texts);
        // two books out (one six days overdue at 5 a day), one returned (in the history only)
        assertEquals("2", ((TextView) library.findViewById(R.id.tv_books_borrowed_counter)).getText().toString());
        assertEquals("1", ((TextView) library.findViewById(R.id.tv_overdue_counter)).getText().toString());
        assertEquals("30", ((TextView) library.findViewById(R.id.tv_fine_amt_counter)).getText().toString());
        assertTrue(texts.contains("Charlotte's Web"));
        assertFalse(texts.contains("A Brief History of Time"));
        // a reminder only for the book still due: 07:00 on the day before its return date
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsFor(LibraryBookReminderService.class);
        assertEquals(1, alarms.size());
        Intent reminder = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertTrue(reminder.getStringExtra("date").endsWith("Muna Madan"));
        long at = LocalDate.now().plusDays(10).atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(at, alarms.get(0).triggerAtTime);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName())) out.add(a);
        }
        return out;
    }
}
