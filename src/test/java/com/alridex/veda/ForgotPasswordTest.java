/*
 * Exercises the password reset flow that starts from the login screen, checking toasts, alerts and
 * the backend's JSON state. openForgotPassword and askForEmails bring a test to the email step,
 * which appears as the fragment tagged phoneVerifyFragment. Sending a matching address adds a
 * child fragment tagged passwordResetFragment. issuedCode reads the code the backend kept in
 * password_resets, which the test uses as the mailed code, and submit fills the reset form with
 * one password in both fields.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.forgotpassword.ForgotPasswordActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Backend;

/** LogIn → forgot password: the record's emails, a code mailed by the backend, a new password set with it. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void newPasswordSetWithTheMailedCodeLogsIn() {
        ForgotPasswordActivity forgot = openForgotPassword();
        Fragment emails = askForEmails(forgot, "ram.sharma");
        // The spinner lists the record's addresses in masked form.
        Spinner spinner = emails.getView().findViewById(R.id.phoneNumberSpinner);
        // the student's school address doesn't pass the app's email check; the parents' do
        assertEquals(2, spinner.getCount());
        // Masking keeps the first four characters and stars the rest. This address has 28
        // characters, so 24 stars follow.
        assertEquals("hari" + "*".repeat("hari.sharma@mail.example.com".length() - 4), spinner.getItemAtPosition(0));

        ((TextView) emails.getView().findViewById(R.id.phoneNumberET)).setText("hari.sharma@mail.example.com");
        // Sending adds the reset step as a child of the email fragment, so it is looked up in that
        // fragment's child manager.
        emails.getView().findViewById(R.id.btn_login).performClick();
        AppRunner.waitFor(() -> emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment") != null
                && emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment").getView() != null, 10000);
        assertEquals("A reset code has been sent to hari.sharma@mail.example.com.", ShadowToast.getTextOfLatestToast());
        View reset = emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment").getView();
        // The code is read only after the toast confirms sending, so password_resets already holds
        // it.
        String code = issuedCode("ram.sharma");

        // a wrong code is refused with the backend's message
        String wrong = code.equals("000000") ? "111111" : "000000";
        submit(reset, wrong, "sunrise#2025");
        AppRunner.waitFor(() -> "The code you entered is incorrect.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        // A refused code leaves the reset screen open.
        assertTrue(!forgot.isFinishing());

        submit(reset, code, "sunrise#2025");
        AppRunner.waitFor(forgot::isFinishing, 10000);
        // The backend's state now shows the new password saved for the student.
        assertTrue(Backend.state().contains("\"password\":\"sunrise#2025\""));

        // the new password logs in
        LogIn logIn = AppRunner.start(LogIn.class, null);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("ram.sharma");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("sunrise#2025");
        logIn.findViewById(R.id.btn_login).performClick();
        Dashboard dashboard = AppRunner.next(Dashboard.class, 20000);
        // After login, a preference named loggedIn plus the username is set to true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).getBoolean("loggedInram.sharma", false));
    }

    @Test
    public void unknownUsernameMistypedEmailAndUnmatchedPasswordsAreRefused() {
        ForgotPasswordActivity forgot = openForgotPassword();
        ((TextView) forgot.findViewById(R.id.userNameET)).setText("nobody.here");
        forgot.findViewById(R.id.btn_login).performClick();
        // An unknown username stays on the first step and shows the backend's message.
        AppRunner.waitFor(() -> "No student found with this username.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

        Fragment emails = askForEmails(forgot, "anish.thapa");
        TextView email = emails.getView().findViewById(R.id.phoneNumberET);
        View send = emails.getView().findViewById(R.id.btn_login);
        send.performClick();
        // An empty address is refused in an alert, read through SessionHelpers.
        assertEquals("Please put email", SessionHelpers.alertMessage(2000));
        email.setText("sabina.thapa@mail.example.com"); // the spinner's first is the father's
        send.performClick();
        // An address that is on the record but isn't the spinner's selected one is refused.
        assertEquals("Email didn't match.", SessionHelpers.alertMessage(2000));

        email.setText("dil.thapa@mail.example.com");
        // This address matches the spinner's default choice, so it passes.
        send.performClick();
        AppRunner.waitFor(() -> emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment") != null
                && emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment").getView() != null, 10000);
        View reset = emails.getChildFragmentManager().findFragmentByTag("passwordResetFragment").getView();
        ((TextView) reset.findViewById(R.id.resetCodeET)).setText(issuedCode("anish.thapa"));
        ((TextView) reset.findViewById(R.id.newPasswordET)).setText("newpass1");
        ((TextView) reset.findViewById(R.id.confirmPasswordET)).setText("newpass2");
        // Different new and confirm passwords are refused in an alert.
        reset.findViewById(R.id.changePasswordSubmitBtn).performClick();
        assertEquals("Password didn't match.", SessionHelpers.alertMessage(2000));
        // The backend still holds the old password after the refusal.
        assertTrue(Backend.state().contains("\"password\":\"anish@2024\""));
    }

    /** Leaving the email step while the code is on its way: the late answer doesn't open the reset step. */
    @Test
    public void leavingBeforeTheCodeIsSentDoesNotCrash() {
        ForgotPasswordActivity forgot = openForgotPassword();
        Fragment emails = askForEmails(forgot, "ram.sharma");
        ((TextView) emails.getView().findViewById(R.id.phoneNumberET)).setText("hari.sharma@mail.example.com");
        emails.getView().findViewById(R.id.btn_login).performClick();
        // Pops the email step right after sending, so the backend's answer arrives with no
        // fragment left to host the reset step. The toast still appears, and the test passes only
        // if nothing throws.
        forgot.getSupportFragmentManager().popBackStackImmediate();
        AppRunner.waitFor(() -> "A reset code has been sent to hari.sharma@mail.example.com.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
    }

    private static ForgotPasswordActivity openForgotPassword() {
        AppRunner.startApp();
        // Starting the app with no saved login lands on LogIn, whose forgot-password link opens
        // the reset activity.
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        logIn.findViewById(R.id.forgotPassword).performClick();
        return AppRunner.next(ForgotPasswordActivity.class, 5000);
    }

    /**
     * Submits the username and returns the email-step fragment only once its view exists, because
     * callers read its views at once.
     */
    private static Fragment askForEmails(ForgotPasswordActivity forgot, String username) {
        ((TextView) forgot.findViewById(R.id.userNameET)).setText(username);
        forgot.findViewById(R.id.btn_login).performClick();
        AppRunner.waitFor(() -> forgot.getSupportFragmentManager().findFragmentByTag("phoneVerifyFragment") != null
                && forgot.getSupportFragmentManager().findFragmentByTag("phoneVerifyFragment").getView() != null, 10000);
        Fragment f = forgot.getSupportFragmentManager().findFragmentByTag("phoneVerifyFragment");
        assertNotNull(f);
        return f;
    }

    private static void submit(View reset, String code, String password) {
        ((TextView) reset.findViewById(R.id.resetCodeET)).setText(code);
        ((TextView) reset.findViewById(R.id.newPasswordET)).setText(password);
        ((TextView) reset.findViewById(R.id.confirmPasswordET)).setText(password);
        reset.findViewById(R.id.changePasswordSubmitBtn).performClick();
    }

    /** The code the backend mailed for that student (its password_resets). */
    private static String issuedCode(String username) {
        // Parses a fresh state snapshot and returns the code of the first password_resets entry
        // for the username. If there is none, it throws an AssertionError, which fails the test.
        JsonObject state = JsonParser.parseString(Backend.state()).getAsJsonObject();
        for (JsonElement e : state.getAsJsonArray("password_resets")) {
            JsonObject reset = e.getAsJsonObject();
            if (reset.get("username").getAsString().equals(username)) return reset.get("code").getAsString();
        }
        throw new AssertionError("no code issued for " + username);
    }
}
