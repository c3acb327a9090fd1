/*
 * Stand-in for Firebase Cloud Messaging's entry point (com.google.firebase.messaging.FirebaseMessaging).
 * The served firebase-messaging can't run here without a FirebaseApp and Google's servers.
 * getToken() answers with this install's token as a real com.google.android.gms.tasks.Task: made once
 * (random, UUID-based) and kept in the app's SharedPreferences file "com.google.firebase.messaging", so
 * later calls and later runs get the same one. When the token is made, the app's messaging service
 * (the one registered for com.google.firebase.MESSAGING_EVENT) is started with it, as FCM does, so its
 * onNewToken runs.
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    @NonNull
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    @NonNull
    public Task<String> getToken() {
        Context context = applicationContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application to keep the token in"));
        }
        String token;
        boolean created = false;
        synchronized (this) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = newToken();
                prefs.edit().putString(KEY_TOKEN, token).commit();
                created = true;
            }
        }
        if (created) {
            deliverNewToken(context, token);
        }
        return Tasks.forResult(token);
    }

    private static String newToken() {
        String instanceId = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
        String secret = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        return instanceId + ":APA91b" + secret;
    }

    /** Starts the app's messaging service with the new token (its onNewToken). */
    private static void deliverNewToken(Context context, String token) {
        try {
            Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
            if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
                return;
            }
            Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                    .setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name))
                    .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not hand the new token to the messaging service", e);
        }
    }

    /** The running application, found the way the framework itself keeps it. */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "no current application", e);
        }
        return null;
    }
}
