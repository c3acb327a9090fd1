/*
 * Drives the dashboard's Calendar tab in Robolectric against the stub backend and checks what its
 * lists show against expectations built straight from the backend's state JSON, not from the app's
 * code. Each test seeds the backend inside the lambda given to startApp or logIn, so the extra
 * Class 8 category is present from the first load. events waits until a child fragment's list
 * holds more than its month header. entries and adRows derive the expected AD rows. bs converts AD
 * dates to Bikram Sambat through the backend's month-length table, and devanagari renders its
 * numbers. The category popup is reached by clicking the overflow button and then reading the
 * fragment's private popupMenu field.
 */
package com.alridex.veda.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.view.menu.MenuBuilder;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.fragment.calendar.CalendarFragment;
import com.alridex.veda.fragment.calendar.EnglishCalendarFragment;
import com.alridex.veda.fragment.calendar.NepaliCalendarFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stub.backend.Backend;

/** The Calendar tab: the AD month and the BS month (the toggle), the category filter, guest and student. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * One event dated today, so it falls in the current month on whatever day the tests run.
     * LocalDate.toString gives zero-padded yyyy-MM-dd, the same form entries() reads back with
     * LocalDate.parse.
     */
    private static final String CLASS_8_CATEGORY = "{\"category\":\"Class 8\",\"color\":\"#8E24AA\",\"classes\":[\"8\"],"
            + "\"detail\":[{\"start_date\":\"" + LocalDate.now() + "\",\"message\":\"Class 8 science quiz\"}]}";

    /** The tab's current child (AD or BS) once its list shows the events. */
    private static <T extends Fragment> RecyclerView events(Dashboard dashboard, Class<T> type) {
        Screens.selectTab(dashboard, 2);
        CalendarFragment tab = Screens.fragment(dashboard, CalendarFragment.class);
        // A one-slot array lets the polling lambda hand its result out, because a lambda cannot
        // assign a local variable.
        RecyclerView[] found = new RecyclerView[1];
        AppRunner.waitFor(() -> {
            // Every child fragment is scanned on each poll. Children without a view are skipped,
            // and if several match, the last one wins.
            for (Fragment f : tab.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f.getView().findViewById(R.id.calendar_recycler_view);
            // Row 0 is the month header, so a count of 1 means no events are bound yet. A month
            // with no events for the category would never pass this and would time out after 40
            // seconds.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 1;
        }, 40000);
        // Extra run time after the condition holds, so the remaining rows are bound before the
        // caller reads them.
        AppRunner.run(300);
        return found[0];
    }

    /** The event rows under the month (row 0 is the month itself): day, week day, event. */
    private static List<List<String>> rows(RecyclerView list) {
        // Copied into an ArrayList first. subList is then a view of that copy that drops the
        // header row.
        List<List<String>> rows = new ArrayList<>(Screens.rowTexts(list));
        return rows.subList(1, rows.size());
    }

    /** The school calendar's entries of a category, as the data file holds them: {date, message}. */
    private static List<String[]> entries(String category) {
        List<String[]> entries = new ArrayList<>();
        // State is re-read on every call, so values set in a test's setup lambda are included.
        // Categories sharing a name are merged into one list.
        for (JsonElement c : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("calendar"))
            if (c.getAsJsonObject().get("category").getAsString().equals(category))
                for (JsonElement d : c.getAsJsonObject().getAsJsonArray("detail"))
                    entries.add(new String[]{d.getAsJsonObject().get("start_date").getAsString(),
                            d.getAsJsonObject().get("message").getAsString()});
        // Zero-padded ISO date strings compare in calendar order, so a plain string sort gives
        // chronological rows.
        entries.sort((a, b) -> a[0].compareTo(b[0]));
        return entries;
    }

    /** The AD rows expected for this month: the category's entries in it. */
    private static List<List<String>> adRows(String category) {
        LocalDate today = LocalDate.now();
        List<List<String>> rows = new ArrayList<>();
        for (String[] e : entries(category)) {
            LocalDate d = LocalDate.parse(e[0]);
            // Both year and month must match, so the same month of another year is excluded.
            // Example: an entry on the 5th of this month that falls on a Monday becomes ["05",
            // "Mon", message].
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth())
                rows.add(Arrays.asList(d.format(DateTimeFormatter.ofPattern("dd")),
                        d.format(DateTimeFormatter.ofPattern("EEE", Locale.ENGLISH)), e[1]));
        }
        return rows;
    }

    /** Opens the overflow menu of the tab's current child (AD or BS) and returns its popup of categories. */
    private static PopupMenu categoryMenu(Dashboard dashboard) {
        // Uses the first child that has a view. The click creates and shows the popup, and only
        // then is the field read.
        for (Fragment f : Screens.fragment(dashboard, CalendarFragment.class).getChildFragmentManager().getFragments()) {
            if (f.getView() == null) continue;
            f.getView().findViewById(R.id.overflow_menu).performClick();
            try {
                // getDeclaredField looks only at the fragment's own class, not its superclasses. A
                // missing field ends the test through the AssertionError below.
                java.lang.reflect.Field field = f.getClass().getDeclaredField("popupMenu");
                field.setAccessible(true);
                return (PopupMenu) field.get(f);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no calendar shown");
    }

    private static List<String> categories(PopupMenu popup) {
        List<String> names = new ArrayList<>();
        // Titles in menu order, which the tests compare as ordered lists.
        for (int i = 0; i < popup.getMenu().size(); i++) names.add(popup.getMenu().getItem(i).getTitle().toString());
        return names;
    }

    /**
     * Finds the item by its exact title. performItemAction with flags 0 runs the item's action as
     * a tap would. An unknown name fails and lists the titles that do exist.
     */
    private static void pickCategory(PopupMenu popup, String category) {
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(category)) {
                ((MenuBuilder) popup.getMenu()).performItemAction(item, 0);
                AppRunner.run(500);
                return;
            }
        }
        throw new AssertionError("no category " + category + " in " + categories(popup));
    }

    @Test
    public void guestSeesTheMonthInAdFiltersByCategoryAndTogglesToBs() {
        // Seeding the category before start means the first calendar read already contains it.
        Dashboard dashboard = Screens.startApp(() -> Backend.set("calendar/3", CLASS_8_CATEGORY));
        RecyclerView list = events(dashboard, EnglishCalendarFragment.class);
        LocalDate today = LocalDate.now();
        // The header of the AD list is the full English month name and year of today.
        assertEquals(today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)),
                ((TextView) Screens.row(list, 0).findViewById(R.id.title)).getText().toString());
        // General is the category shown before any choice.
        assertEquals(adRows("General"), rows(list));

        // the other categories of the public calendar (not the one for class 8 only)
        PopupMenu categories = categoryMenu(dashboard);
        // Class 8 is absent from a guest's menu even though the backend serves it.
        assertEquals(Arrays.asList("General", "Exams", "Holidays"), categories(categories));
        pickCategory(categories, "Holidays");
        assertEquals(adRows("Holidays"), rows(list));

        // BS: today's Bikram Sambat month, its events with the BS day in Devanagari digits
        dashboard.findViewById(R.id.bs).performClick();
        // Clicking the BS toggle swaps the child, so the wait targets NepaliCalendarFragment.
        RecyclerView bs = events(dashboard, NepaliCalendarFragment.class);
        // now holds {BS year, month index with 0 = Baisakh, day of month} for today.
        int[] now = bs(today);
        TextView title = Screens.row(bs, 0).findViewById(R.id.month_name);
        // The header is the month name followed by the BS year in Devanagari digits.
        assertEquals(MONTHS[now[1]] + " " + devanagari(now[0]), title.getText().toString());
        // Each BS month spans two AD months. Index 0, Baisakh, is shown as Apr/May.
        String[] adMonths = {"Apr/May", "May/Jun", "Jun/Jul", "Jul/Aug", "Aug/Sep", "Sep/Oct", "Oct/Nov", "Nov/Dec",
                "Dec/Jan", "Jan/Feb", "Feb/Mar", "Mar/Apr"};
        // Going back now[2] - 1 days reaches BS day 1 of the month. Example: on BS day 10, going
        // back 9 days gives the AD date whose year the header shows.
        assertEquals(" - " + adMonths[now[1]] + " " + today.minusDays(now[2] - 1).getYear(),
                ((TextView) Screens.row(bs, 0).findViewById(R.id.english_month_name)).getText().toString());
        // Each General entry is converted to BS and kept only if it falls in today's BS year and
        // month.
        List<List<String>> expected = new ArrayList<>();
        for (String[] e : entries("General")) {
            LocalDate d = LocalDate.parse(e[0]);
            int[] b = bs(d);
            if (b[0] == now[0] && b[1] == now[1])
                expected.add(Arrays.asList(devanagari(b[2]), WEEK_DAYS[d.getDayOfWeek().getValue() % 7], e[1]));
        }
        // Guards against a vacuous pass, since an empty expected list would also equal an empty
        // list on screen.
        assertFalse(expected.isEmpty());
        assertEquals(expected, rows(bs));
        // After the BS month is shown, the table response is found stored in default preferences
        // under this key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).contains("nepali_calendar_response"));

        // the month grid puts today under its week day; tapping a day lists that day's events only
        ViewPager pager = Screens.row(bs, 0).findViewById(R.id.viewPager);
        // The grid is the recycler of the pager's current page fragment, which is this month's
        // page.
        RecyclerView grid = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())
                .getView().findViewById(R.id.recycler_view);
        View todayCell = null;
        // The loop starts at position 7, so positions 0 to 6 are never checked as days. i % 7
        // gives the column of each cell.
        for (int i = 7; i < grid.getAdapter().getItemCount(); i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (devanagari(now[2]).equals(((TextView) cell.findViewById(R.id.day)).getText().toString())) {
                // getValue runs Monday = 1 to Sunday = 7, so % 7 puts Sunday in column 0.
                // WEEK_DAYS uses the same indexing.
                assertEquals(today.getDayOfWeek().getValue() % 7, i % 7);
                todayCell = cell;
            }
        }
        // Tapping the day narrows the list to that day's events.
        todayCell.findViewById(R.id.day).performClick();
        AppRunner.run(300);
        List<List<String>> todays = new ArrayList<>();
        // Expected rows for today are those whose Devanagari day matches today's BS day.
        for (List<String> row : expected) if (row.get(0).equals(devanagari(now[2]))) todays.add(row);
        assertEquals(todays, rows(bs));

        // and back to AD
        dashboard.findViewById(R.id.ad).performClick();
        // Waits until the AD child shows its events again after switching back.
        events(dashboard, EnglishCalendarFragment.class);
    }

    @Test
    public void studentSeesTheClassCategoryAndAnInvalidLoginIsLoggedOut() {
        // Same seeding as the guest test, but through a student login.
        Dashboard dashboard = Screens.logIn("ram.sharma", "ram@2024", () -> Backend.set("calendar/3", CLASS_8_CATEGORY));
        events(dashboard, EnglishCalendarFragment.class);
        PopupMenu categories = categoryMenu(dashboard);
        // For this student the Class 8 category is offered after the three public ones.
        assertEquals(Arrays.asList("General", "Exams", "Holidays", "Class 8"), categories(categories));
        pickCategory(categories, "Class 8");
        // Waits again, so the rows are read after the category change has been applied.
        RecyclerView list = events(dashboard, EnglishCalendarFragment.class);
        assertEquals(adRows("Class 8"), rows(list));

        // the school disables the account: the next read of the calendar answers no list, and the app logs out
        Backend.set("students/username=ram.sharma/disabled", "true");
        // The refresh is triggered on the AD child only, which is the one currently shown.
        CalendarFragment tab = Screens.fragment(dashboard, CalendarFragment.class);
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (f instanceof EnglishCalendarFragment) pullToRefresh(f.getView().findViewById(R.id.swipeRefreshLayout));
        // Polls until the latest dialog is showing and its message view holds exactly this text.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "You'll be logged out.".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString()), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The per-user flag is the key "loggedIn" plus the username. It reads false both when it
        // is cleared and when it is removed.
        AppRunner.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(dashboard)
                .getBoolean("loggedInram.sharma", false), 10000);
    }

    /**
     * Calls the layout's private listener directly, so the refresh runs without a swipe gesture.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ------------------------------------------------------------ BS dates from the backend's month table

    private static final String[] MONTHS = {"बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज", "कार्तिक", "मंसिर",
            "पुष", "माघ", "फागुन", "चैत"};
    /**
     * Indexed by getDayOfWeek().getValue() % 7, so Sunday (7) maps to entry 0 and Monday (1) to
     * entry 1.
     */
    private static final String[] WEEK_DAYS = {"आइतबार", "सोमबार", "मंगलबार", "बुधबार", "बिहीबार", "शुक्रबार", "शनिबार"};

    /** {year, month (0 = Baisakh), day} of an AD date, counted through the table the backend serves. */
    private static int[] bs(LocalDate date) {
        // first_baisakh_ad is the AD date of BS day 1 of first_year. Each element of months lists
        // the 12 month lengths of one BS year.
        JsonObject cal = JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonObject("nepali_calendar");
        LocalDate day = LocalDate.parse(cal.get("first_baisakh_ad").getAsString());
        int year = cal.get("first_year").getAsInt();
        for (JsonElement months : cal.getAsJsonArray("months")) {
            JsonArray m = months.getAsJsonArray();
            // Walks forward month by month. day is always the AD date on which month i begins.
            for (int i = 0; i < 12; i++) {
                LocalDate next = day.plusDays(m.get(i).getAsInt());
                // The first month whose end lies after the date contains it. The day is the offset
                // from that month's start plus 1, so a month starting on day X holding X + 4 gives
                // day 5.
                if (date.isBefore(next)) return new int[]{year, i, (int) (date.toEpochDay() - day.toEpochDay()) + 1};
                day = next;
            }
            // The next row of lengths belongs to the next BS year.
            year++;
        }
        // Reached only when the date is on or after the end of the last month in the table.
        throw new AssertionError(date + " is after the table");
    }

    private static String devanagari(int n) {
        StringBuilder s = new StringBuilder();
        // The Devanagari digits are contiguous from '०', so each decimal digit is offset from it.
        // Example: 25 becomes "२५".
        for (char c : String.valueOf(n).toCharArray()) s.append((char) ('०' + (c - '0')));
        return s.toString();
    }
}
