/*
 * Sends a new leave note from AbsentNote: cause, detail, the absence dates, the public URLs of the
 * uploaded attachments and their captions (both as JSON arrays). The answer is handed on as
 * (status, message); a network failure gives "false" and the network error text.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonArray;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAttendanceNote {

    public void sendAttendanceNote(final String appUserId, final String cause, final String detail, final String absentFrom, final String absentTo,
                                   final JsonArray images, final JsonArray captions, final String publicKey, final JsonResponseHolder jsonResponseHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/sendAttendanceNote",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // An answer with "login" (this login is no longer accepted) stored nothing.
                            String status = jsonObject.has("login") ? "false" : jsonObject.getString("status");
                            jsonResponseHolder.onResponse(status, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.errorInParse));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                jsonResponseHolder.onResponse("false", AppController.getInstance().getString(R.string.network_error));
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
                Map<String, String> mParams = new HashMap<>();
                mParams.put("app_id", AppConstants.appId);
                mParams.put("app_user_id", appUserId);
                mParams.put("cause", cause);
                mParams.put("detail", detail);
                mParams.put("absent_from", absentFrom);
                mParams.put("absent_to", absentTo);
                mParams.put("images", images.toString());
                mParams.put("captions", captions.toString());
                return mParams;
            }
        };
        // Not retried: a retry after a slow answer would store the note twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
