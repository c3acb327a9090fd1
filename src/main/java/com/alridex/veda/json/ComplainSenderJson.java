/*
 * Posts either a complaint or a feedback message and reports the server's status and message
 * through JsonResponseHolder. TYPE picks the endpoint, the form fields and the string resource
 * used for failures. Exactly "complain" selects the complaint branch, and any other value,
 * including a different letter case, selects feedback. A reply that parses as JSON with status and
 * message is forwarded as is. Unparseable replies and network errors both give "false" with the
 * localised error text, and the held Context is used only to resolve that text.
 */
package com.alridex.veda.json;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSenderJson {


    private Context context;

    public ComplainSenderJson(Context context) {
        this.context = context;
    }

    /**
     * TYPE must not be null: equals is called on it directly, so a null throws
     * NullPointerException before the request is built.
     */
    public void sendComplain(final String TYPE, final String title, final String complain, final String appId, final String appUserId, final String publicKey, final List<String> mThumbIdsList, final JsonResponseHolder jsonResponseHolder) {

        String URL;
        // errorRes is final so that the anonymous listeners below can read it.
        final int errorRes;
        if (TYPE.equals("complain")) {
            URL = "https://www.schoolportal.example/school/userControlJson/complain";
            errorRes = R.string.errorInSendingComplain;
        } else {
            URL = "https://www.schoolportal.example/school/userControlJson/feedback";
            errorRes = R.string.errorInSendingFeedback;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server's own status string is forwarded, so the caller sees
                            // whatever value the server used, not a fixed "true".
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            jsonResponseHolder.onResponse(status, message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonResponseHolder.onResponse("false", context.getResources().getString(errorRes));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jsonResponseHolder.onResponse("false", context.getResources().getString(errorRes));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("app_id", appId);
                mParams.put("app_user_id", appUserId);
                if (TYPE.equals("complain")) {
                    String complainType;
                    // Either of these two localised titles is mapped to the fixed value "Change
                    // Profile". The match ignores case, and any other title is sent unchanged as
                    // the complaint type.
                    if (title.equalsIgnoreCase("\u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932 \u092a\u0930\u093f\u0935\u0930\u094d\u0924\u0928") || title.equalsIgnoreCase("\u66f4\u6539\u4e2a\u4eba\u8d44\u6599")) {
                        complainType = "Change Profile";

                    } else {
                        complainType = title;
                    }
                    mParams.put("complain_type", complainType);
                    mParams.put("complain_msg", complain);
                    // Attached file URLs are sent as a JSON array
                    if (mThumbIdsList != null && !mThumbIdsList.isEmpty()) {
                        // For example, a list of two entries becomes a string like ["a","b"]. A
                        // null or empty list leaves out the files field entirely.
                        Gson mGson = new Gson();
                        String mJsonString = mGson.toJson(mThumbIdsList);
                        mParams.put("files", mJsonString);
                    }

                } else {
                    // Feedback sends only a title and a message; any attached list is ignored on
                    // this branch.
                    mParams.put("feedback_title", title);
                    mParams.put("feedback_msg", complain);
                }

                return mParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                // The header name here is lowercase; HTTP header names are case-insensitive.
                header.put("public-key", publicKey);
                return header;
            }
        };

        // With zero retries, a 5000 ms timeout ends the attempt and goes straight to the error
        // listener without Volley resending the post.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 2.0F));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

}
