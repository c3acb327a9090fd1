/*
 * Fetches the signed-in student's borrowed library books for activities.Library. A received answer
 * is handed on as ("true", the JSON array of books), an answer with "login" as ("true", "logout"),
 * an answer with another status as (status, "[]") (no books to show) and a network failure as
 * ("false", ""). Library caches the second value and parses it as the book list.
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
import com.alridex.veda.interfaces.LibraryDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state between calls, so one instance can serve any number of requests; each call builds
 * its own request and the outcome reaches the holder later, after requestLibrary has returned.
 */
public class LibraryJson {

    /**
     * Queues a form POST and returns at once; the holder's setLibraryDataHolder then gets the
     * outcome from the response listener or the error listener below.
     */
    public void requestLibrary(final String deviceToken, final String appUserId, final String publicKey, final LibraryDataHolder libraryDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/library",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object throws here and ends in ("false",
                            // ""), the same pair a network failure gives, so the holder cannot
                            // tell the two apart.
                            JSONObject jsonObject = new JSONObject(response);
                            // Checked before "status", so an answer carrying "login" is treated as
                            // logged out even when its status is "true".
                            if (jsonObject.has("login")) {
                                libraryDataHolder.setLibraryDataHolder("true", "logout");
                            } else if (jsonObject.getString("status").equals("true")) {
                                // The comparison above is case-sensitive, so "True" falls to the
                                // else branch. If "message" is not an array, getJSONArray throws
                                // and the holder gets ("false", "") although the status was
                                // "true".
                                libraryDataHolder.setLibraryDataHolder("true", jsonObject.getJSONArray("message").toString());
                            } else {
                                // The server's own status goes through unchanged. For example,
                                // status "false" gives ("false", "[]"), which still parses as an
                                // empty book list. A missing "status" has already thrown in
                                // getString above.
                                libraryDataHolder.setLibraryDataHolder(jsonObject.getString("status"), "[]");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The second value is an empty string here, not "[]", unlike the
                            // branch above.
                            libraryDataHolder.setLibraryDataHolder("false", "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                libraryDataHolder.setLibraryDataHolder("false", "");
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
                mParams.put("device_token", deviceToken);
                return mParams;
            }
        };
        // The first attempt times out after 5000 ms, and there is one retry (DEFAULT_MAX_RETRIES
        // is 1). With backoff 2.0, the retry waits 5000 + 5000 × 2 = 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
