/*
 * Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). The served
 * firebase-crashlytics can't run here without a FirebaseApp and Google's servers. It keeps the custom
 * keys the app sets in memory (as Crashlytics does until a report is sent: at most 64 keys, values cut
 * to 1024 characters) and logs each one; nothing is sent.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_KEYS = 64;
    private static final int MAX_VALUE_LENGTH = 1024;

    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        if (key == null) {
            return;
        }
        String kept = value == null ? "" : value;
        if (kept.length() > MAX_VALUE_LENGTH) {
            kept = kept.substring(0, MAX_VALUE_LENGTH);
        }
        synchronized (customKeys) {
            if (!customKeys.containsKey(key) && customKeys.size() >= MAX_KEYS) {
                Log.w(TAG, "custom key limit reached, dropped: " + key);
                return;
            }
            customKeys.put(key, kept);
        }
        Log.d(TAG, "custom key " + key + " = " + kept);
    }
}
