/*
 * Holds login credentials and device details from construction and posts them in one login
 * request, reporting status, message and the full raw reply through LogInInterface. A reply with
 * status and message fields is forwarded with the server's own status. An unparseable reply gives
 * "error" with the exception text and the raw body. A network failure gives "error" with the
 * Volley error text and an empty body. Manufacturer, model and product are bundled into a single
 * device_info JSON string.
 */
package com.alridex.veda.json;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.LogInInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginJson {

        private String tag = "LoginJson";
        private String email;
        private String password;
        private String app_id;
        private String device;
        private String user_token;
        private String device_manufacturer, device_model, device_product;


        /**
         * Arguments map by position: the three detail strings become manufacturer, model and
         * product in that order, and string_device and string_token fill the device and user_token
         * fields.
         */
        public LoginJson(String email, String password,  String app_id, String string_device, String string_token,
                         String string_deviceDetail1, String string_deviceDetail2, String string_deviceDetail3) {
            this.email = email;
            this.password = password;
            this.app_id = app_id;
            this.device = string_device;
            this.user_token = string_token;
            this.device_manufacturer = string_deviceDetail1;
            this.device_model = string_deviceDetail2;
            this.device_product = string_deviceDetail3;
        }


        public void loginRequest(final LogInInterface logInInterface) {


            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.schoolportal.example/school/mobileUser/logInV2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // The raw response is passed as well, so the caller can read
                                // fields beyond status and message.
                                logInInterface.logInStatus(status, message,response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                logInInterface.logInStatus("error", e.toString(), response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Utilities.showDebug(tag + "Error Response", error.toString());
                    logInInterface.logInStatus("error", error.toString(), "");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("device",device);
                    params.put("email",email);
                    params.put("app_id", app_id);
                    params.put("password", password);
                    params.put("user_token", user_token);
                    // Device details are sent together as one JSON string
                    JSONObject tempObj = new JSONObject();
                    // JSONObject.put with a null value removes the key rather than failing, so a
                    // missing detail is simply absent from device_info.
                    try {
                        tempObj.put("device_manufacturer",device_manufacturer);
                        tempObj.put("device_model", device_model);
                        tempObj.put("device_product", device_product);
                        params.put("device_info", tempObj.toString());
                    } catch (JSONException e) {
                        // If building the object throws, device_info is left out and the request
                        // still goes with the other fields.
                        e.printStackTrace();
                    }
                    return params;
                }

            };

            // No retry policy is set, so Volley's default timeout and retries apply.
            AppController.getInstance().addToRequestQueue(stringRequest);



        }
    }
