/*
 * Asks the server whether updated data exists since the date stored under the "appUpdateDate"
 * preference, and passes the raw reply to UpdateDataHolder. On failure, the Volley error type is
 * mapped to a message that is only logged, and the holder receives the marker "no_data". The prefs
 * field is set on each call and read later, when Volley builds the request body.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.UpdateDataHolder;

import java.util.HashMap;
import java.util.Map;

public class GetUpdateData {

    private SharedPreferences prefs;

    public void updateJsonData(final Context context, final UpdateDataHolder updateDataHolder) {

        // Assigned per call; getParams below reads this field when the queued request is built.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/json/checkToUpdate",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateDataHolder.setUpdateDataHolder(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors of any type not listed below leave errorStr null, and the log line then
                // prints "null".
                String errorStr = null;
                if (error instanceof NetworkError) {
                    errorStr = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorStr = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorStr = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorStr = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorStr = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorStr = "Connection TimeOut! Please check your internet connection.";
                }
                Log.d("Error Code", "checkToUpdate : " + errorStr);
                // The holder learns of a failure only through the "no_data" string; the mapped
                // message above is not passed on.
                if (error != null) {
                    updateDataHolder.setUpdateDataHolder("no_data");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("app_id", AppConstants.appId);
                // An empty string is sent as the date when the preference has never been stored.
                mParams.put("date", prefs.getString("appUpdateDate", ""));
                return mParams;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
