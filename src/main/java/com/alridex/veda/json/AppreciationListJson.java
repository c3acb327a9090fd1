/*
 * Fetches the signed-in user's appreciations (feedback, with their replies) for Appreciation. A
 * received answer is handed on as ("true", the whole answer text), which Appreciation caches and
 * parses itself; an answer with "login" as ("true", "logout"); a network failure as ("false", "").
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
import com.alridex.veda.interfaces.AppreciationDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppreciationListJson {

    /**
     * Builds one POST request and queues it; appreciationDataHolder is called once per request,
     * from whichever listener Volley runs.
     */
    public void requestAppreciationList(final String deviceToken, final String appUserId, final String publicKey, final AppreciationDataHolder appreciationDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/feedbackList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the "login" key is looked for here; status and message stay in the
                        // text for the caller to read.
                        try {
                            if (new JSONObject(response).has("login")) {
                                appreciationDataHolder.setFeedbackDataHolder("true", "logout");
                                return;
                            }
                        } catch (JSONException e) {
                            // An answer that is not a JSON object, such as an array or plain text,
                            // lands here and is still passed on below as ("true", text).
                            e.printStackTrace();
                        }
                        appreciationDataHolder.setFeedbackDataHolder("true", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP error codes and a missing connection all arrive here alike, so
                // the caller sees only "false" with no detail.
                error.printStackTrace();
                appreciationDataHolder.setFeedbackDataHolder("false", "");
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
        // 5000 ms first timeout, Volley's default single retry and backoff 2.0: the retry waits
        // 5000 + 5000 × 2 = 15000 ms, so a dead connection takes about 20 s to report.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
