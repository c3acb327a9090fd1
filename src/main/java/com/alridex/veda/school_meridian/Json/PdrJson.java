/*
 * Sends one POST request for PDR data filtered by class, month and section, and hands the raw
 * response body to the given PdrDataholder. The request is a Volley StringRequest whose form
 * parameters and Public-key header come from the method arguments. It is queued on the shared
 * AppController queue, so the result arrives later through the holder rather than as a return
 * value.
 */
package com.alridex.veda.school_meridian.Json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.school_meridian.interfaces.PdrDataholder;

import java.util.HashMap;
import java.util.Map;

public class PdrJson {
    public void requestPdr(final String appUserId, final String publicKey, final String grade, final String month, final String section, final PdrDataholder pdrDataholder) {
        final String app_id = AppConstants.appId;
        StringRequest ResultReq = new StringRequest(Request.Method.POST, "https://api.school-portal.example/school/userControlJson/pdrWithFeedback",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String response = s;
                        // A successful body is passed on unchanged, and the holder does any
                        // parsing.
                        pdrDataholder.setPdrDataHolder(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures also reach the holder, with an empty string in place of a body. Each
                // request therefore ends in one setPdrDataHolder call, whether it succeeds or
                // fails.
                pdrDataholder.setPdrDataHolder("");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("app_id", app_id);
                map.put("app_user_id", appUserId);
                // The grade argument is sent under the form key "class".
                map.put("class", grade);
                map.put("month", month);
                map.put("section", section);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(ResultReq);
    }
}
