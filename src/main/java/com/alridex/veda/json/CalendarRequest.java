/*
 * Fetches calendar JSON in two ways and reports through JsonResponseHolder with a "true" or
 * "false" status string and a payload. calendarJsonRequestBrunei does a plain GET keyed by the app
 * id and passes any successful body through untouched. calendarJsonRequest posts the user id and
 * device token with a Public-key header. It forwards a successful body only if that body parses as
 * a JSON array. Any other body skips the holder and clears the login through UserUtil instead.
 */
package com.alridex.veda.json;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CalendarRequest {

    public CalendarRequest() {

    }

    public void calendarJsonRequestBrunei(final JsonResponseHolder jsonResponseHolder) {


        String URL = "https://www.schoolportal.example/school/json/calendarV2/" + AppConstants.appId;

        // With no method argument, this StringRequest constructor sends a GET.
        StringRequest stringRequest = new StringRequest(URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        jsonResponseHolder.onResponse("true", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getLocalizedMessage can be null when the Volley error carries no message, so the
                // payload of a "false" call may be null.
                jsonResponseHolder.onResponse("false", error.getLocalizedMessage());
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * context must be an Activity: it is cast on the unauthorised path, and any other Context
     * throws ClassCastException there.
     */
    public void calendarJsonRequest(final Context context, final JsonResponseHolder jsonResponseHolder, final String appUserId, final String device_token, final String publicKey) {


        String URL = "https://www.schoolportal.example/school/userControlJson/calendarV2/" + AppConstants.appId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A response that is not a JSON array means the login is no longer valid
                        try {
                            // The parsed array is only a format check; the original string is what
                            // gets forwarded.
                            JSONArray jsonArray = new JSONArray(response);
                            jsonResponseHolder.onResponse("true", response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On this path the holder is never called, so a caller waiting on it
                            // gets no callback.
                            new UserUtil().removeUnauthorizedLogin((Activity) context);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jsonResponseHolder.onResponse("false", error.getLocalizedMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> header = new HashMap<>();
                header.put("Public-key", publicKey);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("app_id", AppConstants.appId);
                mParams.put("app_user_id", appUserId);
                mParams.put("device_token", device_token);

                return mParams;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


}
