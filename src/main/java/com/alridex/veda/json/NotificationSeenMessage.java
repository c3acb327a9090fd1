/*
 * Tells the school's server that the logged-in student has opened a notification, so it is shown
 * as seen from then on. POST userControlJson/notificationSeen with the Public-key header and the
 * form fields app_id, app_user_id, notification_id, notification_category; the answer's status
 * "true" means the notification is now marked seen. A "login" key (the login is no longer valid)
 * or any error leaves it unseen.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.model.SeeNotificationData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSeenMessage {

    public void sendNotificationSeenMsgOptimized(final String app_user_id, final String publicKey, final String notification_id,
                                                 final String notification_category, final SeeNotificationData seeNotificationData) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/notificationSeen",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            seeNotificationData.status(!jsonObject.has("login")
                                    && jsonObject.getString("status").equalsIgnoreCase("true"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            seeNotificationData.status(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                seeNotificationData.status(false);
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
                Map<String, String> params = new HashMap<>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", app_user_id);
                params.put("notification_id", notification_id);
                params.put("notification_category", notification_category);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
