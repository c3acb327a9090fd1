/*
 * Drives the dashboard's Menu tab in Robolectric. A guest with two features restricted by the
 * backend is compared with a logged-in student who sees every item. names reads the item titles in
 * display order and skips the footer row. lastStarted drains Robolectric's queue of
 * started-activity intents and keeps the newest, so calling it before a tap discards earlier
 * starts and the next call sees only what the tap launched. The header's avatar and options popups
 * are read back as the application's latest popup window.
 */
package com.alridex.veda.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.About;
import com.alridex.veda.activities.ChangePassword;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Events;
import com.alridex.veda.activities.Homework;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.fragment.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Backend;

/** The Menu tab: its items, the restricted ones left out, login-gated items, search, footer and header popups. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The full item list in display order, as a student with no restricted features sees it.
     */
    private static final List<String> ALL = Arrays.asList("Account", "Eatery", "Online class", "MCQ",
            "Assignment / Project Work", "Attendance", "Homework", "Report card", "Routine", "Notes", "Events",
            "Gallery", "Library", "Student club", "Downloads", "Video", "Blog", "Leave note", "Complaint",
            "Appreciation", "Documents", "Records", "Course plan", "Live route", "Bus route", "Profile", "Settings");

    private static RecyclerView menu(Dashboard dashboard) {
        // Selects the Menu tab (position 3) before looking up the Menu fragment's list.
        Screens.selectTab(dashboard, 3);
        return Screens.fragment(dashboard, Menu.class).getView().findViewById(R.id.rvMenu);
    }

    /** The item names the menu shows, in order (the footer row has none). */
    private static List<String> names(RecyclerView menu) {
        List<String> names = new ArrayList<>();
        // The mapper returns null for rows without a name view, such as the footer, and those
        // nulls are dropped.
        for (String name : Screens.readRows(menu, row -> row.findViewById(R.id.tvMenuName) == null ? null
                : ((TextView) row.findViewById(R.id.tvMenuName)).getText().toString()))
            if (name != null) names.add(name);
        return names;
    }

    private static Intent lastStarted() {
        Intent last = null;
        // Each getNextStartedActivity call removes one intent. The loop keeps the last one and
        // returns null when nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private static void tap(RecyclerView menu, String name) {
        // The click goes to the row's cvMain view, not to the row itself.
        Screens.rowWith(menu, name).findViewById(R.id.cvMain).performClick();
    }

    @Test
    public void guestMenuLeavesOutRestrictedItemsSearchesAndShowsTheFooter() {
        // The restricted keys library and video hide the Library and Video items.
        Dashboard dashboard = Screens.startApp(() -> Backend.set("school/restricted_features", "[\"library\",\"video\"]"));
        RecyclerView menu = menu(dashboard);
        List<String> expected = new ArrayList<>(ALL);
        expected.removeAll(Arrays.asList("Library", "Video"));
        assertEquals(expected, names(menu));
        assertEquals("Log in", ((TextView) dashboard.findViewById(R.id.menu_loginBtn)).getText().toString());
        // Clears intents queued during start-up, so the next check sees only what the tap started.
        lastStarted();

        // a guest is sent to LogIn by the items that need a login, not by the others
        tap(menu, "Homework");
        assertEquals(LogIn.class.getName(), lastStarted().getComponent().getClassName());
        tap(menu, "Events");
        assertEquals(Events.class.getName(), lastStarted().getComponent().getClassName());
        dashboard.findViewById(R.id.menu_loginBtn).performClick();
        assertEquals(LogIn.class.getName(), lastStarted().getComponent().getClassName());

        // the search box keeps the items whose name holds the text, in any case; clearing it brings all back
        TextView search = dashboard.findViewById(R.id.searchBar);
        // "ROU" matches regardless of case, and the surviving items keep their menu order.
        search.setText("ROU");
        AppRunner.run(100);
        assertEquals(Arrays.asList("Routine", "Live route", "Bus route"), names(menu));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.searchClearButton).getVisibility());
        // Library matches nothing because the restricted item is not among the items being
        // searched.
        search.setText("library");
        AppRunner.run(100);
        assertEquals(Arrays.asList(), names(menu));
        // Clearing restores the full, unrestricted-only list.
        dashboard.findViewById(R.id.searchClearButton).performClick();
        AppRunner.run(100);
        assertEquals(expected, names(menu));

        // the footer: the school's name and address, its social links and About us
        View footer = Screens.row(menu, menu.getAdapter().getItemCount() - 1);
        assertEquals(Arrays.asList("St. Joseph's Higher Secondary School", "Gyaneshwor, Kathmandu, Nepal"),
                Screens.texts(footer));
        RecyclerView links = footer.findViewById(R.id.social_medias_link);
        // The social links load separately, so the test waits for all three before tapping.
        AppRunner.waitFor(() -> links.getAdapter() != null && links.getAdapter().getItemCount() == 3, 5000);
        AppRunner.run(100);
        // The second link opens its address with ACTION_VIEW.
        links.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        Intent link = lastStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.youtube.com/@stjosephs.example", link.getDataString());
        footer.findViewById(R.id.about_us).performClick();
        About about = AppRunner.next(About.class, 5000);
        assertTrue(AppRunner.visibleTexts(about).toString(),
                AppRunner.visibleTexts(about).contains("St. Joseph's Higher Secondary School"));
    }

    @Test
    public void studentMenuOpensItemsAndTheHeadersAvatarAndOptionsPopups() {
        // Logged in, so no feature is restricted and the login button is hidden.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        RecyclerView menu = menu(dashboard);
        assertEquals(ALL, names(menu));
        assertEquals(View.GONE, dashboard.findViewById(R.id.menu_loginBtn).getVisibility());
        lastStarted();
        tap(menu, "Homework");
        assertEquals(Homework.class.getName(), lastStarted().getComponent().getClassName());

        // the avatar lists the stored students and "Add new student", which opens LogIn
        dashboard.findViewById(R.id.ivStudent).performClick();
        // The avatar click shows a PopupWindow, read back as the latest popup.
        PopupWindow students = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView studentList = students.getContentView().findViewById(R.id.studentList);
        // Two rows: the one stored student and the "Add new student" row.
        assertEquals(2, studentList.getAdapter().getCount());
        assertTrue(Screens.texts(studentList.getAdapter().getView(0, null, studentList)).contains("Ram Sharma"));
        View add = studentList.getAdapter().getView(1, null, studentList);
        assertEquals("Add new student", ((TextView) add.findViewById(R.id.addNewStudentTV)).getText().toString());
        add.performClick();
        assertEquals(LogIn.class.getName(), lastStarted().getComponent().getClassName());

        // the options popup: Change password, then the stored students (to log out)
        dashboard.findViewById(R.id.loginOptionIV).performClick();
        AppRunner.run(100);
        PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The options list is found by searching the popup's view tree.
        ListView rows = findList(options.getContentView());
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(Arrays.asList("Change password"), Screens.texts(rows.getAdapter().getView(0, null, rows)));
        List<String> student = Screens.texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(student.toString(), student.contains("Ram Sharma") && student.contains("Log out"));
        // Position 0 is Change password, and clicking it starts ChangePassword.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(ChangePassword.class.getName(), lastStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }
}
