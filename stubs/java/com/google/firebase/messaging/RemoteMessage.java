/*
 * Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging.RemoteMessage). The
 * served firebase-messaging can't run here without a FirebaseApp and Google's servers. It wraps the
 * Bundle a push arrives with; getData() gives its key/value payload without FCM's own keys ("from",
 * "message_type", "collapse_key", "google.*", "gcm.*").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public final class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    @NonNull
    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                if (key.equals("from") || key.equals("message_type") || key.equals("collapse_key")
                        || key.startsWith("google.") || key.startsWith("gcm.")) {
                    continue;
                }
                Object value = bundle.get(key);
                if (value instanceof String) {
                    map.put(key, (String) value);
                } else if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
            data = Collections.unmodifiableMap(map);
        }
        return data;
    }
}
