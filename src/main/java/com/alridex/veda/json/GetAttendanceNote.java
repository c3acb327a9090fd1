/*
 * Fetches the signed-in student's leave notes for AbsentNote. The answer is handed on as
 * (status, notes): "true" and the JSON array of notes, "true" and "logout" when the server no longer
 * accepts this login, or "false" and the server's (or the network error's) message.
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
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAttendanceNote {

    /**
     * Sends one POST and reports to jsonResponseHolder once, always as a pair of strings.
     */
    public void getAttendanceNoteFromServer(final String deviceToken, final String appUserId, final String publicKey, final JsonResponseHolder jsonResponseHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/getAttendanceNote",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Checked before status is read, so a login answer without a "status"
                            // field still ends as ("true", "logout") rather than in the catch.
                            if (jsonObject.has("login")) {
                                jsonResponseHolder.onResponse("true", "logout");
                                return;
                            }
                            // get("message").toString() accepts a string or a JSON array. For
                            // {"status":"true","message":[{...}]} the caller gets "true" and the
                            // array printed as compact JSON text, while a missing status or
                            // message throws and goes to the catch.
                            jsonResponseHolder.onResponse(jsonObject.getString("status"), jsonObject.get("message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable text or a missing field is reported the same way as a
                            // network failure.
                            jsonResponseHolder.onResponse("false", "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error's message is not passed on; only "false" and an empty string reach the
                // caller.
                error.printStackTrace();
                jsonResponseHolder.onResponse("false", "");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Public-key is the only header, taken from the caller.
                Map<String, String> header = new HashMap<>();
                header.put("Public-key", publicKey);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posted as form fields: app_id comes from AppConstants, and the other two come
                // from the caller.
                Map<String, String> mParams = new HashMap<>();
                mParams.put("app_id", AppConstants.appId);
                mParams.put("app_user_id", appUserId);
                mParams.put("device_token", deviceToken);
                return mParams;
            }
        };
        // 5000 ms timeout and Volley's default one retry with backoff 2.0, so the second attempt
        // may wait 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
