/*
 * Retrofit clients for the backend. Relative paths of RetrofitApiService resolve against BASE_URL;
 * full URLs are passed with @Url. getClient() adds the student's public key to every request
 * (ApiInterceptor); getClientRx() is the plain client the signed-URL uploads use. Callbacks run on
 * the main thread, where the callers update their views.
 */
package com.alridex.veda.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://www.school-portal.example/school/";

    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    private static Retrofit retrofit;
    private static Retrofit retrofitRx;

    public static Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ApiInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .callbackExecutor(MAIN_THREAD)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientRx() {
        if (retrofitRx == null) {
            retrofitRx = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitRx;
    }
}
