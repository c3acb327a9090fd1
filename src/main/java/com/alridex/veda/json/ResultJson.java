/*
 * Requests the student's exam results for the Result screen. The answer's "message" is the
 * result list (a JSON array of exams with their subject rows); the callback gets ("true", message)
 * when "status" is "true", and ("false", null) on any other status or a network error.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state; each call queues a separate request, and the callback fires after requestResult
 * has returned.
 */
public class ResultJson {

    /**
     * The grade argument is sent under the form key "class". The callback's resultStatus receives
     * either ("true", message) or ("false", null).
     */
    public void requestResult(final String appUserId, final String studentId, final String grade,
                              final String publicKey, final ResultCallback resultCallback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/userControlJson/result",
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "status" throws here and lands in the catch, giving ("false",
                        // null).
                        String status = jsonObject.getString("status");
                        // The match is case-sensitive, so "TRUE" counts as failure.
                        if (status.equals("true")) {
                            // On Android's org.json, getString turns a non-string value into its
                            // JSON text, so a "message" array reaches the callback as array text
                            // ready to be parsed.
                            resultCallback.resultStatus(status, jsonObject.getString("message"));
                        } else {
                            // The second value is null rather than the server's message, so the
                            // caller must check the status before using it.
                            resultCallback.resultStatus("false", null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultCallback.resultStatus("false", null);
                    }
                },
                error -> resultCallback.resultStatus("false", null)) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                params.put("class", grade);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // One retry: 5000 ms for the first attempt, then 5000 + 5000 × 2 = 15000 ms for the
        // second.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
