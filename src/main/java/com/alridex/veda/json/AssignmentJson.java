/*
 * Sends form-encoded POST requests for homework and assignment data through the shared Volley
 * queue of AppController and hands the raw response text to an AssignmentDataHolder.
 * requestAssignment takes every value from its caller, while getAssignmentList reads the user id,
 * public key and device token from default shared preferences. Both send the public key as a
 * Public-key header and the remaining values as form fields. On any Volley error the holder
 * receives an empty string in place of a response.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AssignmentDataHolder;

import java.util.HashMap;
import java.util.Map;

public class AssignmentJson {

    /**
     * Every value, including the public key, comes from the caller; nothing is read from
     * preferences here.
     */
    public void requestAssignment(final Context context,
                                  final String grade,
                                  final String section,
                                  final String month,
                                  final String studentId,
                                  final String device_token,
                                  final String app_user_id,
                                  final String publicKey,
                                  final AssignmentDataHolder assignmentDataHolder) {

        final String app_id = AppConstants.appId;

        //Creating the request to the server

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/homeworkV3", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The response text is forwarded unparsed, so a reply reporting a false status
                // still reaches the holder.
                assignmentDataHolder.setAssignmentDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty string stands for any Volley failure; callers that parse JSON must
                // expect it.
                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The public key travels as a Public-key header, separate from the form fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);

                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body; the grade goes out under the
                // field name class.
                Map<String, String> params = new HashMap<String, String>();
                params.put("class", grade);
                params.put("app_id", app_id);
                params.put("app_user_id", app_user_id);
                params.put("student_id", studentId);
                params.put("section", section);
                params.put("month", month);
                params.put("device_token", device_token);

                return params;
            }
        };

        //Timeout of 5sec(5000msec), 1 retry, backoff multiplier 2
        jsonObjectRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000, 1, 2));

        //Adding the request to the queue of the AppController
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Arguments end up in the form body built by getParams; page and filter are strings, so
     * numbers are passed as text, as in page "0".
     */
    public void getAssignmentList(
            Context context,
            AssignmentDataHolder assignmentDataHolder,
            String type,
            String fromDate,
            String toDate,
            String page,
            String filter,
            boolean isTimelineHomework
    ) {

        // Preferences are read once, when the request is built; a missing key becomes an empty
        // string and is still sent.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String userId = preferences.getString("app_user_id", "");
        String publicKey = preferences.getString("publicKey", "");
        String deviceToken = preferences.getString("device_token", "");


        Request<String> request = new StringRequest(Request.Method.POST, "https://www.school-portal.example/school/userControlJson/assignmentV4", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                assignmentDataHolder.setAssignmentDataHolder(response);
            }
        }, new Response.ErrorListener() {
            // Timeout and other errors differ only in the debug message; both end in an empty
            // string for the holder.
            @Override
            public void onErrorResponse(VolleyError error) {
                // show connection time out error
                if (error instanceof TimeoutError) {
                    Utilities.showDebug("Error:", "connection timeout");
                } else {
                    Utilities.showDebug("Error:", "Error loading volley request");
                }

                assignmentDataHolder.setAssignmentDataHolder("");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> queries = new HashMap<>();
                queries.put("app_id", AppConstants.appId);
                queries.put("app_user_id", userId);
                // Each argument is posted as given; empty strings are sent as empty fields rather
                // than left out.
                queries.put("type", type);

                // for between: from_date and to_date
                queries.put("from_date", fromDate);
                queries.put("to_date", toDate);

                queries.put("page", page);
                queries.put("filter", filter);
                queries.put("device_token", deviceToken);
                // The flag is only added when true; when false the field is absent rather than set
                // to 0.
                if (isTimelineHomework) queries.put("isTimelineHomework", "1");

                Log.d("Assignment param", "params : " + queries.toString());
                return queries;
            }


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Public-key", publicKey);

                return params;
            }
        };

        //Timeout of 5sec(5000msec), 2 retries, backoff multiplier 1
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1));
        //Adding the request to the queue of the AppController
        AppController.getInstance().addToRequestQueue(request);
    }

}
