/*
 * One bus route, opened from a route card of BusRoutes: the route name as title, the bus and its
 * crew from the "RouteInfo" extra, and the stops of the "BusRouteDetails" extra as an expanded
 * group of BusRoutesAdapter (location, pickup and drop time), whose last stop carries the button
 * that opens the stops on a map (BusLocationMap). Tapping the driver or helper line dials that number.
 */
package com.alridex.veda.bus_routes;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.BusRoutesAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;
import com.alridex.veda.model.RouteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lays out one route from the launching Intent: onCreate reads the saved primary color first
 * because the status bar and the toolbar both parse it, then finds the views, then fills the
 * title, the crew lines and the stop list.
 */
public class BusRoutesDetail extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvBusNumber, tvDriver, tvHelper;
    private ExpandableListView elvBusStops;
    /**
     * Color string from the default SharedPreferences key "primaryColor"; setStatusBarColor and
     * configureToolbar both hand it to Color.parseColor without a check, so the stored value must
     * be a color that parseColor accepts.
     */
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_routes_detail);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must run before setStatusBarColor and configureToolbar, which both read this field.
        primaryColor = sharedPreferences.getString("primaryColor", "");

        // Needs only primaryColor, not the views, so it can run before initializeViews.
        setStatusBarColor();
        initializeViews();

        // The same name serves as the toolbar title and as the name of the single stop group built
        // in setStops.
        String routeName = getIntent().getStringExtra("RouteName");
        configureToolbar(routeName);
        // getSerializableExtra yields null when the extra is absent; setRouteInfo then hides all
        // three crew lines.
        setRouteInfo((RouteInfo) getIntent().getSerializableExtra("RouteInfo"));
        // The unchecked cast accepts whatever list was put under "BusRouteDetails"; a missing
        // extra arrives as null and setStops swaps it for an empty list.
        setStops(routeName, (ArrayList<BusRouteDetail>) getIntent().getSerializableExtra("BusRouteDetails"));
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        tvBusNumber = findViewById(R.id.tvBusNumber);
        tvDriver = findViewById(R.id.tvDriver);
        tvHelper = findViewById(R.id.tvHelper);
        elvBusStops = findViewById(R.id.elvBusStops);
    }

    private void configureToolbar(String routeName) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            // A null or empty route name falls back to the bus_route string resource, so the title
            // is never blank.
            setTitle(TextUtils.isEmpty(routeName) ? getResources().getString(R.string.bus_route) : routeName);
        }
    }

    private void setStatusBarColor() {
        // generateDarkColor works on the parsed primary color, and HSVToColor turns its HSV values
        // back into a color int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void setRouteInfo(RouteInfo routeInfo) {
        // Without route info, none of the bus, driver or helper lines is shown.
        if (routeInfo == null) {
            tvBusNumber.setVisibility(View.GONE);
            tvDriver.setVisibility(View.GONE);
            tvHelper.setVisibility(View.GONE);
            return;
        }
        // No phone is passed for the bus number, so this line never gets a click listener.
        showLine(tvBusNumber, "Bus No: %s", routeInfo.getBusNumber(), null);
        showLine(tvDriver, "Driver: %s", routeInfo.getDriverName(), routeInfo.getDriverPhone());
        showLine(tvHelper, "Helper: %s", routeInfo.getHelperName(), routeInfo.getHelperPhone());
    }

    /**
     * Shows "label value (phone)", or hides the line when there is no value; a line with a phone
     * number dials it when tapped.
     */
    private void showLine(TextView textView, String format, String value, final String phone) {
        // A null or empty value hides the line, so a label such as "Helper:" never appears with
        // nothing after it.
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Example: format "Driver: %s", value "X" and phone "12345" give "Driver: X (12345)"; with
        // an empty phone the text stays "Driver: X".
        String text = String.format(format, value);
        if (!TextUtils.isEmpty(phone)) {
            text = text + " (" + phone + ")";
            // The listener is only attached when a phone exists; the lambda captures the final
            // phone parameter and dials it through Utilities.callPhone.
            textView.setOnClickListener(v -> new Utilities(BusRoutesDetail.this).callPhone(phone));
        }
        textView.setText(text);
    }

    private void setStops(String routeName, ArrayList<BusRouteDetail> busRouteDetails) {
        // Wraps the stops in one BusRoutes group so that BusRoutesAdapter, which takes groups and
        // their children, can show them.
        BusRoutes busRoutes = new BusRoutes();
        busRoutes.setRouteName(routeName);
        // A null extra becomes an empty list, so the adapter always receives a non-null child
        // list.
        busRoutes.setBusRouteDetailList(busRouteDetails != null ? busRouteDetails : new ArrayList<>());

        List<BusRoutes> busRoutesList = new ArrayList<>();
        busRoutesList.add(busRoutes);
        HashMap<BusRoutes, List<BusRouteDetail>> detailMap = new HashMap<>();
        // The map key is the same BusRoutes instance held in busRoutesList, so the adapter finds
        // this group's children under it.
        detailMap.put(busRoutes, busRoutes.getBusRouteDetailList());

        elvBusStops.setAdapter(new BusRoutesAdapter(this, busRoutesList, detailMap));
        // Group 0 always exists because the list holds exactly one group; expanding it shows the
        // stops without a tap.
        elvBusStops.expandGroup(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen; the item is still passed to super
            // afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
