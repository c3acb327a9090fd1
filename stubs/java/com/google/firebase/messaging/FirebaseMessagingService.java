/*
 * Stand-in for Firebase Cloud Messaging's service (com.google.firebase.messaging.FirebaseMessagingService).
 * The served firebase-messaging can't run here without a FirebaseApp and Google's servers. An
 * android.app.Service: a start intent with action "com.google.firebase.messaging.NEW_TOKEN" (extra
 * "token") calls onNewToken; one with "com.google.android.c2dm.intent.RECEIVE" or
 * "com.google.firebase.MESSAGING_EVENT" turns its extras into a RemoteMessage for onMessageReceived.
 * Each is handled on the main thread, then the service stops itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_NEW_TOKEN.equals(action)) {
                    String token = intent.getStringExtra(EXTRA_TOKEN);
                    if (token != null) {
                        onNewToken(token);
                    }
                } else if (ACTION_RECEIVE.equals(action) || ACTION_MESSAGING_EVENT.equals(action)) {
                    Bundle extras = intent.getExtras();
                    onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
                }
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
