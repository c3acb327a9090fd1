package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Language;
import com.alridex.veda.activities.Profile;
import com.alridex.veda.activities.Settings;
import com.alridex.veda.databinding.ActivityHamroHealthBinding;
import com.alridex.veda.hamro_health.view.HamroHealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profile (F10) and Settings (G1, G4): the profile with the parents and the bus from the backend and the student's
 * QR code; the vendor links as the intents they send; choosing Nepali restarts the Dashboard in Nepali. The health
 * screen (U12), which no Menu item opens, started as the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theProfileShowsParentsAndBusAndTheQrCode() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.profile));
        Profile profile = AppRunner.next(Profile.class, 10000);
        RecyclerView rows = profile.findViewById(R.id.rvProfileView);
        AppRunner.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 10, 15000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRunner.run(20);
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (h != null) all.append(SessionHelpers.texts(h.itemView)).append('|');
        }
        String texts = all.toString();
        assertTrue(texts, texts.contains("Ram Sharma") && texts.contains("Hari Prasad Sharma") && texts.contains("Gita Sharma")
                && texts.contains("Route 1 - Baneshwor") && texts.contains("Bikram Tamang") && texts.contains("2030-03-31"));

        profile.findViewById(R.id.ivQR).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.qrImage)).getDrawable());
    }

    @Test
    public void vendorLinksAndNepaliLanguage() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.settings));
        Settings settings = AppRunner.next(Settings.class, 10000);
        ListView rows = settings.findViewById(R.id.settingListView);

        // G4: the two vendor links go to the browser
        tapRow(rows, 3);
        Intent portal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("https://www.portal.example/", portal.getDataString());
        tapRow(rows, 4);
        assertEquals("https://www.product.example/",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // G1: Language → Nepali → Done restarts the Dashboard, which shows Nepali
        tapRow(rows, 1);
        Language language = AppRunner.next(Language.class, 5000);
        AppRunner.run(300); // the toolbar's menu (Done) is made after the first frame
        ListView languages = language.findViewById(R.id.languageListView);
        assertEquals("English", languages.getAdapter().getItem(0).toString());
        tapRow(languages, 1);
        shadowOf(language).clickMenuItem(R.id.languageChangeDone);
        Dashboard nepali = AppRunner.next(Dashboard.class, 5000);
        assertEquals("मेनु", nepali.getString(R.string.menu));
        AppRunner.openMenu(nepali, "सेटिङ"); // the Menu's items in Nepali
        assertNotNull(AppRunner.next(Settings.class, 10000));
    }

    @Test
    public void theHealthScreenStartsWithItsLayout() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        HamroHealthActivity health = AppRunner.start(HamroHealthActivity.class, new Intent(dashboard, HamroHealthActivity.class));
        AppRunner.run(300);
        ViewGroup content = health.findViewById(android.R.id.content);
        assertTrue(DataBindingUtil.getBinding(content.getChildAt(0)) instanceof ActivityHamroHealthBinding);
        assertTrue(content.getChildAt(0).isShown() && !health.isFinishing());
    }
}
