/*
 * Tests changing the password, reached through the options popup on the Dashboard's Menu tab or by
 * starting the screen directly. Results are judged by the alert text the screen shows and by the
 * password held in the backend's state. openOptions and rowText are package-visible helpers that
 * read the popup's list. fill types the three fields and presses submit, so each call of fill is
 * one submission. In the refusal test, three submissions run one after another on the same screen,
 * and each check reads the alert that follows.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.ChangePassword;
import com.alridex.veda.activities.Dashboard;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/** Menu → options → Change password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePasswordFromTheMenuOptions() {
        // Logging in first makes the options list include the password entry, and the changed
        // password is then stored against this account.
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        ListView options = openOptions(dashboard);
        assertEquals(dashboard.getString(R.string.changePassword), rowText(options, 0));
        // The view is built fresh by the adapter for position 0, which is enough for the list's
        // click listener to receive position 0.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        ChangePassword change = AppRunner.next(ChangePassword.class, 5000);
        // The screen labels the form with the username of the logged-in account.
        assertEquals("ram.sharma", ((TextView) change.findViewById(R.id.tvUsername)).getText().toString());

        fill(change, "ram@2024", "river#2025", "river#2025");
        // The 10000 ms limit allows for the backend round trip; after the positive button, the
        // Dashboard must start again and this screen must be finishing.
        assertEquals("Your password has been changed.", SessionHelpers.alertMessage(10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SessionHelpers.started(Dashboard.class, 5000);
        assertTrue(change.isFinishing());
        // The backend's state must now hold the new password, so the change went beyond the
        // screen.
        assertTrue(Backend.state().contains("\"password\":\"river#2025\""));
    }

    /** The checks the screen makes itself, and the backend's check of the current password. */
    @Test
    public void emptyUnmatchedAndWrongCurrentPasswordsAreRefused() {
        // The returned Dashboard is unused; the login only sets up the session that ChangePassword
        // reads when started directly.
        AppRunner.logIn("ram.sharma", "ram@2024");
        ChangePassword change = AppRunner.start(ChangePassword.class, null);
        fill(change, "ram@2024", "", "");
        // Empty new and confirm fields are refused within 2000 ms, which is short because no
        // backend reply is needed.
        assertEquals(" * Field Empty", SessionHelpers.alertMessage(2000));
        fill(change, "ram@2024", "river#2025", "river#2026");
        assertEquals("Password didn't match.", SessionHelpers.alertMessage(2000));
        // A wrong current password passes the screen's own checks, so the refusal comes from the
        // backend, hence the longer wait.
        fill(change, "wrong-one", "river#2025", "river#2025");
        assertEquals("Your current password is incorrect.", SessionHelpers.alertMessage(10000));
        // After all three refusals, the stored password is still the original one.
        assertTrue(Backend.state().contains("\"password\":\"ram@2024\""));
    }

    /** Menu tab → the options icon: its popup's list. */
    static ListView openOptions(Dashboard dashboard) {
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabLayout)).getTabAt(3).select();
        // The pause lets the selected tab's content lay out before the options icon is looked up
        // by id.
        AppRunner.run(300);
        dashboard.findViewById(R.id.loginOptionIV).performClick();
        AppRunner.run(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be showing, so that a stale popup left from an earlier action can't pass
        // as this one.
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    static String rowText(ListView list, int position) {
        // The row view is built fresh (convertView null) rather than taken from the screen, so the
        // row doesn't need to be laid out.
        return SessionHelpers.texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * The arguments go to the current, new and confirm fields in that order; EditText is a
     * TextView, so setText works on each.
     */
    private static void fill(ChangePassword change, String current, String password, String confirm) {
        ((TextView) change.findViewById(R.id.currentPasswordET)).setText(current);
        ((TextView) change.findViewById(R.id.newPasswordET)).setText(password);
        ((TextView) change.findViewById(R.id.confirmPasswordET)).setText(confirm);
        change.findViewById(R.id.changePasswordSubmitBtn).performClick();
    }
}
