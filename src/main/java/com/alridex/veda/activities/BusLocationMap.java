/*
 * Shows the stops of one bus route on a map, opened from the "view map" button under a route's last
 * stop (BusRoutesAdapter) with the route's stops in the "routeModel" extra (and its index in
 * "routePosition"). Every stop with coordinates gets a marker titled with its location and its
 * pickup and drop times; the camera fits all of them, and the road path through the stops in order
 * is asked from the Directions service (DirectionJson) and drawn as a line in the theme colour.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.json.DirectionJson;
import com.alridex.veda.model.BusRouteDetail;

import java.util.ArrayList;
import java.util.List;

public class BusLocationMap extends AppCompatActivity implements OnMapReadyCallback {

    protected SharedPreferences sharedPreferences;
    protected String primaryColor;
    private Toolbar toolbar;
    /**
     * The stops to show, in route order; set in onCreate from getRouteDetails.
     */
    private List<BusRouteDetail> busRouteDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_location_map);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primaryColor = sharedPreferences.getString("primaryColor", "");

        setStatusBarColor();
        toolbar = findViewById(R.id.toolbar);
        configureToolbar();

        List<BusRouteDetail> details = getRouteDetails();
        if (details != null) {
            busRouteDetails = details;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * The stops of the route handed over by BusRoutesAdapter.
     */
    @SuppressWarnings("unchecked")
    protected List<BusRouteDetail> getRouteDetails() {
        return (List<BusRouteDetail>) getIntent().getSerializableExtra("routeModel");
    }

    protected String getScreenTitle() {
        return getResources().getString(R.string.bus_route);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getScreenTitle());
        }
    }

    private void setStatusBarColor() {
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        final List<LatLng> stops = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        for (BusRouteDetail busRouteDetail : busRouteDetails) {
            LatLng latLng;
            try {
                latLng = new LatLng(Double.parseDouble(busRouteDetail.getLatitude()), Double.parseDouble(busRouteDetail.getLongitude()));
            } catch (NullPointerException | NumberFormatException e) {
                // A stop without coordinates has no place on the map.
                continue;
            }
            stops.add(latLng);
            boundsBuilder.include(latLng);
            googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(busRouteDetail.getLocation())
                    .snippet(getStopTimes(busRouteDetail)));
        }

        if (stops.isEmpty()) {
            return;
        }
        if (stops.size() == 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stops.get(0), 15));
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                    metrics.widthPixels, metrics.heightPixels, metrics.widthPixels / 8));

            new DirectionJson(stops).drawPath(encodedPoints -> googleMap.addPolyline(new PolylineOptions()
                    .addAll(decodePolyline(encodedPoints))
                    .width(8)
                    .color(Color.parseColor(primaryColor))));
        }
    }

    private String getStopTimes(BusRouteDetail busRouteDetail) {
        List<String> times = new ArrayList<>();
        if (!TextUtils.isEmpty(busRouteDetail.getPickUpTime())) {
            times.add(String.format("Pickup Time: %s", busRouteDetail.getPickUpTime()));
        }
        if (!TextUtils.isEmpty(busRouteDetail.getDropTime())) {
            times.add(String.format("Drop Time: %s", busRouteDetail.getDropTime()));
        }
        return TextUtils.join(", ", times);
    }

    /**
     * Decodes a Google encoded polyline (the Directions service's overview_polyline.points) into
     * its points.
     */
    static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 0, shift = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && index < encoded.length());
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return points;
    }
}
