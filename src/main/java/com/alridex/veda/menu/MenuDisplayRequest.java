/*
 * Fetches from the server the list of menu features that are restricted for the current app and
 * user, and saves the result in default shared preferences for other screens to read. One POST
 * request is queued on the app-wide Volley queue. Its success listener parses the reply, stores
 * the restricted list and a pay-option flag, then reports a status string to the caller's
 * JsonResponseHolder. A network error, a reply with no status key and malformed JSON all report
 * "false" instead, and every callback passes an empty second argument.
 */
package com.alridex.veda.menu;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuDisplayRequest {

    /**
     * Returns at once, and the result arrives later through jsonResponseHolder. The user id is
     * read here only once, so a later change to the stored id does not alter this request's
     * parameters.
     */
    public void menuDisplayRequest(final Context context, final JsonResponseHolder jsonResponseHolder) {
        final String app_id = AppConstants.appId;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String app_user_id = sharedPreferences.getString("app_user_id","");

        String URL = "https://www.school-api.example/school/json/restrictedVedaMobileFeaturesv2";

        StringRequest restrictedVedaMobileFeatures = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj ;

                        try {
                            obj = new JSONObject(response);

                            // A reply without a status key counts as failure. If status exists but
                            // message is missing or is not an array, getJSONArray throws, and the
                            // catch reports false before anything is written to preferences.
                            if (obj.has("status")) {
                                List<String> restrictedMenuList = new ArrayList<>();
                                String status= obj.getString("status");
                                JSONArray message = obj.getJSONArray("message");
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                    for (int i = 0;i<message.length();i++){
                                        restrictedMenuList.add(message.getString(i));
                                }

                                    // Either of the two named entries turns the pay option off.
                                    // For example, a message of two entries where one matches
                                    // stores false, and an empty array stores true.
                                    if (restrictedMenuList.contains("khalti") || restrictedMenuList.contains("account")){
                                        editor.putBoolean("payOptionControlFromRestrictMenu",false);
                                    }else {
                                        editor.putBoolean("payOptionControlFromRestrictMenu",true);
                                    }

                                // Preferences cannot hold a list directly, so the list is stored
                                // as a JSON array string such as ["a","b"], and readers must parse
                                // it back.
                                Gson gson = new Gson();
                                String jsonResponse = gson.toJson(restrictedMenuList);
                                editor.putString("restrictedmenulist",jsonResponse);
                                editor.apply();

                                // The server's own status text is passed through unchanged, after
                                // apply has queued the preference writes.
                                jsonResponseHolder.onResponse(status,"");
                            } else {
                                jsonResponseHolder.onResponse("false", "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonResponseHolder.onResponse("false", "");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                jsonResponseHolder.onResponse("false", "");
            }
        }) {
            // Volley sends these pairs as the form-encoded POST body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", app_id);
                params.put("app_user_id", app_user_id);
                return params;
            }
        };

        // The first attempt waits 5000 ms. Volley grows the timeout by the 2.0 multiplier on each
        // retry, so 5000 ms becomes 15000 ms, for the library's default number of retries.
        restrictedVedaMobileFeatures.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                2.0f));

        // The request runs asynchronously on the shared queue held by AppController.
        AppController.getInstance().addToRequestQueue(restrictedVedaMobileFeatures);
    }
}
