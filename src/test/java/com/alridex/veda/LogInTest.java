/*
 * Drives the login screen of the running app under Robolectric. Most tests reach LogIn by starting
 * the app, then fill the username and password fields and click. They then check what the app put
 * in the default SharedPreferences, what it started next, or the backend's state. camera reads the
 * scanner view's open Camera by reflection so the scan test can check the camera is released on
 * both ways a scan dialog closes.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.ChangePasswordFirstTime;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.WebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import stub.backend.Backend;

/**
 * A guest starts the app, is sent to LogIn by the Dashboard and logs in with a student of the backend's data, scans
 * the username, or skips; a first login sets the student's own password; the privacy policy link.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {


    @Test
    public void loggingInStoresTheStudentAndReturnsToDashboard() {
        // AppRunner.logIn hands back the Dashboard the app returns to, and that Dashboard is used
        // as the Context for reading preferences.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        // The logged-in flag's key is "loggedIn" followed by the username, so with "ram.sharma"
        // the key read is "loggedInram.sharma".
        assertTrue(prefs.getBoolean("loggedInram.sharma", false));
        assertTrue(prefs.getString("studentList", "").contains("ram.sharma"));
        // A successful login must also leave a non-empty value under "publicKey".
        assertFalse(prefs.getString("publicKey", "").isEmpty());
    }

    @Test
    public void wrongPasswordKeepsLogInWithTheServersMessage() {
        AppRunner.startApp();
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("ram.sharma");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("wrong");
        while (shadowOf(logIn).getNextStartedActivity() != null) ; // what the start opened before
        // The loop just above empties the queue of activities the app's start already opened, so
        // the null check after the click sees only what this click starts.
        logIn.findViewById(R.id.btn_login).performClick();
        // The server's answer arrives later than the click, so the test waits until the newest
        // dialog is an AlertDialog that is showing.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000);

        Dialog alert = ShadowDialog.getLatestDialog();
        // The dialog text must equal the server's refusal message exactly.
        assertEquals("Invalid username or password.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(logIn.isFinishing());
        // Null here means the refused login started no activity, because the queue was emptied
        // before the click.
        assertTrue(shadowOf(logIn).getNextStartedActivity() == null);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(logIn).getBoolean("loggedInram.sharma", false));
    }

    @Test
    public void scannedQrCodeFillsTheUsername() {
        LogIn logIn = openLogIn();
        logIn.findViewById(R.id.llScan).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        // The scanner opens its camera later than the dialog appears, so the test waits until the
        // reflected camera is non-null.
        AppRunner.waitFor(() -> camera(closed.findViewById(R.id.scanner_view)) != null, 5000);
        Camera first = camera(closed.findViewById(R.id.scanner_view));
        // cancel takes the dismiss path without a scan result, which is the path the release check
        // below covers.
        closed.cancel(); // back, or a touch outside
        // The main looper is run briefly so the release triggered by the cancel happens before it
        // is checked.
        AppRunner.run(100);
        assertTrue(shadowOf(first).isReleased());

        // A second, fresh dialog is opened for the scan itself.
        logIn.findViewById(R.id.llScan).performClick();
        Dialog scanner = ShadowDialog.getLatestDialog();
        assertTrue(scanner.isShowing());
        assertTrue(scanner.findViewById(R.id.scanner_view) instanceof ZXingScannerView);
        AppRunner.waitFor(() -> camera(scanner.findViewById(R.id.scanner_view)) != null, 5000);
        Camera camera = camera(scanner.findViewById(R.id.scanner_view));

        // The scan result is delivered straight to LogIn's handler with only text and format set,
        // as the scanner would hand it over.
        logIn.handleResult(new Result("anish.thapa", null, null, BarcodeFormat.QR_CODE));
        assertFalse(scanner.isShowing());
        assertTrue(shadowOf(camera).isReleased());
        // The scanned text lands in the username field, and the login below uses it.
        assertEquals("anish.thapa", ((TextView) logIn.findViewById(R.id.userNameET)).getText().toString());

        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("anish@2024");
        logIn.findViewById(R.id.btn_login).performClick();
        Dashboard dashboard = AppRunner.next(Dashboard.class, 20000);
        // The scanned name is what the app stores as "userName" after logging in.
        assertEquals("anish.thapa", PreferenceManager.getDefaultSharedPreferences(dashboard).getString("userName", ""));
    }

    @Test
    public void skipLeavesTheGuestOnTheDashboard() {
        LogIn logIn = openLogIn();
        logIn.findViewById(R.id.skipLL).performClick();
        assertTrue(logIn.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(logIn);
        assertEquals("", prefs.getString("userName", ""));
        // contains is used, so even an empty "studentList" entry written by the skip would fail
        // the test.
        assertFalse(prefs.contains("studentList"));
    }

    /** A first login (num_login 0) opens ChangePasswordFirstTime, where the student's own password, typed
     *  twice, is set; then the Dashboard. */
    @Test
    public void firstLoginSetsTheStudentsOwnPassword() {
        LogIn logIn = openLogIn();
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("sita.karki");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("sita@2024");
        logIn.findViewById(R.id.btn_login).performClick();

        ChangePasswordFirstTime first = AppRunner.next(ChangePasswordFirstTime.class, 20000);
        // LogIn finishes itself when it hands a first login over to the password screen.
        assertTrue(logIn.isFinishing());
        assertEquals("sita.karki", ((TextView) first.findViewById(R.id.tvUsrname)).getText().toString());
        ((TextView) first.findViewById(R.id.currentPasswordET)).setText("garden#77");
        ((TextView) first.findViewById(R.id.newPasswordET)).setText("garden#78");
        first.findViewById(R.id.changePasswordSubmitBtn).performClick();
        // The two fields differ ("garden#77" and "garden#78"), so the submit is refused with the
        // passwordNotMatch string.
        assertEquals(first.getString(R.string.passwordNotMatch), SessionHelpers.alertMessage(2000));

        ((TextView) first.findViewById(R.id.newPasswordET)).setText("garden#77");
        // With both fields equal, the submit is accepted and the app moves on to the Dashboard.
        first.findViewById(R.id.changePasswordSubmitBtn).performClick();
        SessionHelpers.started(Dashboard.class, 10000);
        // After the change, the per-student login count under "numLogin" plus the username reads
        // "1".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(first).getString("numLoginsita.karki", ""));
        // The new password must reach the backend's stored data, not only the device.
        assertTrue(Backend.state().contains("\"password\":\"garden#77\""));
    }

    /** LogIn's privacy policy link opens WebActivity on the school's page, which the backend serves. */
    @Test
    public void privacyPolicyLinkShowsTheSchoolsPolicy() throws Exception {
        LogIn logIn = openLogIn();
        logIn.findViewById(R.id.privacyPolicy).performClick();
        // Opening the policy also finishes LogIn.
        assertTrue(logIn.isFinishing());
        WebActivity web = AppRunner.next(WebActivity.class, 5000);

        // The WebView's shadow records the last URL the activity loaded.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://www.schoolportal.example/school/json/privacyPolicy/101", url);
        // The same URL is then fetched over HTTP, and the test expects an HTML page with the
        // policy's title and a known heading.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("<title>Privacy Policy</title>"));
        assertTrue(html.contains("What we collect"));
    }

    /** The camera the scanner view has open (the library keeps it private), or null. */
    private static Camera camera(ZXingScannerView view) {
        try {
            // The field is looked up on BarcodeScannerView because getDeclaredField does not see
            // fields inherited by ZXingScannerView.
            Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            wrapper.setAccessible(true);
            CameraWrapper opened = (CameraWrapper) wrapper.get(view);
            // A null wrapper gives null, which the callers' waits treat as the camera not being
            // open yet.
            return opened == null ? null : opened.mCamera;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails plainly and callers
            // declare no checked exception.
            throw new AssertionError(e);
        }
    }

    private static LogIn openLogIn() {
        AppRunner.startApp();
        return AppRunner.next(LogIn.class, 10000);
    }
}
