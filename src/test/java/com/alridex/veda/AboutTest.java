/*
 * Robolectric tests that run the app from its start to the About screens, checking what those
 * screens show and which activities or intents they open. The school test reaches its page through
 * the last row of the Menu tab, collects the visible texts across every tab, and follows the
 * location row to the map screen. The two vendor-page tests build that activity directly once the
 * app has started. One destroys the page while its loading dialog shows and checks that the answer
 * is stored anyway. The other waits for the content, checks that the backend logged a visit, and
 * taps the call sheet's numbers and the web link.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.activities.About;
import com.alridex.veda.activities.AboutAlridex;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.ViewLocation;
import com.alridex.veda.helper.CallViewFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/** About the school from the Menu's footer; the vendor page with its call sheet. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutTheSchoolTabsAndMap() {
        // startApp resets the backend and returns the Dashboard opened for a guest.
        Dashboard dashboard = AppRunner.startApp();
        ((TabLayout) dashboard.findViewById(R.id.dashboardTabLayout)).getTabAt(3).select();
        // Gives the Menu tab's list time to be shown and filled.
        AppRunner.run(300);
        RecyclerView menu = dashboard.findViewById(R.id.rvMenu);
        int last = menu.getAdapter().getItemCount() - 1;
        // The about row is the list's last item, and a RecyclerView binds only rows near the
        // screen, so scrolling there makes its view holder exist.
        menu.scrollToPosition(last);
        AppRunner.run(100);
        // Without the scroll and wait above, findViewHolderForAdapterPosition would return null
        // for the unbound last row.
        menu.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.about_us).performClick();
        About about = AppRunner.next(About.class, 5000);
        AppRunner.run(300);
        // The list's toString joins every text, so contains can match any text view, and the same
        // string serves as the failure message.
        String shown = AppRunner.visibleTexts(about).toString();
        assertTrue(shown, shown.contains("Gyaneshwor, Kathmandu, Nepal"));

        TabLayout tabs = about.findViewById(R.id.htab_tabs);
        // Tab 0 was read above; each other tab is selected in turn and its texts are appended, so
        // the checks below can find text from any tab.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            AppRunner.run(200);
            shown += AppRunner.visibleTexts(about).toString();
        }
        assertTrue(shown, shown.contains("founded in 1985"));
        assertTrue(shown, shown.contains("Rita Adhikari"));
        // substring(1) drops the first letter, so the check matches whether the screen starts that
        // word with a capital or not.
        assertTrue(shown, shown.contains("mobile phones are not allowed in class.".substring(1)));
        assertTrue(shown, shown.contains("Fr. Thomas Mathew, Principal"));
        assertTrue(shown, shown.contains("competence, conscience and compassion"));

        about.findViewById(R.id.rlViewLocation).performClick();
        ViewLocation map = AppRunner.next(ViewLocation.class, 5000);
        assertEquals("27.7125", map.getIntent().getStringExtra("latitude"));
        assertEquals("St. Joseph's Higher Secondary School", map.getIntent().getStringExtra("locationName"));
    }

    /** Leaving the vendor page before its information arrives closes the loading dialog; the answer is still kept. */
    @Test
    public void leavingTheVendorPageBeforeItsAnswer() {
        AppRunner.startApp();
        // setup runs create, start and resume, so the page's loading dialog is already up.
        ActivityController<AboutAlridex> page = Robolectric.buildActivity(AboutAlridex.class, new Intent()).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The page is taken down before any answer can have arrived.
        page.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The answer is still written to the preference under that key; the wait allows up to 20
        // seconds.
        AppRunner.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(page.get())
                .getString(SharedPreferenceConstants.aboutAlridex, "").contains("Alridex Technologies"), 20000);
        // Extra time lets callbacks still queued run before the test ends.
        AppRunner.run(300);
    }

    @Test
    public void vendorPageAndItsCallSheet() {
        AppRunner.startApp();
        AboutAlridex page = Robolectric.buildActivity(AboutAlridex.class, new Intent()).setup().get();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(page).contains("Alridex Technologies"), 20000);
        assertTrue(AppRunner.visibleTexts(page).contains("support@alridex.example"));
        // The backend's JSON state must hold a non-empty provider_page_visits array, that is, the
        // page reported a visit.
        AppRunner.waitFor(() -> Backend.state().contains("\"provider_page_visits\":[{"), 10000);

        page.findViewById(R.id.llCallUs).performClick();
        AppRunner.run(100);
        // The call sheet is found by type among the fragment manager's fragments; get throws if
        // none was added.
        CallViewFragment sheet = (CallViewFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallViewFragment).findFirst().get();
        RecyclerView numbers = sheet.getView().findViewById(R.id.contactsRv);
        // The numbers arrive asynchronously, so the test waits until both rows are bound.
        AppRunner.waitFor(() -> numbers.getChildCount() == 2, 5000);
        assertEquals("01-4780011", ((TextView) numbers.getChildAt(0).findViewById(R.id.phoneNumberTV)).getText().toString());
        assertEquals("9801000222", ((TextView) numbers.getChildAt(1).findViewById(R.id.phoneNumberTV)).getText().toString());
        numbers.getChildAt(1).performClick();
        // Tapping a number records an ACTION_DIAL intent with a tel: URI, which the page's shadow
        // hands back here.
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9801000222", dial.getDataString());

        // The web row opens its page through an intent whose data is the link.
        page.findViewById(R.id.llAlridex).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("https://www.alridex.com", web.getDataString());
    }
}
