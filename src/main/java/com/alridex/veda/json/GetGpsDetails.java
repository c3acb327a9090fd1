/*
 * Asks the school's server for the logged-in student's bus tracking details: the morning and
 * evening routes, the GPS device ids of those buses and the GPS service's login (gps, gps_key).
 * POST userControlJson/getGpsDetails with the Public-key header and the form fields app_id,
 * app_user_id, device_token. The holder gets ("true", the whole answer) when status is "true",
 * ("true", "logout") when the answer carries "login" (the login is no longer valid), and
 * ("false", an answer with a "message") otherwise.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.GpsDetailsDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGpsDetails {

    public void getGpsDetails(final String deviceToken, final String appUserId, final String publicKey, final GpsDetailsDataHolder gpsDetailsDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/getGpsDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("login")) {
                                gpsDetailsDataHolder.setGpsDataHolder("true", "logout");
                            } else if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                                gpsDetailsDataHolder.setGpsDataHolder("true", response);
                            } else {
                                gpsDetailsDataHolder.setGpsDataHolder("false", response);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            gpsDetailsDataHolder.setGpsDataHolder("false", errorAnswer(e.getMessage()));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gpsDetailsDataHolder.setGpsDataHolder("false", errorAnswer(error.toString()));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Public-key", publicKey);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("device_token", deviceToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /** The answer handed on when the server could not be read: status false and the reason. */
    private String errorAnswer(String reason) {
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("status", "false");
            errorObject.put("message", reason == null ? "" : reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorObject.toString();
    }
}
