/*
 * Shows the live position of the bus assigned to the logged-in user on a Google map and keeps it
 * moving. onCreate asks the server for the user's GPS account and the morning and evening route
 * names and device ids, and saves them in shared preferences. It then loads the device list and
 * draws the device whose name matches the stored id for the current shift as a marker. Drawing the
 * marker starts a runnable that fetches the list again every 15 seconds and animates the marker to
 * each new fix. The map callback and the network callbacks can arrive in either order, so they
 * meet through the shared fields mMap, marker, positionOfList and the device list, while onPause
 * and onResume stop and restart the polling.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.GpsDetailsDataHolder;
import com.alridex.veda.interfaces.GpsDeviceListHolder;
import com.alridex.veda.json.BusGpsLocationsJson;
import com.alridex.veda.json.GetGpsDetails;
import com.alridex.veda.model.BusGpsLocationModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map-ready callback and as the click listener for both shift buttons, so map
 * readiness and shift changes are both handled here.
 */
public class BusGpsLocations extends AppCompatActivity implements OnMapReadyCallback,View.OnClickListener {

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    /**
     * The single bus marker; a full redraw removes and re-adds it, and polling moves it in place
     * through animateMarker.
     */
    private Marker marker;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Theme color string from preferences; setStatusBar skips it when empty, while the toolbar and
     * shift buttons parse it directly.
     */
    private String primaryColor;
    private ProgressDialog progressDialog;
    /**
     * Device names with all spaces removed, in the same order as gpsBusLocationModelsList, so an
     * index found here selects the matching model there.
     */
    private List<String> busNameList;
    private List<BusGpsLocationModel> gpsBusLocationModelsList;
    private String userNameSharedPref;
    /**
     * GPS account name and key taken from the server response; every device-list request sends
     * these two.
     */
    private String username;
    private String gpsKey;
    /**
     * Delay in milliseconds between polls: 15 * 1000 = 15000.
     */
    private int MINIMUM_UPDATE_TIME = 15 * 1000; // 15 sec.
    /**
     * Created while the activity is constructed, so the delayed posts of runnable run on the
     * activity's main looper.
     */
    private final Handler handler = new Handler();

    /**
     * Coordinates and timestamp kept as text: LAST_KNOW_* hold the fix drawn by
     * showSpecificBusLocation and UPDATED_* the latest polled fix; both pairs go through
     * Double.parseDouble before use.
     */
    private  String UPDATED_LAT = "" ,
            UPDATED_LOG = "",
            UPDATED_TIME = "",
            LAST_KNOW_LATITUDE = "",
            LAST_KNOW_LONGITUDE = "",
            LAST_KNOW_TIME="";

    private int count = 0;
    /**
     * Becomes 1 once a marker has been drawn; it decides whether polling animates the marker and
     * whether onResume restarts the poll.
     */
    private int markerCount = 0;
    /**
     * Index of the assigned device in the latest list, or -1 after a failed lookup. Each poll
     * reads this same index from the new list, so it relies on the server keeping the device order
     * between responses.
     */
    private int positionOfList = 0;
    private TextView morningShiftTV, eveningShiftTV;
    private LinearLayout shiftController;
    /**
     * Current shift, "morning" or "evening"; it picks which stored device id is matched and which
     * route name goes into the marker title.
     */
    private String shiftSwitcher = "morning";
    private String selectedBusNameMorning;
    private String selectedBusNameEvening;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_gps_locations);
        // Asks for fine location up front; a refusal finishes the activity in
        // onRequestPermissionsResult.
        getPermission();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userNameSharedPref = sharedPreferences.getString("userName", "");
        // setStatusBar and configureToolbar read primaryColor, so the preference reads above must
        // come first.
        setStatusBar();
        initializeViews();
        initializeListener();
        configureToolbar();
        // Starts the chain of requests: GPS details, then the device list, then the marker and the
        // polling loop.
        getGpsDetails();
    }

    private void initializeViews() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        toolbar = findViewById(R.id.assetsToolbar);
        shiftController = findViewById(R.id.shift_controller);
        morningShiftTV = findViewById(R.id.morning_shift);
        eveningShiftTV = findViewById(R.id.evening_shift);
    }

    private void initializeListener() {
        // The lists exist before the map is requested, so onMapReady can check their size even
        // when no response has arrived yet.
        busNameList = new ArrayList<>();
        gpsBusLocationModelsList = new ArrayList<>();
        // Map readiness is asynchronous; onMapReady may run before or after the device list
        // arrives.
        mapFragment.getMapAsync(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // The dialog stays up until one of the network callbacks dismisses it.
        progressDialog.show();
        morningShiftTV.setOnClickListener(this);
        eveningShiftTV.setOnClickListener(this);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.live_route));
        }
    }

    private void setStatusBar() {
        Window window = getWindow();
        // The status bar gets a darker shade of the theme color; with no stored color the default
        // is kept.
        if (!TextUtils.isEmpty(primaryColor)) {
            ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
            float[] darkPrimaryColor = colorGenerator.generateDarkColor();
            window.setStatusBarColor(Color.HSVToColor(darkPrimaryColor));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.morning_shift:
                setMorningShiftEnabled();
                break;
            case R.id.evening_shift:
                setEveningShiftEnabled();
                break;
        }
    }

    /**
     * Highlights the morning button, then reloads the device list so the marker moves to the
     * morning device.
     */
    public void setMorningShiftEnabled() {
        shiftSwitcher = "morning";
        Utilities.setBackgroundDrawableColor(morningShiftTV, primaryColor);
        morningShiftTV.setTextColor(Color.parseColor("#ffffff"));
        eveningShiftTV.setTextColor(Color.parseColor(primaryColor));
        Utilities.setBackgroundDrawableColor(eveningShiftTV, "#ffffff");
        getRouteList(username, gpsKey);

    }

    /**
     * Highlights the evening button, then reloads the device list so the marker moves to the
     * evening device.
     */
    public void setEveningShiftEnabled() {
        shiftSwitcher = "evening";
        Utilities.setBackgroundDrawableColor(eveningShiftTV, primaryColor);
        eveningShiftTV.setTextColor(Color.parseColor("#ffffff"));

        morningShiftTV.setTextColor(Color.parseColor(primaryColor));
        Utilities.setBackgroundDrawableColor(morningShiftTV, "#ffffff");
        getRouteList(username, gpsKey);

    }

    /**
     * Fetches the user's GPS settings with the stored credentials, saves them per user, and
     * decides which shift to show or whether to switch to LiveBusTracking.
     */
    private void getGpsDetails() {
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");
        String deviceToken = sharedPreferences.getString("device_token", "");
        GetGpsDetails getGospDetails = new GetGpsDetails();
        getGospDetails.getGpsDetails(deviceToken, appUserId, publicKey, new GpsDetailsDataHolder() {
            @Override
            public void setGpsDataHolder(String statusCode, String responseString) {
                // Success arrives as the string "true"; any other status is handled as an error
                // whose body carries a JSON "message".
                if (statusCode.equals("true")) {
                    if (responseString.equalsIgnoreCase("logout")){
                        UserUtil userUtil = new UserUtil();
                        userUtil.removeUnauthorizedLogin(BusGpsLocations.this);
                    }
                    try {
                        JSONObject responseObject = new JSONObject(responseString);
                        // The fields are expected under "message"; a missing field throws
                        // JSONException, which ends in the toast below.
                        JSONObject jsonObject = responseObject.getJSONObject("message");
                        // Each key is suffixed with the app user name, so different logins on one
                        // device keep separate GPS settings.
                        editor.putString("gps_route_id_morning"+userNameSharedPref,jsonObject.getString("bus_route_morning"));
                        editor.putString("gps_route_id_evening"+userNameSharedPref,jsonObject.getString("bus_route_evening"));
                        editor.putString("gps_match_id_morning"+userNameSharedPref, jsonObject.getString("device_id_morning"));
                        editor.putString("gps_match_id_evening"+userNameSharedPref, jsonObject.getString("device_id_evening"));
                        editor.putString("gps_user_id" + userNameSharedPref, jsonObject.getString("gps"));
                        editor.putString("gps__user_key" + userNameSharedPref, jsonObject.getString("gps_key"));
                        editor.commit();
                        username = jsonObject.getString("gps");
                        gpsKey = jsonObject.getString("gps_key");

                        String morningRoute = sharedPreferences.getString("gps_route_id_morning" + userNameSharedPref,"");
                        String eveningRoute = sharedPreferences.getString("gps_route_id_evening" + userNameSharedPref,"");

                        // An empty GPS account means no bus is set up for this user; the else
                        // branch closes this screen and opens LiveBusTracking.
                        if (!username.isEmpty()) {
                            // A route containing "Walking" means no bus for that shift, so the
                            // shift toggle is hidden and only the other shift's bus, if any, is
                            // loaded.
                            if (morningRoute.contains("Walking") || eveningRoute.contains("Walking") ) {
                                shiftController.setVisibility(View.GONE);
                                if (!morningRoute.contains("Walking")) {
                                    selectedBusNameMorning = sharedPreferences.getString("gps_route_id_morning" + userNameSharedPref, "");
                                    getRouteList(username, gpsKey);
                                }
                                if (!eveningRoute.contains("Walking")) {
                                    // Setting the shift before the request makes getRouteList look
                                    // up the evening device id instead of the default morning one.
                                    shiftSwitcher = "evening";
                                    selectedBusNameEvening = sharedPreferences.getString("gps_route_id_evening" + userNameSharedPref, "");
                                    getRouteList(username, gpsKey);
                                }
                            } else {
                                shiftController.setVisibility(View.VISIBLE);
                                selectedBusNameMorning = sharedPreferences.getString("gps_route_id_morning" + userNameSharedPref, "");
                                selectedBusNameEvening = sharedPreferences.getString("gps_route_id_evening" + userNameSharedPref, "");
                                getRouteList(username, gpsKey);

                                // Opens on the shift matching the current hour: HOUR_OF_DAY 13 or
                                // later selects evening, so 12:45 still shows the morning bus.
                                Calendar calendar = Calendar.getInstance();
                                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                                if (hour > 12 ){
                                    setEveningShiftEnabled();
                                } else {
                                    setMorningShiftEnabled();
                                }
                            }
                        } else {
                            progressDialog.dismiss();
                            finish();
                            startActivity(new Intent(BusGpsLocations.this, LiveBusTracking.class));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(getApplicationContext(), "Unable to load bus location", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shows the server's message in a dialog that cannot be cancelled; its button
                    // closes the activity.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        JSONObject errorObject = null;
                        try {
                            errorObject = new JSONObject(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AlertDialog.Builder alert = new AlertDialog.Builder(BusGpsLocations.this);
                        alert.setCancelable(false);
                        try {
                            alert.setMessage(errorObject.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        alert.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });

                        alert.create().show();
                    }
                }
            }
        });
    }

    /**
     * Loads every device of the GPS account and draws the one assigned to the current shift, or
     * shows a dialog when none matches.
     */
    private void getRouteList(String username, String gpsKey) {
        BusGpsLocationsJson busGpsLocationsJson = new BusGpsLocationsJson();
        busGpsLocationsJson.requestGpsLogin(username, gpsKey, new GpsDeviceListHolder() {
            @Override
            public void setGPSDeviceList(List<BusGpsLocationModel> gpsBusLocationModelsList_2) {

                // Kept in the field so onMapReady can draw from it when the map becomes ready
                // after this response.
                gpsBusLocationModelsList = gpsBusLocationModelsList_2;
                busNameList.clear();
                for (BusGpsLocationModel busGpsLocationModel : gpsBusLocationModelsList_2) {
                    // Spaces are stripped on both sides of the match, so a device named "Bus 12"
                    // matches a stored id "Bus12".
                    busNameList.add(busGpsLocationModel.getBusName().replace(" ",""));
                }
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (busNameList != null) {
                        String match_id;
                        if (shiftSwitcher.equals("morning"))
                            match_id = sharedPreferences.getString("gps_match_id_morning"+userNameSharedPref,"");
                        else
                            match_id = sharedPreferences.getString("gps_match_id_evening"+userNameSharedPref,"");
                        // indexOf gives -1 when no device matches, which leads to the "Gps route
                        // not assigned" dialog.
                        positionOfList = busNameList.indexOf(match_id.replace(" ",""));
                        System.out.println(positionOfList);
                        if (positionOfList >= 0) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // If mMap is still null, this call throws and the catch below shows no
                            // toast; marker stays null, so onMapReady draws the device once the
                            // map exists.
                            showSpecificBusLocation(gpsBusLocationModelsList.get(positionOfList));
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                AlertDialog.Builder alert = new AlertDialog.Builder(BusGpsLocations.this);
                                alert.setCancelable(false);
                                alert.setMessage("Gps route not assigned");
                                alert.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                alert.create().show();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mMap != null) {
                        Toast.makeText(getApplicationContext(), "Unable to show bus location", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Unable to load bus location", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redraws the map around one device: clears it, places a fresh marker at the device's last
     * fix, moves the camera there and restarts polling. It throws when the map is null or a
     * coordinate does not parse, and both callers catch that.
     */
    private void showSpecificBusLocation(BusGpsLocationModel busGpsLocationModel) throws Exception {
        mMap.clear();

        LAST_KNOW_LATITUDE  = busGpsLocationModel.getLatitude();
        LAST_KNOW_LONGITUDE  = busGpsLocationModel.getLongitude();
        LAST_KNOW_TIME = busGpsLocationModel.getLastUpdateTime();

        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_live_bus_marker);
        Bitmap bitmap = bitmapdraw.getBitmap();
        // The marker icon is scaled to 80 by 80 pixels.
        Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, 80, 80, true);


        double latitude = Double.parseDouble(LAST_KNOW_LATITUDE);
        double longitude = Double.parseDouble(LAST_KNOW_LONGITUDE);
        if (marker != null){
            marker.remove();
        }
        // The title shows the route name of the current shift followed by the converted fix time.
        String selectedBusName = shiftSwitcher.equals("morning") ? selectedBusNameMorning : selectedBusNameEvening;
        marker = mMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .title(selectedBusName + ": " + Utilities.convertGpsTime(LAST_KNOW_TIME))
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)));
        marker.showInfoWindow();
        markerCount =1;
        LatLng latLng = new LatLng(latitude,longitude);
        // Fixed view for a new bus: zoom 14, camera turned to bearing 90 and tilted 30 degrees.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng)
                .zoom(14)
                .bearing(90)
                .tilt(30)
                .build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Dropping any pending post before starting keeps a single poll loop when the shift is
        // switched and the map redraws.
        handler.removeCallbacks(runnable);
        // The first poll runs on a background thread; after that runnable reposts itself through
        // handler.
        AsyncTask.execute(runnable);

    }

    /**
     * Runs one poll: fetches the device list again, moves the existing marker to the fix at
     * positionOfList, refreshes its title, and follows it with the camera at the current zoom.
     */
    private void getGpsLocationsRepeatedly() {
        BusGpsLocationsJson busGpsLocationsJson = new BusGpsLocationsJson();
        busGpsLocationsJson.requestGpsLogin(username, gpsKey, new GpsDeviceListHolder() {
            @Override
            public void setGPSDeviceList(List<BusGpsLocationModel> gpsBusLocationModelsList_2) {
                try {
                    BusGpsLocationModel busGpsLocationModel = gpsBusLocationModelsList_2.get(positionOfList);

                    UPDATED_LAT  = busGpsLocationModel.getLatitude();
                    UPDATED_LOG  = busGpsLocationModel.getLongitude();
                    UPDATED_TIME = busGpsLocationModel.getLastUpdateTime();

                    final double latitude = Double.parseDouble(UPDATED_LAT);
                    final double longitude = Double.parseDouble(UPDATED_LOG);

                    final LatLng newPosition = new LatLng(latitude,longitude);

                    // Only latitude and longitude are set, so getBearing returns 0 and both the
                    // marker rotation and the camera bearing head toward 0 degrees.
                    Location movedLocationInfo = new Location("gps");
                    movedLocationInfo.setLatitude(latitude);
                    movedLocationInfo.setLongitude(longitude);


                    // markerCount is 1 only after showSpecificBusLocation has placed the marker.
                    if (markerCount > 0 ) {
                        BusGpsLocations.animateMarker(movedLocationInfo, marker);
                    }
                    String selectedBusName = shiftSwitcher.equals("morning") ? selectedBusNameMorning : selectedBusNameEvening;

                    if (marker !=null) {
                        marker.setTitle(selectedBusName + ": " +
                                Utilities.convertGpsTime(UPDATED_TIME));
                        marker.showInfoWindow();
                    }

                    CameraPosition pos = new CameraPosition.Builder()
                            .target(newPosition)
                            .bearing(movedLocationInfo.getBearing())
                            .zoom(mMap.getCameraPosition().zoom)
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(pos));

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button stops pending polls before closing the activity.
        if (id == android.R.id.home) {
            handler.removeCallbacks(runnable);
            handler.removeMessages(0);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123:
                // An empty result, as from a cancelled request, counts as a denial and closes the
                // screen.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noGpsPermission),Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Draws the stored device if the list arrived before the map. The bounds check skips
        // drawing while the list is still empty or after a lookup gave -1.
        if (marker == null && positionOfList >= 0 && positionOfList < gpsBusLocationModelsList.size()) {
            try {
                showSpecificBusLocation(gpsBusLocationModelsList.get(positionOfList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The my-location layer needs fine or coarse location, so it stays off when neither is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);


    }

    // Polls the bus position and reschedules itself
    private Runnable runnable = new Runnable() {

        // Each run starts an asynchronous fetch and schedules the next run 15 seconds later
        // straight away, without waiting for the previous response.
        @Override
        public void run() {

            getGpsLocationsRepeatedly();

            handler.postDelayed(this, MINIMUM_UPDATE_TIME);
        }
    };

    @Override
    public void onBackPressed() {
        // Stops polling before the activity goes away.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onBackPressed();
    }


    /**
     * Blends two angles in degrees along the shorter arc. Example: start 350 and end 10 give
     * normalizeEnd -340 and normalizedEndAbs 20, so rotation is +20 clockwise; at fraction 0.5 the
     * result is 360, wrapped to 0. From 10 to 350 the arc is 340, above 180, so rotation becomes
     * -20 and the turn is anticlockwise. Adding 360 before % keeps results non-negative while both
     * angles lie in 0 to 360.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * Moves the marker to the destination over one second with a linear ValueAnimator; each frame
     * sets the position from LinearFixed and the rotation from computeRotation using the same
     * fraction. A null marker does nothing.
     */
    public static void animateMarker(final Location destination, final Marker marker) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(destination.getLatitude(), destination.getLongitude());
            // Start values are read once, so every frame blends from the same origin rather than
            // from the partly moved marker.
            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000); // duration 1 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        marker.setPosition(newPosition);

                        marker.setRotation(computeRotation(v, startRotation, destination.getBearing()));

                    } catch (Exception ex) {
                        Log.d("BusGpsLocation", "exception: " + ex);
                    }
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        // Polling stops while the screen is not visible.
        handler.removeCallbacks(runnable);
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts only if a marker was drawn earlier; otherwise showSpecificBusLocation
        // starts it when the list arrives.
        if (markerCount > 0) {
            handler.removeCallbacks(runnable);
            AsyncTask.execute(runnable);
        }
    }

    /**
     * Blends two coordinates by a fraction from 0, giving a, to 1, giving b.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude never wraps, so it is blended directly.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;

                // Take the shorter way across the 180th meridian
                if (Math.abs(lngDelta) > 180) {
                    // Example: a at longitude 170 and b at -170 give lngDelta -340, corrected to
                    // +20, so fraction 0.5 yields 180 instead of crossing the whole globe through
                    // 0.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }

                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }


}
