/*
 * Posts the user's reply to a complaint or appreciation thread (Reply's send button), beside
 * GetReplyList which reads the thread. The answer is handed on as (status, message); a network
 * failure gives ("false", "").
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
import com.alridex.veda.interfaces.SendReplyDataHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state; each call queues its own request, and the holder is called after sendReply has
 * returned.
 */
public class SendReplyJson {

    /**
     * notification_id and notification_type tell the server which thread the reply belongs to. The
     * outcome arrives as setSendReplyDataHolder(status, message).
     */
    public void sendReply(final String app_user_id, final String publicKey, final String replyMessage, final String notification_id,
                          final String notification_type, final SendReplyDataHolder sendReplyDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/sendReply",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object throws and ends in ("false", "").
                            JSONObject jsonObject = new JSONObject(response);
                            // An answer with "login" (this login is no longer accepted) stored nothing.
                            String status = jsonObject.has("login") ? "false" : jsonObject.getString("status");
                            // getString throws when "message" is absent, so such an answer ends in
                            // ("false", "") through the catch even if its status was "true".
                            sendReplyDataHolder.setSendReplyDataHolder(status, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The parse failure and the network failure below both hand on an
                            // empty message, so the holder cannot tell them apart.
                            sendReplyDataHolder.setSendReplyDataHolder("false", "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                sendReplyDataHolder.setSendReplyDataHolder("false", "");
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
                mParams.put("app_user_id", app_user_id);
                mParams.put("notification_type", notification_type);
                mParams.put("notification_id", notification_id);
                // The reply text is sent as given, with no trimming or length check here.
                mParams.put("reply_message", replyMessage);
                return mParams;
            }
        };
        // Not retried: a retry after a slow answer would post the reply twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
