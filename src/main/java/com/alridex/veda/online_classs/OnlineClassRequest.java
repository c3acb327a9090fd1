/*
 * Sends the two online-class calls to the server through Retrofit and turns the replies into
 * callbacks. getOnlineClasses sends the stored user, class, section and device token, then reports
 * a parsed list, a failure message or a removed device. onlineClassAttendance sends attendance for
 * one class and, on any failure, goes through retryAttendance, which calls it again. The user id
 * is read once in the constructor. The retry counter lives in the instance, so retries on one
 * object add up across its calls.
 */
package com.alridex.veda.online_classs;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.TeamInterface;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OnlineClassRequest {


    private String appuserid;
    private String publicKey;
    private String appid;
    private SharedPreferences sharedPreferences;
    /**
     * Counts retries made by retryAttendance. Starting at 0 and stopping at 3, it allows the first
     * call plus three retries, four attempts in all, for the life of the instance.
     */
    private int counter = 0;

    public OnlineClassRequest() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());

        appuserid = sharedPreferences.getString("app_user_id", "");
        publicKey = sharedPreferences.getString("publicKey", "");
        appid = AppConstants.appId;

    }


    public void getOnlineClasses(OnlineClassRequestListener listener) {

        // Read at each call rather than in the constructor, so the latest stored values are sent.
        String sClass = sharedPreferences.getString("class", "");
        String section = sharedPreferences.getString("section", "");
        String deviceToken = sharedPreferences.getString("device_token", "");


        Call<Object> call = ApiClient.getClient().create(RetrofitApiService.class).getOnlineClasses(
                appid,
                appuserid,
                sClass,
                section,
                deviceToken
        );


        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                Log.d("ddd", "ddd: "+response.body());
                try {

                    // The body arrives as a generic Object, so Gson serialises it back to JSON
                    // text for org.json to read the status and message keys. Any exception here or
                    // below, such as a missing key, ends in onFailure("Parse error").
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    Log.d("ddd", "ddd: "+response.body());
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                        // A true status that also carries a "login" key means the device has been
                        // removed, so no list is parsed.
                        if (jsonObject.has("login")) {
                            listener.onDeviceRemoved();
                        } else {
                            Gson gson = new GsonBuilder().create();
                            // The message value is read as text and parsed by Gson into the model
                            // list, with keys mapped by the model's SerializedName annotations.
                            List<OnlineClassRequestModel> onlineClassModels = gson.fromJson(jsonObject.getString("message"), new TypeToken<List<OnlineClassRequestModel>>() {
                            }.getType());
                            listener.onSuccess(onlineClassModels);

                            Utilities.showDebug("online class response", new Gson().toJson(onlineClassModels));
                        }

                    } else {
                        listener.onFailure(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    listener.onFailure("Parse error");

                }


            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                // HttpException gives "Server error.", any IOException gives "Network error.", and
                // any other throwable keeps "Network Failed".
                String status = t instanceof HttpException ? "Server error." : "Network Failed";
                status = t instanceof IOException ? "Network error." : status;
                listener.onFailure(status);
            }
        });


    }

    /**
     * Sends attendance for one class with the fixed value "1" and the model's class, section,
     * subject and group fields. A true status calls teamInterface.onSuccess. A false status, a
     * reading exception or a transport failure goes to retryAttendance with an error text.
     */
    public void onlineClassAttendance(OnlineClassRequestModel onlineClassRequestModel, boolean isTeam, boolean apiCallAtStart, TeamInterface teamInterface) {

        Call<Object> call = ApiClient.getClient().create(RetrofitApiService.class).postOnlineClassAttendance(
                appid,
                appuserid,
                onlineClassRequestModel.getOnline_class_id(),
                "1",
                onlineClassRequestModel.getsClass(),
                onlineClassRequestModel.getSection_name(),
                onlineClassRequestModel.getSubject_name(),
                onlineClassRequestModel.getIs_group_wise(),
                onlineClassRequestModel.getGroup_id()
        );


        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                try {

                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                    // Only "true" or "false" statuses, ignoring case, trigger an action; any other
                    // value calls neither success nor retry.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        teamInterface.onSuccess();
                    }

                    if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                        // A false status passes no reason, so a final failure shows the generic
                        // message.
                        retryAttendance(onlineClassRequestModel, isTeam, teamInterface, "", apiCallAtStart);
                    }

                } catch (Exception e) {
                    retryAttendance(onlineClassRequestModel, isTeam, teamInterface, "Parse Error", apiCallAtStart);

                }


            }

            @Override
            public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {

                String status = t instanceof HttpException ? "Server error." : "Network Failed";
                status = t instanceof IOException ? "Network error." : status;
                retryAttendance(onlineClassRequestModel, isTeam, teamInterface, status, apiCallAtStart);
            }
        });


    }

    /**
     * retries the attendance call up to three times; delayed retries are used when the call was made at class start
     */
    private void retryAttendance(OnlineClassRequestModel onlineClassRequestModel, boolean isTeam, TeamInterface teamInterface, String error, boolean apiCallAtStart) {

        // Example: the first failure finds counter at 0, sets it to 1 and retries, and failures at
        // 1 and 2 retry again; a failure at 3 stops. With apiCallAtStart, each retry waits 9000 ms
        // on a Handler; otherwise it is sent at once.
        if(counter<3){
            counter = counter+1;
            if (apiCallAtStart) {
                new Handler().postDelayed(() -> onlineClassAttendance(onlineClassRequestModel, isTeam, apiCallAtStart, teamInterface), 9000);
            } else {
                onlineClassAttendance(onlineClassRequestModel, isTeam, apiCallAtStart, teamInterface);
            }
        } else if(!apiCallAtStart){
            if (!error.equals("")) {
                Utilities.CustomToast.show(
                        "Auto attendance failed due to " + error + " Please contact school administration.",
                        Utilities.CustomToast.WARNING
                );
            } else {
                Utilities.CustomToast.show("Auto attendance error.. Please contact school administration.", Utilities.CustomToast.WARNING);
            }
        }

    }

    /**
     * Callbacks for getOnlineClasses: a parsed list, a message to show, or notice that the server
     * no longer accepts this device.
     */
    public interface OnlineClassRequestListener {
        void onSuccess(List<OnlineClassRequestModel> data);

        void onFailure(String message);

        void onDeviceRemoved();

    }
}
