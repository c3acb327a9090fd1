package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A guest starts the app, is sent to LogIn by the Dashboard and logs in with a student of the backend's data. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private LogIn logIn;

    @Before
    public void startAsGuest() {
        AppRunner.backend();
        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 60000);
        logIn = AppRunner.next(LogIn.class, 10000);
    }

    private void logInWith(String username, String password) {
        ((TextView) logIn.findViewById(R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText(password);
        logIn.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loggingInStoresTheStudentAndReturnsToDashboard() {
        logInWith("ram.sharma", "ram@2024");
        AppRunner.next(Dashboard.class, 20000);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(logIn);
        assertTrue(prefs.getBoolean("loggedInram.sharma", false));
        assertTrue(prefs.getString("studentList", "").contains("ram.sharma"));
        assertFalse(prefs.getString("publicKey", "").isEmpty());
    }

    @Test
    public void wrongPasswordKeepsLogInWithTheServersMessage() {
        logInWith("ram.sharma", "wrong");
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Invalid username or password.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(logIn.isFinishing());
        assertTrue(shadowOf(logIn).getNextStartedActivity() == null);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(logIn).getBoolean("loggedInram.sharma", false));
    }
}
