/*
 * Wraps the school account endpoints: listing payment gateways, fetching billing and non-billing
 * transactions, starting an e-payment and posting its success. Each public method checks
 * connectivity through Utilities, reads the user id and other values from the default
 * SharedPreferences, builds a Retrofit call on AccountApiService with a fixed endpoint, and
 * enqueues it. The callback turns the body into JSON through Gson and treats a status equal to the
 * string "true" as success. It then reports to the AccountApiCallResponse listener with either
 * JSON text or the server message. The gateway lookups also cache what the app should show about
 * payment options in the same preferences, stamped with the current date. Offline state and
 * network failures only show a toast and never call the listener.
 */
package com.alridex.veda.Account.unused.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Account.unused.listners.AccountApiCallResponse;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Holds no per-request state beyond the context and the preference store, so several requests can
 * be in flight at once; the gateway callbacks all write to the same preferences.
 */
public class AccountJsonV2 {

    /**
     * Used to build Utilities for the connectivity check, and cast to Activity when a reply
     * carries a login key, so callers of the gateway methods should pass an Activity.
     */
    Context context;
    /**
     * App-wide default preferences, read for the user id, device token, class, section, name and
     * roll, and written by the gateway cache below.
     */
    private final SharedPreferences prefs;

    public AccountJsonV2(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Fetches all payment gateways from the V2 API
    public void getAllPaymentGateways(final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        // When offline, no request is made and the listener is never called; only the warning
        // toast in the else branch appears.
        if (utilities.hasInternetConnection()) {
            // Missing keys fall back to empty strings, so the request is still sent with blank
            // identifiers rather than refused.
            String userId = prefs.getString("app_user_id", "");
            String token = prefs.getString("device_token", "");
            String appId = AppConstants.appId;

            // A new service proxy is created for every request; ApiClient supplies the shared
            // Retrofit client.
            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);

            String api = "https://www.school-vendor.example/school/userControlJson/payWithPaymentGatewayV2";

            // The fourth argument is left empty here; the student overload passes its student id
            // in that position.
            Call call = ds.getAllPaymentGateways(api, appId, userId, "", token);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        // The untyped body is re-serialised with Gson and parsed into org.json. A
                        // null body becomes the text null, which JSONObject rejects, so it lands
                        // in the catch below and produces a false callback.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // Without a status key nothing further happens and the listener is never
                        // called.
                        if (jsonObject.has("status")) {
                            // Success needs the status value to be the string "true". Any other
                            // value, including a JSON boolean true, takes the failure branch.
                            if (jsonObject.get("status").equals("true")) {
                                // A login key inside a successful reply ends the session through
                                // UserUtil, and the listener is not called in that case.
                                if (jsonObject.has("login")) {
                                    // Throws ClassCastException if the context given to the
                                    // constructor is not an Activity.
                                    new UserUtil().removeUnauthorizedLogin((Activity) context);
                                } else {
                                    // The cache is written before the listener runs, so a listener
                                    // that reads the payment preferences already sees the new
                                    // values.
                                    saveDataFromPaymentGatewayToShowCardOnTimeline(jsonObject.toString());
                                    accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                                }
                            } else {
                                // getString throws if the failure reply has no message, and the
                                // catch turns that into a false callback with an empty message.
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // Both branches only log. In every case the listener is left uncalled and a
                    // generic network toast is shown.
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    // Fetches the payment gateways for the given student from the V3 API
    public void getAllPaymentGateways(String studentId, final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String token = prefs.getString("device_token", "");
            String appId = AppConstants.appId;

            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);

            // Same flow as the no-argument version; only the endpoint and the student id sent
            // differ. The cached gateway preferences end up holding whichever response arrives
            // last.
            String api = "https://www.school-vendor.example/school/userControlJson/payWithPaymentGatewayV3";

            Log.d("ddd", "ddd payment gateway: " + userId);

            Call call = ds.getAllPaymentGateways(api, appId, userId, studentId, token);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    Log.d("ddd", "ddd: " + response.body());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                if (jsonObject.has("login")) {
                                    new UserUtil().removeUnauthorizedLogin((Activity) context);
                                } else {
                                    saveDataFromPaymentGatewayToShowCardOnTimeline(jsonObject.toString());
                                    accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                                }
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Caches, from the gateway list, whether to offer payment and which gateways exist, choosing
     * one of three cases by the size of the data array. Example: two entries with gateways A and B
     * set both flags true, clear the single name and store the list as ["A","B"]. Any exception,
     * such as a missing data array or gateway field, is swallowed after the earlier writes have
     * already been applied, and the date stamp is then skipped.
     */
    private void saveDataFromPaymentGatewayToShowCardOnTimeline(String result) {
        JSONObject object;
        try {
            object = new JSONObject(result);
            JSONArray jsonArray = object.getJSONArray("data");
            // An empty list turns payment off.
            if (jsonArray.length() == 0) {

                // Every put uses its own editor and apply, so each write is queued separately, and
                // a reader may briefly see one flag updated before the other.
                prefs.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                prefs.edit().putBoolean("showpaymentoption", false).apply();

            } else if (jsonArray.length() > 1) {

                // With several gateways the single-gateway name is cleared, so readers have to
                // rely on the stored list instead.
                prefs.edit().putBoolean("showpaymentoption", true).apply();
                prefs.edit().putBoolean("hasMultiplePaymentGateway", true).apply();
                prefs.edit().putString("singlePaymentGatewayName", "").apply();

                JSONArray array = new JSONArray();
                // Only the gateway names are kept, in server order. A missing gateway field throws
                // here after the flags above have already been saved.
                for (int x = 0; x < jsonArray.length(); x++) {
                    array.put(jsonArray.getJSONObject(x).getString("gateway"));
                }
                prefs.edit().putString("paymentGatewayList", array.toString()).apply();

            } else {
                // Exactly one entry: both flags start false and are switched on only if its name
                // matches one of three recognised names, compared ignoring case, each mapped to a
                // short key. The loop runs once here, and paymentGatewayList keeps whatever an
                // earlier multi-gateway response stored.
                prefs.edit().putBoolean("hasMultiplePaymentGateway", false).apply();
                prefs.edit().putBoolean("showpaymentoption", false).apply();
                for (int x = 0; x < jsonArray.length(); x++) {
                    String gatewayName = jsonArray.getJSONObject((x)).getString("gateway");
                    if (gatewayName.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                        prefs.edit().putString("singlePaymentGatewayName", "khalti").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else if (gatewayName.equalsIgnoreCase("IME Pay")) {
                        prefs.edit().putString("singlePaymentGatewayName", "imePay").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else if (gatewayName.equalsIgnoreCase("eSewa")) {
                        prefs.edit().putString("singlePaymentGatewayName", "eSewa").apply();
                        prefs.edit().putBoolean("showpaymentoption", true).apply();
                    } else {
                        // An unrecognised single gateway leaves payment hidden and the name empty.
                        prefs.edit().putString("singlePaymentGatewayName", "").apply();
                        prefs.edit().putBoolean("showpaymentoption", false).apply();
                    }
                }
            }

            // Records the day of this refresh; reached only when nothing above threw.
            prefs.edit().putString("checkGatewayDate", getCurrentDate()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getCurrentDate() {
        // Produces a four-digit year, month and day joined by hyphens, in the device's default
        // time zone; the English locale keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(Calendar.getInstance().getTime());
    }

    // Billing data from the V2 billing API
    public void getVedaBillingData(final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {

            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            // The parameters are placed in the query string of the URL itself rather than passed
            // as separate call arguments, and the values are appended exactly as read.
            String api = "https://www.school-vendor.example/school/billingApi/getStudentTransactionV2"
                    + "?app_user_id=" + userId
                    + "&app_id=" + appId
                    + "&json=1";


            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            // The service receives only the complete URL for this endpoint.
            Call call = ds.getVedaBillingData(api);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                            } else {
                                // On failure the listener gets the server message, and the same
                                // message is also shown as a warning toast, unlike the gateway
                                // methods, which leave the display to the listener.
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Fetches the user's transactions outside billing. Response handling matches
     * getVedaBillingData, but the app and user ids are sent as call arguments instead of in the
     * URL.
     */
    public void getNonBillingPaymentData(final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String api = "https://www.school-vendor.example/school/userControlJson/getTransaction";

            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            // The call carries no student id; the overload below adds one and targets a different
            // endpoint.
            Call call = ds.getNonBillingPaymentData(api, appId, userId);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    // Billing data for the given student from the V3 billing API
    public void getVedaBillingData(String studentId, final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {

            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;

            Log.d("ddd", "ddd veda billing: " + studentId);
            Log.d("ddd", "ddd veda billing: " + userId);
            // Same as the no-argument billing call, with the student id added to the query; a null
            // studentId is appended as the text null.
            String api = "https://www.school-vendor.example/school/billingApi/getStudentTransactionV3"
                    + "?app_user_id=" + userId
                    + "&app_id=" + appId
                    + "&student_id=" + studentId
                    + "&json=1";


            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            Call call = ds.getVedaBillingData(api);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    Log.d("ddd", "ddd veda billing: " + response.body());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                // A failure reply without a message throws on the first getString,
                                // so neither the toast nor a message reaches the user; the catch
                                // sends a false callback instead.
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    // Non-billing payment data for the given student from the V2 transaction API
    public void getNonBillingPaymentData(String studentId, final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            Log.d("ddd", "ddd no billing: " + studentId);
            Log.d("ddd", "ddd no billing: " + userId);
            String appId = AppConstants.appId;
            // The student overload targets its own endpoint and passes the id as an extra
            // argument.
            String api = "https://www.school-vendor.example/school/userControlJson/getTransactionV2";

            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            Call call = ds.getNonBillingPaymentData(api, appId, userId, studentId);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    Log.d("ddd", "ddd no billing: " + response.body());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                // The whole reply is handed to the listener as JSON text, to be
                                // parsed again by the caller.
                                accountApiCallResponse.onAccountApiCallListener(true, jsonObject.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    // Initiates an e-payment through the V2 API
    public void initiateEPayment(String studentId, String invoiceId, final String gateway, final AccountApiCallResponse accountApiCallResponse) {

        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            // Class and section come from preferences and are empty if they were never stored.
            String className = prefs.getString("class", "");
            String section = prefs.getString("section", "");

            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            // The platform value android and the chosen gateway name are sent along with the
            // invoice id and student details.
            Call call = ds.initiateEPayment("https://www.school-vendor.example/school/userControlJson/initiateEPaymentV2", appId, userId, studentId, className, section, invoiceId, "android", gateway);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                // The listener receives a small object built here, not the raw
                                // reply.
                                JSONObject resultObject = new JSONObject();
                                // Exact, case-sensitive match on the full gateway name, unlike the
                                // case-insensitive checks in the cache. For this gateway, the
                                // payment id and return URL are copied from the object keyed by
                                // its short name inside data, giving a result like {"pidx":…,
                                // "return_url":…, "merchant_reference_id":…}.
                                if (gateway.equals("Khalti Digital Wallet and Payment Gateway")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data").getJSONObject("khalti");
                                    resultObject.put("pidx", dataObject.getString("pidx"));
                                    resultObject.put("return_url", dataObject.getString("return_url"));
                                }
                                // Added for every gateway. A reply without it throws and ends in a
                                // false callback, even if the fields above were found.
                                resultObject.put("merchant_reference_id", jsonObject.getString("merchant_reference_id"));
                                accountApiCallResponse.onAccountApiCallListener(true, resultObject.toString(), "");
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                // The server message is shown as a toast after the listener has
                                // already been told of the failure.
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }
    }

    // Posts a successful payment through the V3 API
    public void postSuccessfulPayment(String studentId, JSONObject responseFromKhalti,
                                      String gateway, String invoiceId, String grandTotal,
                                      String dueDate, final AccountApiCallResponse accountApiCallResponse) {
        // The preference values are read before the connectivity check, so they are read even when
        // the request is skipped.
        String appId = AppConstants.appId;
        String appUserId = prefs.getString("app_user_id", "");
        String className = prefs.getString("class", "");
        String section = prefs.getString("section", "");
        String name = prefs.getString("name", "");
        String rollnumber = prefs.getString("roll", "");


        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            final AccountApiService ds = ApiClient.getClient().create(AccountApiService.class);
            // The gateway's raw response object is forwarded as given, together with the amount,
            // due date and invoice; two of the arguments are sent as empty strings.
            Call call = ds.postKhaltiPaymentSuccess("https://www.school-vendor.example/school/userControlJson/postSuccessfulPaymentV3",
                    appId, appUserId, gateway, className, section, responseFromKhalti,
                    grandTotal, name, studentId, rollnumber,
                    "", dueDate, invoiceId, "");
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                // On success the listener gets the server's message text rather
                                // than JSON, and the same text is shown as a success toast; a
                                // missing message throws into the catch.
                                String message = jsonObject.getString("message");
                                accountApiCallResponse.onAccountApiCallListener(true, message, "");
                                Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                            } else {
                                accountApiCallResponse.onAccountApiCallListener(false, "", jsonObject.getString("message"));
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Only this method shows a parsing-error toast before sending the false
                        // callback.
                        Utilities.CustomToast.parsingErrorToast();
                        accountApiCallResponse.onAccountApiCallListener(false, "", "");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    } else if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    // As elsewhere, a failed request leaves the listener uncalled, so a caller
                    // waiting on it for a payment result gets no reply beyond the toast.
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.show("No Internet Connection", Utilities.CustomToast.WARNING);
        }

    }
}
