/*
 * Fetches the blog list for one user with a POST and hands the raw body to an EventDataHolder, the
 * same callback type the event list uses, with an empty string on any error. The app id, user id
 * and device token form the URL path, the user id and token are also sent as form fields, and the
 * caller supplies the Public-key header value.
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
import com.alridex.veda.interfaces.EventDataHolder;

import java.util.HashMap;
import java.util.Map;

public class BlogJson {

  /**
   * Fetches the blog list
   */
  public void blogJsonRequest(final EventDataHolder eventDataHolder, final String appUserId, final String device_token, final String publicKey) {

    // For app id A, user 7 and token t the URL ends in "/blog_list/A/7/t"; the values are joined
    // without encoding.
    String url2 = "https://www.school-app.example/school/userControlJson/blog_list/" + AppConstants.appId + "/" + appUserId + "/" + device_token;

    StringRequest stringRequest = new StringRequest(Request.Method.POST, url2,
        new Response.Listener<String>() {
          @Override public void onResponse(String response) {
            eventDataHolder.setEventDataHolder(response);
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        eventDataHolder.setEventDataHolder("");

      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Public-key", publicKey);
        return params;
      }

      @Override
      protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_user_id", appUserId);
        params.put("device_token", device_token);
        return params;
      }

    };
    // 5000 ms first timeout, growing to 15000 ms on the retry through the 2.0 multiplier.
    stringRequest.setRetryPolicy(

        new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            2.0F));

    AppController.getInstance().addToRequestQueue(stringRequest);

  }
}
