/*
 * Requests the student's MPRC (monthly progress report card) results. The raw answer goes to the
 * holder, which reads "status", "mprc_result" and "mprc_chapters"; a network error hands it an
 * empty string.
 */
package com.alridex.veda.school_meridian.Json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.interfaces.MprcDataHolder;

import java.util.HashMap;
import java.util.Map;

public class MprcJson {
    /**
     * Each call queues one form POST and returns at once. The holder later gets either the body or
     * an empty string, so an empty server body looks the same as a failed request.
     */
    public void requestMprc(final String appUserId, final String studentId, final String grade, final String publicKey, final MprcDataHolder mprcDataHolder) {
        // Read when the request is built and captured for getParams, which Volley calls later when
        // it sends the request.
        final String app_id = AppConstants.appId;
        StringRequest mprcReq = new StringRequest(Request.Method.POST, "https://api.school-portal.example/school/userControlJson/mprc",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The body is passed on unparsed, so the holder does any JSON parsing and
                        // handles any parse error.
                        mprcDataHolder.setMprcDataHolder(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Reached on any Volley error, such as a timeout, no connection or a non-2xx
                // status, after retries are used up. The error's own body is dropped.
                mprcDataHolder.setMprcDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", app_id);
                map.put("app_user_id", appUserId);
                map.put("student_id", studentId);
                // The grade travels under the key "class".
                map.put("class", grade);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The key goes in a header, not the form body, and Volley sends it again on every
                // retry.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // The first attempt waits 5000 ms. Volley's default retry count is 1, and with a backoff
        // of 2.0 the retry's timeout becomes 5000 + 5000 × 2 = 15000 ms, so failure reaches
        // onErrorResponse after about 20 s.
        mprcReq.setRetryPolicy(new DefaultRetryPolicy(
                5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0f));
        // This uses the app's shared queue. Volley delivers the listener callbacks on the main
        // thread, where the holder can touch views.
        AppController.getInstance().addToRequestQueue(mprcReq);
    }
}
