/*
 * Fetches the signed-in user's complaints (with their images and replies) for Complain. The whole
 * answer text is handed on, since Complain caches it and parses status and message itself; an answer
 * with "login" is handed on as "logout", and a network failure as ("false", "").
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
import com.alridex.veda.interfaces.ComplaintDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintJson {

    /**
     * Queues a single POST; complaintDataHolder is called once, from either the response listener
     * or the error listener.
     */
    public void requestComplaint(final String deviceToken, final String appUserId, final String publicKey, final ComplaintDataHolder complaintDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/complainList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The parsed object is thrown away after the "login" check; the raw
                            // text, not a re-serialised copy, is what gets passed on.
                            if (new JSONObject(response).has("login")) {
                                complaintDataHolder.setComplaintDataHolder("true", "logout");
                                return;
                            }
                        } catch (JSONException e) {
                            // Text that does not parse as a JSON object falls through here and is
                            // still handed on with "true".
                            e.printStackTrace();
                        }
                        complaintDataHolder.setComplaintDataHolder("true", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, whether a timeout, no network or an HTTP error status, gives
                // the same ("false", ""), with the cause only in the log.
                error.printStackTrace();
                complaintDataHolder.setComplaintDataHolder("false", "");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The only header sent is Public-key, which the caller supplies for each request.
                Map<String, String> header = new HashMap<>();
                header.put("Public-key", publicKey);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These are the same three fields as the appreciation and leave-note requests in
                // this package.
                Map<String, String> mParams = new HashMap<>();
                mParams.put("app_id", AppConstants.appId);
                mParams.put("app_user_id", appUserId);
                mParams.put("device_token", deviceToken);
                return mParams;
            }
        };
        // The timeout starts at 5000 ms; for Volley's default one retry, backoff 2.0 raises it to
        // 15000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
