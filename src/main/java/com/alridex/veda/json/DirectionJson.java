/*
 * Builds a Google Directions API request URL from an ordered list of points and fetches the
 * route's encoded overview polyline. The constructor fixes the URL once. The first point is the
 * origin, the last is the destination, and every point in between is a waypoint, with
 * optimize:true letting the service reorder them. drawPath requests that URL and hands the first
 * route's overview_polyline points string to PolyLineCallback. Errors are only logged, so the
 * callback is called at most once and not at all on failure.
 */
package com.alridex.veda.json;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.PolyLineCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionJson {


    private final String URL;

    /**
     * An empty list throws IndexOutOfBoundsException at get(0). With a single point, origin and
     * destination are the same and no waypoints are added.
     */
    public DirectionJson(List<LatLng> locationModels) {

        LatLng startingCoordinate, endingCoordinate;
        LatLng latLng;
        String lat;
        String lang;
        StringBuffer stringBuffer = new StringBuffer("&waypoints=optimize:true|");


        startingCoordinate = locationModels.get(0);
        endingCoordinate = locationModels.get(locationModels.size() - 1);

        String startLat = String.valueOf(startingCoordinate.latitude);
        String startLang = String.valueOf(startingCoordinate.longitude);

        String endLat = String.valueOf(endingCoordinate.latitude);
        String endLang = String.valueOf(endingCoordinate.longitude);

        // Every point between the first and the last one becomes a waypoint
        for (int i = 1; i < locationModels.size()-1; i++) {
            latLng = locationModels.get(i);
            lat = String.valueOf(latLng.latitude);
            lang = String.valueOf(latLng.longitude);
            stringBuffer.append(lat.trim()).append(",").append(lang.trim()).append("|");
        }

        URL = "https://maps.googleapis.com/maps/api/directions/json?origin=" + startLat + "," + startLang + "&destination=" + endLat + "," + endLang + stringBuffer + "&sensor=false";
    }

    public void drawPath(final PolyLineCallback polyLineCallback){
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray routeArray = response.getJSONArray("routes");
                    // Only routes[0] is used. An empty routes array throws JSONException here, and
                    // the callback is skipped.
                    JSONObject routes = routeArray.getJSONObject(0);

                    JSONObject overviewPolygons = routes.getJSONObject("overview_polyline");
                    String encodedString = overviewPolygons.getString("points");

                    polyLineCallback.polyLinePointsHolder(encodedString);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("draw Map",error.toString());
            }
        });

        // A 5000 ms first timeout, one default retry, and a backoff multiplier of 2.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,2.0F));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
