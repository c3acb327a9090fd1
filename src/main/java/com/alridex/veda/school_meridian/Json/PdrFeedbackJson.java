/*
 * Sends a parent's feedback on one Parent Daily Report. The raw answer goes to the holder, which
 * shows its "message"; a network error hands it an empty string.
 */
package com.alridex.veda.school_meridian.Json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.interfaces.PdrFeedbackDataHolder;

import java.util.HashMap;
import java.util.Map;

public class PdrFeedbackJson {
    /**
     * Each call queues one POST and returns before the answer arrives. The holder later gets the
     * raw body, or an empty string on failure.
     */
    public void sendPdrFeedback(final String appUserId, final String publicKey, final String pdrId, final String feedback, final PdrFeedbackDataHolder pdrFeedbackDataHolder) {
        // Captured when the request is built; getParams reads it when Volley sends the request.
        final String app_id = AppConstants.appId;
        StringRequest feedbackReq = new StringRequest(Request.Method.POST, "https://api.school-portal.example/school/userControlJson/pdrFeedback",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Passed on without parsing, so reading "message" and coping with
                        // malformed JSON is left to the holder.
                        pdrFeedbackDataHolder.setPdrFeedbackDataHolder(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Timeouts, lost connections and non-2xx statuses all end here with the same empty
                // string, so the holder cannot tell them apart.
                pdrFeedbackDataHolder.setPdrFeedbackDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", app_id);
                map.put("app_user_id", appUserId);
                map.put("pdr_id", pdrId);
                // Volley form-encodes the feedback text, so an & or = in it stays inside this one
                // field instead of splitting it.
                map.put("feedback", feedback);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sent as a header on each attempt, separately from the form fields.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // No retry policy is set, so Volley's default timeout and retry count apply, unlike the
        // MPRC request's longer 5000 ms timeout.
        AppController.getInstance().addToRequestQueue(feedbackReq);
    }
}
