/*
 * Fetches the logged-in student's profile. The answer's "message" holds the student's details
 * (valid_till, montessori, parents, bus ...); a "login" key means this device was removed from the
 * account, and status "false" with "disabled" means the school disabled the student.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.ProfileDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state; each call queues its own request, and the answer arrives after
 * getUserProfileFromServer returns.
 */
public class ProfileJson {

    /**
     * The outcome reaches exactly one of four holder methods: onDeviceRemoved, onStudentDisabled,
     * or setProfileDataHolder with "true" or "false".
     */
    public void getUserProfileFromServer(final String publicKey, final String appUserId, final String studentId,
                                         final String deviceToken, final ProfileDataHolder profileDataHolder) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.school-portal.example/school/userControlJson/profileV2",
                response -> {
                    try {
                        JSONObject mainObject = new JSONObject(response);
                        // "login" is tested first, so it wins over any status.
                        if (mainObject.has("login")) {
                            // optString gives "" when "message" is absent, so this branch cannot
                            // throw.
                            profileDataHolder.onDeviceRemoved(mainObject.optString("message"));
                        } else if (mainObject.getString("status").equalsIgnoreCase("true")) {
                            // If "message" is not a JSON object, getJSONObject throws, and the
                            // holder gets ("false", "") through the catch even though status was
                            // "true".
                            profileDataHolder.setProfileDataHolder("true", mainObject.getJSONObject("message").toString());
                        } else if (mainObject.has("disabled")) {
                            // "disabled" is only looked at once status is not "true"; an answer
                            // with status "true" and "disabled" still delivers the profile.
                            profileDataHolder.onStudentDisabled(mainObject.optString("message"));
                        } else {
                            // The server's message text is passed on as the reason, or "" when it
                            // is missing.
                            profileDataHolder.setProfileDataHolder("false", mainObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        profileDataHolder.setProfileDataHolder("false", "");
                    }
                },
                error -> {
                    error.printStackTrace();
                    profileDataHolder.setProfileDataHolder("false", "");
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("student_id", studentId);
                params.put("device_token", deviceToken);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };
        // The timeout starts at 5000 ms with one retry. The backoff of 2.0 makes the retry wait
        // 5000 + 10000 = 15000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
