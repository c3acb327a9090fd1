package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.SplashScreen;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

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
        assertTrue(PreferenceManager.getDefaultSharedPreferences(dashboard).contains("firstRun"));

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
}
