/*
 * Posts a logout for one user and device and passes the raw reply to LogOut, or an empty string
 * after any Volley error. The app id is read from AppConstants when the object is created.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.LogOut;

import java.util.HashMap;
import java.util.Map;

public class LogOutJson {
    String appId = AppConstants.appId;

    public void requestLogout(final String AppUserId, final String registrationId, final String deviceToken,
                              final LogOut logout) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/mobileUser/logOut",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logout.setLogoutData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The empty string is the only failure marker the LogOut holder receives.
                        logout.setLogoutData("");
                        error.printStackTrace();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("device", "android");
                // registrationId is sent under the name user_token, and the device field is fixed
                // to "android".
                params.put("user_token", registrationId);
                params.put("app_user_id", AppUserId);
                params.put("app_id", appId);
                params.put("device_token", deviceToken);
                return params;
            }

        };
        // No retry policy is set, so Volley's defaults apply.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}
