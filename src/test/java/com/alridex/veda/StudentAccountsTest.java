/*
 * Drives the app under Robolectric through the Dashboard's account screens and checks the results
 * in two places: the default SharedPreferences and the stub backend's JSON state. Each test logs
 * in a first student and then stores a second one with addStudent, which opens the avatar popup
 * through openStudents and taps its footer row to reach LogIn. A switch is shown to be local by
 * comparing the backend's login_count before and after it. A logout goes through
 * ChangePasswordTest.openOptions and confirm, and is then checked in studentList, the per-user
 * preference keys, the CalendarServices alarms that calendarAlarms counts, and the student's
 * devices array.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.services.CalendarServices;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/**
 * The Menu header's accounts: add another student (avatar popup → add new student → LogIn) and switch between
 * stored students with no server call (also LogIn with a stored username); log out a stored student from the
 * options popup, another one or the current one (backend logOut, alarms cancelled, data removed).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentAccountsTest {

    /**
     * Switching to a stored student must restore both the stored name and the stored id without a
     * new server login.
     */
    @Test
    public void addAnotherStudentAndSwitchBackWithoutTheServer() {
        Dashboard ramsDashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Dashboard anishsDashboard = addStudent(ramsDashboard, "anish.thapa", "anish@2024");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(anishsDashboard);
        assertEquals("anish.thapa", prefs.getString("userName", ""));
        // Ram's login_count is read before the switch, so the equality check after it shows the
        // switch made no login call.
        String ramLogins = loginCount("ram.sharma");

        ListView students = openStudents(anishsDashboard);
        assertEquals(3, students.getCount()); // two students and "add new student"
        assertEquals("Ram Sharma", SessionHelpers.texts(students.getAdapter().getView(0, null, students)));
        // Row 0 is Ram, the first stored student; clicking it opens a new Dashboard, which the
        // test waits up to 5 s for.
        students.performItemClick(students.getAdapter().getView(0, null, students), 0, 0);
        Dashboard again = AppRunner.next(Dashboard.class, 5000);
        assertEquals("ram.sharma", prefs.getString("userName", ""));
        // app_user_id switches together with userName, so the stored id comes back along with the
        // name.
        assertEquals("5001", prefs.getString("app_user_id", ""));
        assertEquals(ramLogins, loginCount("ram.sharma"));

        // LogIn with a stored username switches to that student locally, too
        LogIn logIn = AppRunner.start(LogIn.class, null);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("anish.thapa");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("not-checked");
        // The password typed is not Anish's, so reaching a Dashboard with userName switched shows
        // that LogIn matched the stored username and did not need that password.
        logIn.findViewById(R.id.btn_login).performClick();
        AppRunner.next(Dashboard.class, 5000);
        assertEquals("anish.thapa", prefs.getString("userName", ""));
        assertEquals("4", loginCount("anish.thapa"));
        // again is only asserted non-null, which shows that the earlier switch produced a
        // Dashboard.
        assertTrue(again != null);
    }

    @Test
    public void logOutAnotherStoredStudentThenTheCurrentOne() {
        // holiday reminders on (the calendar settings' choice): the start schedules two
        AppRunner.backend();
        // commit() writes synchronously, so the calendar choice is already stored before the login
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("calendar_setting_local", "{\"Holidays\":true}").commit();
        // After this call Ram and Anish are both stored and Anish is the current student.
        Dashboard dashboard = addStudent(SessionHelpers.logInAsIs("ram.sharma", "ram@2024"), "anish.thapa", "anish@2024");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        // Only alarms aimed at CalendarServices are counted, so other alarms the app sets do not
        // affect this number.
        assertEquals(2, calendarAlarms());

        // another stored student: the server forgets that student's device, only that student's data goes
        ListView options = ChangePasswordTest.openOptions(dashboard);
        assertEquals(3, options.getCount()); // change password, Ram, Anish
        assertTrue(ChangePasswordTest.rowText(options, 1).contains("Ram Sharma"));
        // Row 1 is Ram; the click opens a confirmation dialog, which confirm() accepts.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        confirm();
        // The logout finishes in the background, so the test polls for up to 10 s; the check is a
        // plain substring search for the username in the stored studentList string.
        AppRunner.waitFor(() -> !prefs.getString("studentList", "").contains("ram.sharma"), 10000);
        assertFalse(prefs.getBoolean("loggedInram.sharma", false));
        assertFalse(prefs.contains("studentImageram.sharma"));
        assertEquals("anish.thapa", prefs.getString("userName", ""));
        // The count is still 2, because removing a student who is not current leaves the current
        // student's reminders in place.
        assertEquals(2, calendarAlarms());
        // Ram's devices array on the backend is now empty, which shows the logout reached the
        // server for him.
        assertEquals(0, student("ram.sharma").getAsJsonArray("devices").size());

        // the current one: the server forgets this device, the alarms are cancelled, the Dashboard starts again
        options = ChangePasswordTest.openOptions(dashboard);
        // Only the change-password row and Anish are left, so row 1 is the current student.
        assertEquals(2, options.getCount());
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        confirm();
        // Logging out the current student restarts the Dashboard; the flag is checked by masking,
        // because other flags may also be set.
        Intent restart = SessionHelpers.started(Dashboard.class, 10000);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs.getBoolean("loggedInanish.thapa", false));
        // userName is removed outright rather than blanked, which is why contains() is checked.
        assertFalse(prefs.contains("userName"));
        assertFalse(prefs.getString("studentList", "").contains("anish.thapa"));
        assertEquals(0, calendarAlarms());
        JsonObject anish = student("anish.thapa");
        // Anish's record may have no devices field at all, so a missing array counts as zero.
        assertEquals(0, anish.has("devices") ? anish.getAsJsonArray("devices").size() : 0);
    }

    /** The school whose options have no Change Password row (app 138): the chosen stored student is logged out. */
    @Test
    public void withoutThePasswordRowTheChosenStudentIsLoggedOut() {
        AppRunner.backend();
        // The backend and the static AppConstants.appId are both set, so the server and the app
        // agree on the school.
        Backend.set("school/app_id", "\"138\"");
        AppConstants.appId = "138";
        try {
            Dashboard dashboard = addStudent(SessionHelpers.logInAsIs("ram.sharma", "ram@2024"), "anish.thapa", "anish@2024");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
            ListView options = ChangePasswordTest.openOptions(dashboard);
            assertEquals(2, options.getCount()); // Ram, Anish
            // Row 0 is Ram here, because no password row comes before the students.
            options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
            confirm();
            AppRunner.waitFor(() -> !prefs.getString("studentList", "").contains("ram.sharma"), 10000);
            assertEquals("anish.thapa", prefs.getString("userName", ""));
            assertEquals(0, student("ram.sharma").getAsJsonArray("devices").size());
        } finally {
            // appId is static and would carry over into later tests in the same JVM, so it is
            // reset even if an assertion fails.
            AppConstants.appId = "101";
        }
    }

    /**
     * Asserts the dialog is showing before pressing its positive button, so a missing confirmation
     * fails here and not during a later wait.
     */
    private static void confirm() {
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sure.isShowing());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The avatar's popup list of stored students (its footer row adds one). */
    static ListView openStudents(Dashboard dashboard) {
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabLayout)).getTabAt(3).select();
        // Tab 3 holds the avatar; the app is run for 300 ms so the tab's views exist before
        // ivStudent is clicked.
        AppRunner.run(300);
        dashboard.findViewById(R.id.ivStudent).performClick();
        AppRunner.run(100);
        // Robolectric's application shadow keeps the last popup window shown, and that is where
        // the student list is read from.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.studentList);
    }

    /** Avatar → add new student → LogIn → the Dashboard of the added student. */
    static Dashboard addStudent(Dashboard dashboard, String username, String password) {
        ListView students = openStudents(dashboard);
        // The add-new-student row is the last one, so its index is the row count minus one.
        int footer = students.getCount() - 1;
        // The footer view is taken from the adapter and clicked directly; it is not clicked with
        // performItemClick.
        students.getAdapter().getView(footer, null, students).performClick();
        LogIn logIn = AppRunner.next(LogIn.class, 5000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText(password);
        logIn.findViewById(R.id.btn_login).performClick();
        // A full login is allowed 20 s, longer than the 5 s given to a local switch.
        return AppRunner.next(Dashboard.class, 20000);
    }

    /** Alarms set for CalendarServices (calendar events and the birthday wish). */
    private static int calendarAlarms() {
        // Each alarm's PendingIntent is opened to its saved Intent; intents with no explicit
        // component are skipped, and only those aimed at CalendarServices are counted.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        int n = 0;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CalendarServices.class.getName())) n++;
        }
        return n;
    }

    /**
     * Parses the whole backend state on every call, so the result always reflects the latest
     * server change; an unknown username fails the test with that username as the message.
     */
    private static JsonObject student(String username) {
        for (JsonElement e : JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray("students"))
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        throw new AssertionError(username);
    }

    private static String loginCount(String username) {
        // getAsString returns text whether the JSON value is a number or a string, so callers
        // compare plain strings.
        return student(username).get("login_count").getAsString();
    }
}
