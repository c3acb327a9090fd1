/*
 * The bus screen for a student whose school gives no GPS-tracker account: BusGpsLocations finishes
 * and opens this instead when the school's GPS details name no tracker user. It shows the student's
 * own bus route on the map as BusLocationMap does: the route named by "bus_route" in the stored
 * profile ("studentProfileDetail" + user name), looked up among the cached routes
 * ("busRoutesResponse"). When the student has no route, or it is not among the routes, a message
 * says so and the map stays empty.
 */
package com.alridex.veda.activities;

import android.text.TextUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.BusRouteDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveBusTracking extends BusLocationMap {

    @Override
    protected List<BusRouteDetail> getRouteDetails() {
        String userName = sharedPreferences.getString("userName", "");
        try {
            String studentRoute = new JSONObject(sharedPreferences.getString("studentProfileDetail" + userName, "{}"))
                    .optString("bus_route", "");
            if (!TextUtils.isEmpty(studentRoute)) {
                JSONArray routesArray = new JSONArray(sharedPreferences.getString("busRoutesResponse", "[]"));
                for (int i = 0; i < routesArray.length(); i++) {
                    JSONObject routeObject = routesArray.getJSONObject(i);
                    if (studentRoute.trim().equalsIgnoreCase(routeObject.optString("route_name").trim())
                            && routeObject.has("route_detail")) {
                        if (getSupportActionBar() != null) {
                            getSupportActionBar().setSubtitle(routeObject.getString("route_name"));
                        }
                        return new Gson().fromJson(routeObject.getJSONArray("route_detail").toString(),
                                new TypeToken<ArrayList<BusRouteDetail>>() {
                                }.getType());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Snackbar.make(findViewById(android.R.id.content), R.string.noEnoughInfo, Snackbar.LENGTH_LONG).show();
        return new ArrayList<>();
    }

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.live_route);
    }
}
