/*
 * Sends three entrance exam requests as form POSTs to fixed absolute URLs: the student check, the
 * question fetch and the answer submit. Each result goes to an ApiCallResponseCallback. Each
 * method first checks connectivity, then queues the call asynchronously, turns the untyped body
 * back into JSON with Gson and reads its status field. A status equal to the string "true" passes
 * the data object on as text. Offline and transport failures also show a toast, and
 * getRetrofitError turns a transport failure into a short message for the callback.
 */
package com.alridex.veda.entrance_exam.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class EntranceExamApiHelper {

    private SharedPreferences prefs;
    /**
     * Used for the connectivity check and, in getEntranceExamQuestions, to read the offline
     * message from string resources.
     */
    private Context context;

    public EntranceExamApiHelper(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Checks a registration number and email with the server. On success the callback gets the
     * data object as a JSON string and an empty message. Otherwise onApiCallFailed gets the server
     * message, the parse error text or the transport error text.
     */
    public void validateStudent(String registrationNo, String email, final ApiCallResponseCallback callback) {
        if (new Utilities(context).hasInternetConnection()) {
            String appId = AppConstants.appId;
            // A full URL passed through @Url replaces Retrofit's base URL for this one call;
            // app_id comes from the shared app constant.
            Call<Object> call = ApiClient.getClient().create(EntranceExamApiService.class).validateStudent("https://school-portal.example/school/entrance/json/verifyUser", appId, registrationNo, email);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    // The body arrives as an untyped Object, so it goes through Gson to get JSON
                    // text. A null body, which Retrofit gives for a non-success HTTP status,
                    // becomes "null", which JSONObject rejects, so that case ends in the catch
                    // below.
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        // A body with no status key reaches no callback at all.
                        if (jsonObject.has("status")) {
                            // get returns the raw value, so only a status stored as the string
                            // "true" counts as success. In the other branch, getString throws into
                            // the catch when message is missing.
                            if (jsonObject.get("status").equals("true")) {
                                callback.onApiCallSuccess(true, jsonObject.getJSONObject("data").toString(), "");
                            }else {
                                callback.onApiCallFailed(false, jsonObject.getString("message"));
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        callback.onApiCallFailed(false, e.getLocalizedMessage());
                    }
                }
                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // Retrofit on Android runs callbacks on the main thread, so the toast can be
                    // shown directly here.
                    Utilities.CustomToast.networkErrorToast();
                    callback.onApiCallFailed(false, getRetrofitError(t));
                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
            callback.onApiCallFailed(false, "No internet");
        }
    }

    /**
     * Fetches the question set for an access token, which is sent both as a header and as a form
     * field. Unlike the other two methods, a non-true status or a parse error is reported through
     * onApiCallSuccess with false, an empty payload and the message as the third argument, so
     * callers must check the flag there. Only transport failures and a missing connection use
     * onApiCallFailed.
     */
    public void getEntranceExamQuestions(String accessToken, final ApiCallResponseCallback callback) {
        if (new Utilities(context).hasInternetConnection()) {
            String appId = AppConstants.appId;
            Call<Object> call = ApiClient.getClient()
                    .create(EntranceExamApiService.class).getEntranceExamQuestions(accessToken, "https://school-portal.example/school/entrance/json/getQuestions", appId, accessToken);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                Log.d("EntranceExamApiHelper", "Api Response : "+jsonObject);
                                callback.onApiCallSuccess(true, jsonObject.getJSONObject("data").toString(), "");
                            }else {
                                callback.onApiCallSuccess(false, "", jsonObject.getString("message"));
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        callback.onApiCallSuccess(false, "", e.getLocalizedMessage());
                    }
                }
                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    Utilities.CustomToast.networkErrorToast();
                    callback.onApiCallFailed(false, getRetrofitError(t));
                }
            });
        } else {
            // Here the offline message comes from a string resource rather than a literal, and the
            // callback runs before the toast.
            callback.onApiCallFailed(false, context.getResources().getString(R.string.noInternetConnection));
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Submits answers for a question set; the answers arrive as one string and are sent unchanged
     * in the answers field. Success passes both the data object and the server message. A rejected
     * status, a parse error or a transport failure goes to onApiCallFailed.
     */
    public void submitEntranceExam(String accessToken, String questionSetId, String answers, final ApiCallResponseCallback callback) {
        if (new Utilities(context).hasInternetConnection()) {
            String appId = AppConstants.appId;
            Call<Object> call = ApiClient.getClient()
                    .create(EntranceExamApiService.class).submitEntranceExam(accessToken, "https://school-portal.example/school/entrance/json/storeAnswer", appId, questionSetId, answers, accessToken);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    try {
                        String json = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("status")) {
                            if (jsonObject.get("status").equals("true")) {
                                // A success body must also carry message, because getString throws
                                // when it is missing and the catch then reports a failure.
                                callback.onApiCallSuccess(true, jsonObject.getJSONObject("data").toString(), jsonObject.getString("message"));
                            }else {
                                callback.onApiCallFailed(false, jsonObject.getString("message"));
                            }
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        callback.onApiCallFailed(false, e.getLocalizedMessage());
                    }
                }
                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    Utilities.CustomToast.networkErrorToast();
                    callback.onApiCallFailed(false, getRetrofitError(t));
                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
            callback.onApiCallFailed(false, "No internet");
        }
    }

    /**
     * Maps a transport failure to a short text: HttpException gives "Server error.", IOException
     * gives "Network error.", and anything else gives an empty string. HttpException is unchecked
     * and so never an IOException, which means at most one branch applies.
     */
    private String getRetrofitError(Throwable t) {
        String error = "";
        if (t instanceof HttpException) {
            Log.d("Response", t.getLocalizedMessage());
            error = "Server error.";
        }
        if (t instanceof IOException) {
            Log.d("Response", t.getLocalizedMessage());
            error = "Network error.";
        }
        return error;
    }
}
