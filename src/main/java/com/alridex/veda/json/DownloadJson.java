/*
 * Posts the user id and device token with a Public-key header to fetch download listings, and
 * passes the raw reply to DownloadDataHolder. The app id, user id and token also appear as URL
 * path segments.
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
import com.alridex.veda.interfaces.DownloadDataHolder;

import java.util.HashMap;
import java.util.Map;

public class DownloadJson {

    public void getDownloadAssetsFromServer(final DownloadDataHolder mDownloadDataHolder, final String appUserId, final String device_token, final String publicKey) {

        String URL = "https://www.schoolportal.example/school/userControlJson/downloads/" + AppConstants.appId + "/" + appUserId + "/" + device_token;


        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mDownloadDataHolder.setDownloadDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure hands over a single space rather than an empty string, so a holder must
                // test for that exact value, or trim first, to spot it.
                mDownloadDataHolder.setDownloadDataHolder(" ");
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
                mParams.put("app_user_id", appUserId);
                mParams.put("device_token", device_token);

                return mParams;
            }
        };
        // A 5000 ms first timeout, Volley's default single retry, and a backoff multiplier of 2.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
