/*
 * Logs in to a GPS tracking service and then fetches its device list, turning each device into a
 * BusGpsLocationModel. requestGpsLogin posts the credentials, reads the user id from data.id and
 * the token from the top level of the reply, and only then chains requestGpsDeviceList. That
 * second request sends the token as a Bearer header and the user id as a form field. The caller's
 * GpsDeviceListHolder gets either one list or one onError call, because any HTTP failure or JSON
 * shape mismatch in either step ends in onError. Both requests use the same retry policy and the
 * shared queue from AppController.
 */
package com.alridex.veda.json;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.GpsDeviceListHolder;
import com.alridex.veda.model.BusGpsLocationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusGpsLocationsJson {
    final String tag = "BusGpsLocationsJson";
    final String URL = "http://203.0.113.10:82/BarcodeApp/apiTest.php?type=login";

    public BusGpsLocationsJson() {
    }

    public void requestGpsLogin(final String userName, final String password, final GpsDeviceListHolder gpsDeviceListHolder) {
        Log.d("ddd","GPS : "+userName);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://gpsnepal.com.np/route_api_v2/public/api/private/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ddd","GPS : login response received");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expected login shape is {"token": ..., "data": {"id": ...}}. A
                            // missing key throws JSONException, which the catch below turns into
                            // onError.
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            String user_id = dataObj.getString("id");
                            String token = jsonObject.getString("token");

                            // The device list request starts only after a parsed login, so a
                            // failed login never issues it. The wrapper just forwards both
                            // callbacks to the caller's holder.
                            requestGpsDeviceList(user_id, token, new GpsDeviceListHolder() {
                                @Override
                                public void setGPSDeviceList(List<BusGpsLocationModel> busGpsLocationModels) {
                                    gpsDeviceListHolder.setGPSDeviceList(busGpsLocationModels);
                                }

                                @Override
                                public void onError() {
                                    gpsDeviceListHolder.onError();
                                }
                            });

                        } catch (Exception e) {
                            // Any exception from parsing, including a body that is not JSON,
                            // reaches the caller as a bare onError with no detail.
                            gpsDeviceListHolder.onError();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures of the login take the same onError path as parse
                // failures.
                gpsDeviceListHolder.onError();
                Log.d("ddd","GPS : "+error.toString());
                Utilities.showDebug("BusGpsLocationsJsonLogin Err", error.toString());

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", userName);
                params.put("password", password);
                return params;
            }

        };
        // A 5000 ms first timeout, Volley's default retry count of one, and a backoff multiplier
        // of 2, so the retry waits up to 15000 ms (5000 + 5000 × 2).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Expects the id and token taken from a successful login reply.
     */
    private void requestGpsDeviceList(final String userId, final String token, final GpsDeviceListHolder gpsDetailsInterface) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://gpsnepal.com.np/route_api_v2/public/api/private/deviceList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("ddd","GPS 2 : "+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expected shape is {"data": [{"device": {"id", "lastupdate",
                            // "position": {"latitude", "longitude"} or null}}]}.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<BusGpsLocationModel> busGpsLocationModels = new ArrayList<>();

                            // An empty data array yields an empty list, which is still delivered
                            // through setGPSDeviceList rather than onError.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                JSONObject deviceObject = jsonObject1.getJSONObject("device");
                                BusGpsLocationModel busGpsLocationModel = new BusGpsLocationModel();
                                // The device id, not a display name, is stored as the bus name.
                                busGpsLocationModel.setBusName(deviceObject.getString("id"));
                                busGpsLocationModel.setLastUpdateTime(deviceObject.getString("lastupdate"));

                                // Devices without a known position are listed without coordinates
                                if (!deviceObject.isNull("position")){
                                    // isNull is true both for a missing key and for an explicit
                                    // JSON null, so either case skips both setters. getString also
                                    // accepts numeric coordinates and returns their text form.
                                    busGpsLocationModel.setLatitude(deviceObject.getJSONObject("position").getString("latitude"));
                                    busGpsLocationModel.setLongitude(deviceObject.getJSONObject("position").getString("longitude"));
                                }
                                busGpsLocationModels.add(busGpsLocationModel);

                            }
                            // One malformed entry anywhere aborts the whole list: the exception
                            // skips this call and the caller gets onError instead.
                            gpsDetailsInterface.setGPSDeviceList(busGpsLocationModels);
                        } catch (Exception e) {
                            gpsDetailsInterface.onError();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                gpsDetailsInterface.onError();
                Log.d("ddd","GPS 2 : "+error.toString());
                Utilities.showDebug("Login Err", error.toString());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                return params;
            }
        };
        // Same policy as the login request: 5000 ms, one default retry, backoff multiplier 2.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
