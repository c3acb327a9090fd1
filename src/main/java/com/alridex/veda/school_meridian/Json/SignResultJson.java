/*
 * Signs an exam's report card as the parent, confirmed by the account password. The raw answer
 * goes to the holder, which reads "status" and "message"; a network error hands it an empty
 * string.
 */
package com.alridex.veda.school_meridian.Json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.interfaces.SignResultDataHolder;

import java.util.HashMap;
import java.util.Map;

public class SignResultJson {
    /**
     * Each call queues one POST and returns at once. The holder gets the raw body, or an empty
     * string if the request fails, and must read "status" itself.
     */
    public void signResult(final String appUserId, final String studentId, final String publicKey, final String exam, final String password, final SignResultDataHolder signResultDataHolder) {
        // Captured here and read by getParams when Volley builds the form body.
        final String app_id = AppConstants.appId;
        StringRequest signReq = new StringRequest(Request.Method.POST, "https://api.school-portal.example/school/userControlJson/signResult",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Left unparsed, so an answer with a failure status still arrives here and
                        // not in the error listener.
                        signResultDataHolder.setSignResultDataHolder(s);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only transport or HTTP-status errors reach this point. A refused signature that
                // comes back with a 2xx status goes to onResponse instead.
                signResultDataHolder.setSignResultDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", app_id);
                map.put("app_user_id", appUserId);
                map.put("student_id", studentId);
                // The password is one more form field, next to the student and exam. This class
                // does not check or store it beyond the request's captured parameters.
                map.put("password", password);
                map.put("exam", exam);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The public key goes in a header, while identity and password travel in the form
                // body.
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // No retry policy is set, so Volley's defaults govern the timeout and the number of
        // resends.
        AppController.getInstance().addToRequestQueue(signReq);
    }
}
