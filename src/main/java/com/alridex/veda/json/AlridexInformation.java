/*
 * Fetches a text payload with a GET request and hands it to the caller's AboutAlridexDataHolder:
 * the raw response body on success, or an empty string on any Volley error, so the holder gets one
 * call per request.
 */
package com.alridex.veda.json;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AboutAlridexDataHolder;

public class AlridexInformation {

    public void alridexInfoJsonRequest(final AboutAlridexDataHolder aboutAlridexDataHolder) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://www.schoolportal.example/school/json/aboutProvider",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        aboutAlridexDataHolder.setAboutAlridexDataHolder(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty string is the failure marker, so a holder cannot tell a failed request
                // from a server reply whose body is empty.
                aboutAlridexDataHolder.setAboutAlridexDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
