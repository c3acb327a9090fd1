/*
 * Sends the paged list requests for records and for merits and hands each parsed page back through
 * a callback interface. The caller passes an address and its page offset as text. Offset 0 marks a
 * relative first-page path that gets the base address prefixed; any other offset means the address
 * is already complete, such as a next_page_url. Credentials come from the default shared
 * preferences. The body must carry a status of exactly true before Gson maps it onto RecordModel
 * or MeritModel.
 */
package com.alridex.veda.records;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RecordMeritRequest {
    /**
     * Fetches one page of records. offset must parse as an integer, or parseInt throws before any
     * request is made. context must be an Activity for the login branch below.
     */
    public void recordRequest(Context context, RecordData recordData, String url, String offset) {

        // the first page uses a relative path, later pages a full next-page url
        if( Integer.parseInt(offset) == 0 ) {
            url = "https://www.edu-portal.example/school/" + url;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = prefs.getString("app_user_id", "");
        String app_id = AppConstants.appId;
        final String publicKey = prefs.getString("publicKey", "");
        // Only this request sends the device token; meritRequest does not.
        String deviceToken = prefs.getString("device_token", "");

        //code for posting data to server
        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.recordRequest(publicKey, url, app_id, user_id, deviceToken);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                try {

                    // The body arrives as a plain Object, so Gson turns it back into JSON text
                    // before org.json reads it. A null body becomes text that JSONObject rejects,
                    // which ends in the catch.
                    JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));
                    Log.d("ddd",  "ddd; " + jsonObject.toString());


                    RecordModel mA = new RecordModel();
                    String status_record = jsonObject.getString("status");
                    if (status_record.equals("true")) {
                        // A true status that also carries a login key is handled as a rejected
                        // session: the user is logged out and neither callback runs.
                        if (jsonObject.has("login")) {
                            Activity activity = (Activity) context;
                            new UserUtil().removeUnauthorizedLogin(activity);
                        } else {
                            Gson gson = new GsonBuilder().create();
                            // The JSON text is parsed a second time, now onto RecordModel, whose
                            // SerializedName keys pick out next_page_url and data.
                            mA = gson.fromJson(String.valueOf(jsonObject), new TypeToken<RecordModel>() {
                            }.getType());

                            recordData.setData(mA);
                        }
                    } else {
                        //Show empty screen
                        String message = jsonObject.getString("message");
                        recordData.statusFalse(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    recordData.statusFalse("Something went wrong");
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                // A transport failure only logs and shows a toast. No callback is called, so the
                // caller hears nothing back.
                if (t instanceof HttpException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage());
                }
                if (t instanceof IOException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage());
                }
                Utilities.CustomToast.networkErrorToast();
            }

        });


    }

    /**
     * Same flow as recordRequest but for merit pages. It calls recordRequestV2 without a device
     * token, has no login check and parses onto MeritModel.
     */
    public void meritRequest(Context context, MeritData meritData, String url, String offset) {

        // the first page uses a relative path, later pages a full next-page url
        if( Integer.parseInt(offset) == 0 ) {
            url = "https://www.edu-portal.example/school/" + url;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String user_id = prefs.getString("app_user_id", "");
        String app_id = AppConstants.appId;
        final String publicKey = prefs.getString("publicKey", "");


        //code for posting data to server
        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.recordRequestV2(publicKey, url, app_id, user_id);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                try {

                    JSONObject jsonObject= new JSONObject(new Gson().toJson(response.body()));



                    MeritModel mA = new MeritModel();
                    String status_record = jsonObject.getString("status");
                    if (status_record.equals("true")) {

                            Gson gson = new GsonBuilder().create();
                            mA = gson.fromJson(String.valueOf(jsonObject), new TypeToken<MeritModel>() {
                            }.getType());

                            meritData.setData(mA);

                    } else {
                        //Show empty screen
                        String message = jsonObject.getString("message");
                        meritData.statusFalse(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    meritData.statusFalse("Something went wrong");
                }

            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                if (t instanceof HttpException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage());
                }
                if (t instanceof IOException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage());
                }
                Utilities.CustomToast.networkErrorToast();
            }

        });


    }

    /**
     * Results of recordRequest: setData receives the parsed page on a true status, and statusFalse
     * receives the server's message, or a generic one when the body cannot be read.
     */
    public interface RecordData {
        void setData(RecordModel recordClass);
        void statusFalse(String message);
    }

    /**
     * Same contract as RecordData, for meritRequest.
     */
    public interface MeritData {
        void setData(MeritModel recordClass);
        void statusFalse(String message);
    }
}
