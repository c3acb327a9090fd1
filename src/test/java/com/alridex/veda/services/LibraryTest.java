/*
 * Checks the library screens for a logged-in student. The newer screen's counters and lists are
 * read first, then return reminders are found among the AlarmManager alarms aimed at
 * LibraryBookReminderService. The catalogue search drives a SearchView and watches the adapter
 * count, then opens a book's bottom sheet. Each test waits on visible texts or counts, because the
 * data arrives asynchronously.
 */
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
import com.alridex.veda.activities.Library;
import com.alridex.veda.search_books.LibraryActivity;
import com.alridex.veda.search_books.SearchBooksActivity;
import com.alridex.veda.search_books.fragments.BookDetailBottomSheetFragment;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The library's borrowed books, history, fines and return reminders; the catalogue search. */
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
        // The fine is one overdue book at 5 a day for six days: 6 × 5 = 30.
        assertEquals("30", ((TextView) library.findViewById(R.id.tv_fine_amt_counter)).getText().toString());
        assertTrue(texts.contains("Charlotte's Web"));
        // The returned book is absent here, since this screen lists only books still out.
        assertFalse(texts.contains("A Brief History of Time"));
        // a reminder only for the book still due: 07:00 on the day before its return date
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsFor(LibraryBookReminderService.class);
        // Only the book not yet overdue gets a reminder, so exactly one alarm is expected.
        assertEquals(1, alarms.size());
        Intent reminder = shadowOf(alarms.get(0).operation).getSavedIntent();
        // The reminder intent's date extra carries text ending in the book's title.
        assertTrue(reminder.getStringExtra("date").endsWith("Muna Madan"));
        // The trigger is 07:00 local time ten days from today, built with the same zone the device
        // clock uses.
        long at = LocalDate.now().plusDays(10).atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(at, alarms.get(0).triggerAtTime);
    }

    @Test
    public void catalogueSearchPagesThroughMatchesAndShowsABooksAvailability() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.library));
        LibraryActivity library = AppRunner.next(LibraryActivity.class, 10000);
        library.findViewById(R.id.btn_search).performClick();
        SearchBooksActivity search = AppRunner.next(SearchBooksActivity.class, 10000);
        SearchView searchView = search.findViewById(R.id.search_view);
        RecyclerView list = search.findViewById(R.id.recyclerView);

        // every book of the catalogue has an "a" in its name or author: 13 books, two pages of the backend
        searchView.setQuery("a", true);
        // Reaching 13 items shows the second backend page was appended to the first.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 13, 20000);

        // Muna Madan's one copy is lent out
        searchView.setQuery("muna", true);
        // The row must also be bound before its views are read.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null, 20000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Muna Madan", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // Gives the bottom sheet time to attach before the fragment scan.
        AppRunner.run(500);
        BookDetailBottomSheetFragment sheet = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments())
            if (f instanceof BookDetailBottomSheetFragment) sheet = (BookDetailBottomSheetFragment) f;
        // Looks up one view in the sheet's dialog, then searches its whole window from the root.
        View detail = sheet.getDialog().findViewById(R.id.tv_book_name).getRootView();
        assertEquals("Muna Madan", ((TextView) detail.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("Laxmi Prasad Devkota", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        // The only copy is lent out, so the status reads book_not_available.
        assertEquals(search.getString(R.string.book_not_available), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        // nothing found: the screen says so
        searchView.setQuery("zzzz", true);
        // An empty result shows the not-found layout instead of rows.
        AppRunner.waitFor(() -> search.findViewById(R.id.ll_book_not_found).getVisibility() == View.VISIBLE, 20000);
    }

    /** The older library screen, started with no extras by a logged-in student. */
    @Test
    public void olderLibraryScreenListsBooksAndSchedulesReminders() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        // Starts the older screen with null extras, relying on the login alone.
        Library library = AppRunner.start(Library.class, null);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(library).contains("Muna Madan"), 20000);
        List<String> texts = AppRunner.visibleTexts(library);
        assertTrue(texts.contains("Charlotte's Web"));
        // Unlike the newer screen, this one also lists the returned book.
        assertTrue(texts.contains("A Brief History of Time"));
        assertEquals(1, alarmsFor(LibraryBookReminderService.class).size());
    }

    /**
     * Keeps the scheduled alarms whose saved intent targets receiver by class name. Alarms with no
     * explicit component are skipped.
     */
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
