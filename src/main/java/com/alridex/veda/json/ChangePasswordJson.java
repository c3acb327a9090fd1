/*
 * Changes the signed-in student's password for ChangePassword: sends the current and the new
 * password, like ChangePasswordFirstTime's changePasswordFirst request beside it. The answer is handed
 * on as (status, message); an answer with "login" (this login is no longer accepted) as "false".
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.ChangePasswordInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordJson {

    /**
     * Sends the current and new password in a single POST; mChangePasswordInterface gets one
     * callback, with "true", "false" or "error" as the status.
     */
    public void requestPasswordChange(final String currentPassword, final String newPassword, final String appUserId, final String publicKey,
                                      final ChangePasswordInterface mChangePasswordInterface) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.school-app.example/school/userControlJson/changePassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // A missing "status" or "message" field throws here and is reported as
                            // ("error", "").
                            String status = responseObject.getString("status");
                            String message = responseObject.getString("message");

                            // Success needs both status "true" and no "login" key. For example,
                            // {"status":"true","message":"Done","login":false} still gives
                            // ("false", "Done"), and any status other than "true" also gives
                            // "false" with the server's message.
                            if (status.equals("true") && !responseObject.has("login")) {
                                mChangePasswordInterface.setChangePasswordStatus("true", message);
                            } else {
                                mChangePasswordInterface.setChangePasswordStatus("false", message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed text is kept apart from a refusal: the caller sees "error"
                            // with no message.
                            mChangePasswordInterface.setChangePasswordStatus("error", "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the log tells a timeout from other failures; the caller gets the same
                // ("error", "") for both.
                if (error instanceof TimeoutError)
                    Utilities.showDebug("Error:", "connection timeout");
                else
                    Utilities.showDebug("Error:", "Error loading volley request");
                mChangePasswordInterface.setChangePasswordStatus("error", "");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields for the POST body: app_id, the user id and both passwords as given
                // by the caller.
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("current_password", currentPassword);
                params.put("new_password", newPassword);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };

        // Not retried: once the password has changed, a retry would send a wrong current password.
        RetryPolicy policy = new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // With zero retries the backoff multiplier has no effect, and a reply slower than 5000 ms
        // goes to the error listener as a timeout.
        stringRequest.setRetryPolicy(policy);
        // Nothing is sent until the request is queued; the callbacks run later, after this method
        // has returned.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
