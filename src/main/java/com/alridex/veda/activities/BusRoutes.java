/*
 * Lists the school's bus routes (Menu → Bus route). The routes come from "busRoutesResponse", the
 * message array of json/busRoutes that SplashScreen caches: each entry has route_name, route_info
 * (the bus and its crew) and route_detail (the stops in order). Each route is a card showing its
 * first and last stop; tapping it opens BusRoutesDetail. With no routes stored, the no-data
 * placeholder is shown instead.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.bus_routes.BusRoutesRecycleViewAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.RouteInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are filled in onCreate and read by the helper methods, so onCreate must keep its
 * order: the colour first, then the views, then the toolbar and the list.
 */
public class BusRoutes extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView rvBusRoutes;
    private RelativeLayout no_data_placeholder;
    private SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate and parsed with Color.parseColor by both setStatusBarColor and
     * configureToolbar.
     */
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_routes);

        // The preferences are kept in a field because showBusRoutes reads the cached routes from
        // them later.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primaryColor = sharedPreferences.getString("primaryColor", "");

        setStatusBarColor();
        // Must run before configureToolbar and showBusRoutes, which use the toolbar, list and
        // placeholder fields set here; setStatusBarColor only needs the window, so it can go
        // first.
        initializeViews();
        configureToolbar();
        showBusRoutes();
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        rvBusRoutes = findViewById(R.id.rvBusRoutes);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        rvBusRoutes.setLayoutManager(new LinearLayoutManager(this));
        // The decoration is added once, here, so item spacing is not stacked by later adapter
        // changes.
        rvBusRoutes.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.bus_route));
        }
    }

    private void setStatusBarColor() {
        // generateDarkColor yields an HSV triple (what Color.HSVToColor takes), which becomes the
        // status bar colour.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen; the item still goes to super so other items keep their
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the cached routes; the stops and the route info are read with Gson into
     * BusRouteDetail and RouteInfo. A route that fails to parse is skipped.
     */
    private void showBusRoutes() {
        List<com.alridex.veda.model.BusRoutes> busRoutesList = new ArrayList<>();
        // Maps each parsed route to the same stop list stored on it, and is handed to the adapter
        // with the list.
        HashMap<com.alridex.veda.model.BusRoutes, List<BusRouteDetail>> detailMap = new HashMap<>();
        Gson gson = new Gson();
        try {
            // The "[]" default means a missing cache parses as zero routes and leads to the
            // placeholder; text that is not a JSON array jumps to the outer catch with the list
            // still empty.
            JSONArray routesArray = new JSONArray(sharedPreferences.getString("busRoutesResponse", "[]"));
            for (int i = 0; i < routesArray.length(); i++) {
                // The inner try makes a bad entry, such as one without route_name, skip only that
                // route; routes before and after it are kept.
                try {
                    JSONObject routeObject = routesArray.getJSONObject(i);
                    com.alridex.veda.model.BusRoutes busRoutes = new com.alridex.veda.model.BusRoutes();
                    busRoutes.setRouteName(routeObject.getString("route_name"));

                    // Starts empty so a route without route_detail still gets a list rather than
                    // none.
                    ArrayList<BusRouteDetail> details = new ArrayList<>();
                    if (routeObject.has("route_detail")) {
                        details = gson.fromJson(routeObject.getJSONArray("route_detail").toString(),
                                new TypeToken<ArrayList<BusRouteDetail>>() {
                                }.getType());
                    }
                    busRoutes.setBusRouteDetailList(details);

                    // optJSONObject gives null when route_info is absent or not an object, so such
                    // a route keeps no RouteInfo instead of failing.
                    if (routeObject.optJSONObject("route_info") != null) {
                        busRoutes.setRouteInfo(gson.fromJson(routeObject.getJSONObject("route_info").toString(), RouteInfo.class));
                    }

                    // Added only after every field parsed, so the list and the map always hold the
                    // same routes.
                    busRoutesList.add(busRoutes);
                    detailMap.put(busRoutes, details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Exactly one of the list and the placeholder is visible at a time.
        if (!busRoutesList.isEmpty()) {
            no_data_placeholder.setVisibility(View.GONE);
            rvBusRoutes.setVisibility(View.VISIBLE);
            rvBusRoutes.setAdapter(new BusRoutesRecycleViewAdapter(this, busRoutesList, detailMap));
        } else {
            rvBusRoutes.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            // The placeholder's image and texts are set in code, so the shared no-data layout
            // reads as the bus-route screen.
            ImageView placeholderIV = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(placeholderIV);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.bus_route);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.not_available);
        }
    }
}
