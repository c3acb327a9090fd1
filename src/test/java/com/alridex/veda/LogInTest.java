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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A guest starts the app, is sent to LogIn by the Dashboard and logs in with a student of the backend's data (job A2). */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {


    @Test
    public void loggingInStoresTheStudentAndReturnsToDashboard() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        assertTrue(prefs.getBoolean("loggedInram.sharma", false));
        assertTrue(prefs.getString("studentList", "").contains("ram.sharma"));
        assertFalse(prefs.getString("publicKey", "").isEmpty());
    }

    @Test
    public void wrongPasswordKeepsLogInWithTheServersMessage() {
        AppRunner.startApp();
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("ram.sharma");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("wrong");
        logIn.findViewById(R.id.btn_login).performClick();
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
