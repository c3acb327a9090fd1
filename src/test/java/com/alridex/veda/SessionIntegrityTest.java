package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.backend.Backend;

/**
 * The profile check every Dashboard makes: a student the school disabled is logged out, a device removed from
 * the account is logged out after the app's "login" dialog, a past valid_till logs out; the telemetry keys set
 * from the profile (Crashlytics stand-in) and Clarity's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionIntegrityTest {

    @Test
    public void validProfileKeepsTheLoginAndSetsTheTelemetryKeys() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.waitFor(() -> ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(l -> l.msg.startsWith("custom key Fields with value (student detail) 0 ")), 10000);
        assertTrue(logged("FirebaseCrashlytics", "custom key Public_key = 9f2c7a41e8b35d60c4a1f7e2b9d83c15"));
        assertTrue(logged("FirebaseCrashlytics", "custom key App_User_Id = 5001"));
        assertTrue(logged("FirebaseCrashlytics", "custom key Student = ram.sharma"));
        assertTrue(logged("Clarity", "initialized (stand-in, nothing recorded): "));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        assertTrue(prefs.getBoolean("loggedInram.sharma", false));
        assertEquals("0", prefs.getString("montessoriDayReport", ""));
    }

    @Test
    public void studentDisabledBySchoolIsLoggedOut() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        SessionHelpers.drainStarted();
        Backend.set("students/username=ram.sharma/disabled", "\"true\"");
        restartApp();
        assertLoggedOut("ram.sharma");
    }

    @Test
    public void removedDeviceIsLoggedOutAfterTheAppsMessage() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        SessionHelpers.drainStarted();
        Backend.set("students/username=ram.sharma/devices", "[]"); // logged out of this phone from elsewhere
        restartApp();
        // in the bus hours the timeline's route request is answered at the same time with its own log-out dialog
        String removed = "This device has been logged out of your account. Please log in again.";
        AppRunner.waitFor(() -> shownAlert(removed) != null, 10000);
        shownAlert(removed).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertLoggedOut("ram.sharma");
    }

    /** priya.gurung's account is valid till a past date: the Dashboard's profile check logs her out. */
    @Test
    public void accountPastItsValidityIsLoggedOut() {
        AppRunner.logIn("priya.gurung", "priya@2024");
        assertLoggedOut("priya.gurung");
        assertTrue(RemindersTest.alarmsFor(com.alridex.veda.services.LogOutValidationService.class).isEmpty());
    }

    private static AlertDialog shownAlert(String message) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && text != null && text.getText().toString().equals(message)) return (AlertDialog) d;
        }
        return null;
    }

    /** The app started again: SplashScreen, then the Dashboard, which checks the profile. */
    private static void restartApp() {
        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 30000);
    }

    private static void assertLoggedOut(String username) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        AppRunner.waitFor(() -> !prefs.getBoolean("loggedIn" + username, false), 15000);
        Intent dashboard = SessionHelpers.started(Dashboard.class, 10000);
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs.getString("studentList", "").contains(username));
        assertFalse(prefs.contains("userName"));
    }

    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }
}
