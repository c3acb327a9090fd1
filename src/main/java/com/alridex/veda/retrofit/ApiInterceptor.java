/*
 * Adds the public key saved in default shared preferences as a Public-key header to every request
 * that passes through an OkHttp client using this interceptor.
 */
package com.alridex.veda.retrofit;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.helper.AppController;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getBaseContext());
        String publickey = prefs.getString("publicKey", "");
        // The preference is read on each request, so a key saved later applies to the next call.
        // header() replaces any Public-key value the request already carries, including one set by
        // a @Header parameter.
        Request newRequest = request.newBuilder().header("Public-key", publickey)
                .build();
        return chain.proceed(newRequest);
    }
}
