/*
 * Posts a notification's id and type, with the app id and user id, to fetch its replies, and
 * passes the raw response body to ReplyDataHolder. On any Volley error, the stack trace is printed
 * and the holder gets an empty string instead.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.ReplyDataHolder;

import java.util.HashMap;
import java.util.Map;

public class GetReplyList {

    public void getReplyListFromServer(final String app_user_id, final String publicKey, final String notification_id, final String notification_type, final ReplyDataHolder replyDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/userControlJson/getReplyList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        replyDataHolder.setReplyDataHolder(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // An empty string is the only failure signal, so the holder cannot tell a failure
                // apart from an empty reply body.
                replyDataHolder.setReplyDataHolder("");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // The public key travels only as a header, not as a form field.
                header.put("Public-key", publicKey);
                return header;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("app_id", AppConstants.appId);
                mParams.put("app_user_id", app_user_id);
                mParams.put("notification_type", notification_type);
                mParams.put("notification_id", notification_id);
                return mParams;
            }
        };
        // No retry policy is set, so Volley's default timeout and retry settings apply to this
        // request.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
