/*
 * Drives the bus screens through the Dashboard menu under Robolectric and checks what they show
 * and what they store. The first test reads the route list and one route's detail without logging
 * in. The other two log in as different students and open live tracking. For the student with a
 * GPS account, the test waits for the vendor login by watching the backend's JSON state, then
 * checks the ids saved in default preferences. For the student without one, the test expects the
 * tracking map screen to follow on its own, with the route as its subtitle.
 */
package com.alridex.veda;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.BusGpsLocations;
import com.alridex.veda.activities.BusRoutes;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LiveBusTracking;
import com.alridex.veda.bus_routes.BusRoutesDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** Bus routes and stops; live tracking through the school's GPS details and the GPS vendor (the map
 *  itself ends at the maps library: no tiles here). */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @Test
    public void busRoutesAndStops() {
        Dashboard dashboard = AppRunner.startApp();
        // startApp returns the Dashboard without a login, so the bus route entry is reached as a
        // guest.
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.bus_route));
        BusRoutes routes = AppRunner.next(BusRoutes.class, 5000);
        RecyclerView list = routes.findViewById(R.id.rvBusRoutes);
        AppRunner.run(300);
        // The screen's visible texts are passed as the assertion message, so a failure shows what
        // the list actually held.
        assertTrue(AppRunner.visibleTexts(routes).toString(), AppRunner.visibleTexts(routes).contains("Route 1 - Baneshwor"));
        assertTrue(AppRunner.visibleTexts(routes).contains("Koteshwor"));

        // findViewHolderForAdapterPosition returns null for a row that isn't laid out yet, so the
        // run(300) above must come first or this line throws.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.CvMain).performClick();
        BusRoutesDetail detail = AppRunner.next(BusRoutesDetail.class, 5000);
        AppRunner.run(200);
        String shown = AppRunner.visibleTexts(detail).toString();
        assertTrue(shown, shown.contains("Ba 2 Kha 4521"));
        assertTrue(shown, shown.contains("Ram Bahadur Thapa"));
        assertTrue(shown, shown.contains("Baneshwor Chowk"));
    }

    @Test
    public void liveTrackingLogsInAtTheGpsVendorAndFindsTheBus() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.live_route));
        BusGpsLocations live = AppRunner.next(BusGpsLocations.class, 5000);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(live);
        // The wait polls the backend state for up to 20000 ms until a GPS user id is recorded; the
        // run(1000) after it gives the later responses time to reach preferences.
        AppRunner.waitFor(() -> Backend.state().contains("\"user_id\":\"9001\""), 20000);
        AppRunner.run(1000);
        // Each key is a fixed prefix joined directly to the username, for example
        // "gps_match_id_morning" followed by "ram.sharma".
        assertTrue(prefs.getString("gps_match_id_morningram.sharma", "").equals("BUS 101"));
        assertTrue(prefs.getString("gps_user_idram.sharma", "").equals("stjosephs"));
        assertFalse(AppRunner.visibleTexts(live).contains("Gps route not assigned"));
    }

    @Test
    public void studentWithoutGpsAccountGetsHisRouteOnTheMap() {
        Dashboard dashboard = AppRunner.logIn("anish.thapa", "anish@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.live_route));
        // The returned BusGpsLocations is not kept; the test only waits up to 20000 ms for the
        // LiveBusTracking screen that it starts.
        AppRunner.next(BusGpsLocations.class, 5000);
        LiveBusTracking own = AppRunner.next(LiveBusTracking.class, 20000);
        AppRunner.run(200);
        assertTrue(String.valueOf(own.getSupportActionBar().getSubtitle()).equals("Route 1 - Baneshwor"));
    }
}
