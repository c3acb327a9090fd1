package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.SplashScreen;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import stub.backend.Backend;

/**
 * The app's start: SplashScreen fetches the school's data from the backend and opens the Dashboard; a guest is sent
 * on to LogIn. With -Dapp.start the test also prints the screen it ends on and saves a screenshot (the README's
 * start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        AppRunner.backend();
    }

    @Test
    public void startShowsDashboardWithFourTabs() throws Exception {
        AppRunner.start(SplashScreen.class, null);
        Dashboard dashboard = AppRunner.next(Dashboard.class, 60000);

        TabLayout tabs = dashboard.findViewById(R.id.dashboardTabLayout);
        assertEquals(4, tabs.getTabCount());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(dashboard);
        // the menu list's answer may open the Dashboard before the ten requests are in; the first run is marked
        // (and the Dashboard started again) once all ten have answered
        AppRunner.waitFor(() -> prefs.contains("firstRun"), 30000);
        // the ten public requests, each kept for the screens that read it offline
        for (String key : new String[]{"homeDataResponse", "themeResponse", "aboutResponse", "eventResponse",
                "galleryResponse", "calendarResponse", "timelineResponse", "notificationResponseGeneral",
                "staffResponse", "busRoutesResponse"})
            assertFalse(key, prefs.getString(key, "").isEmpty());
        assertEquals("#1565C0", prefs.getString("primaryColor", ""));
        assertTrue(prefs.getString("aboutResponse", "").contains("St. Joseph"));
        // then the restricted-feature list
        assertEquals("[\"teacher_evaluation\"]", prefs.getString("restrictedmenulist", ""));

        if (System.getProperty("app.start") != null) {
            AppRunner.run(3000);
            List<String> texts = AppRunner.visibleTexts(dashboard);
            File png = new File("target/start-screen.png");
            AppRunner.screenshot(dashboard, png.getPath());
            System.out.println("Screen: " + dashboard.getClass().getName());
            System.out.println("Texts: " + texts);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    /** A later run asks json/checkToUpdate and fetches again only the sections the backend names as changed. */
    @Test
    public void laterRunRefreshesOnlyTheChangedSections() throws Exception {
        AppRunner.start(SplashScreen.class, null);
        Dashboard first = AppRunner.next(Dashboard.class, 60000);
        SessionHelpers.drainStarted();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(first);
        String lastUpdate = prefs.getString("appUpdateDate", "");
        prefs.edit().putString("aboutResponse", "kept").putString("staffResponse", "kept").commit();
        Thread.sleep(1100); // the update stamps count whole seconds
        Backend.set("theme/primary_color", "\"#2E7D32\"");

        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 30000);

        assertEquals("#2E7D32", prefs.getString("primaryColor", ""));
        assertTrue(prefs.getString("themeResponse", "").contains("#2E7D32"));
        assertEquals("kept", prefs.getString("aboutResponse", ""));
        assertEquals("kept", prefs.getString("staffResponse", ""));
        assertTrue(prefs.getString("appUpdateDate", "").compareTo(lastUpdate) > 0);
    }

    /** Offline: a phone that has run the app once opens the Dashboard from what it kept; a new one can't start. */
    @Test
    public void offlineStartNeedsAFirstRun() {
        SessionHelpers.offline();
        SplashScreen splash = AppRunner.start(SplashScreen.class, null);
        AppRunner.run(1000);
        assertEquals(splash.getString(R.string.appFirstUse), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).contains("firstRun"));

        PreferenceManager.getDefaultSharedPreferences(splash).edit().putString("firstRun", "First Run").commit();
        AppRunner.start(SplashScreen.class, null);
        assertNotNull(SessionHelpers.started(Dashboard.class, 5000));
    }

    /** On Wi-Fi the start first asks Play Core (the real package) for an in-app update; with none it goes on. */
    @Test
    public void wifiStartChecksForAnUpdateThenSyncs() {
        SessionHelpers.onWifi();
        AppRunner.start(SplashScreen.class, null);
        Dashboard dashboard = AppRunner.next(Dashboard.class, 60000);
        // no Play Store on this phone: the update service answers "API not available"
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.contains("AppUpdateService : onError(-9)")));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).contains("firstRun"));
    }
}
