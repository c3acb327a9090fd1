/*
 * Receives push messages and device tokens for the app. onNewToken reports each new token to the
 * server through a Volley GET request. onMessageReceived copies the data payload into the title,
 * details, type and notificationId locals. If an activity is visible, it passes those values on in
 * a local broadcast. Otherwise it posts a system notification through sendNotification and raises
 * the unread and launcher badge counters kept in default SharedPreferences.
 * determinePushNotificationSource turns the numeric "ji" code into the type word that both paths
 * carry.
 */
package com.alridex.veda.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.MyApplication;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private String TAG = "FCM";

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        sendRegistrationToServer(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A key missing from the message leaves the default here; "default" is sent as the
        // "notificationId" extra when the message carries no notification_id key.
        String title = "";
        String details = "";
        String type = "";
        String notificationId = "default";
        // Only the data payload is read; every key is logged, unknown keys are ignored, and key
        // order does not matter since each case only stores its value.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Utilities.showDebug(TAG,"key->"+key);
            Utilities.showDebug(TAG,"value->"+value);
            switch (key) {
                case "title"://title
                    title = value;
                    break;
                case "message"://message
                    details = value;
                    break;
                case "ji"://action type
                    type = determinePushNotificationSource(value);
                    break;
                case "notification_id":
                    notificationId = value;
            }
        }

        // While an activity is visible, no system notification is posted and the badge and unread
        // counters stay as they are; the values go only to receivers listening for action "1000".
        if (MyApplication.isActivityVisible()) {
            Intent intent = new Intent("1000");
            intent.putExtra("title", title);
            intent.putExtra("message", details);
            intent.putExtra("type", type);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }else {
            // The long time is cast to int, which keeps only its low 32 bits, so the id can be
            // negative; it is the tap intent's request code and the notification's id.
            sendNotification((int) System.currentTimeMillis(), title, details, type,notificationId);
            // Only the fallback type "notification" sets the unread flag and count; types such as
            // "homework" leave them alone.
            if (type.equalsIgnoreCase("notification")){

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The flag key is per user, e.g. userName "abc" gives "unreadNotificationabc";
                // with no stored userName it is just "unreadNotification".
                editor.putBoolean("unreadNotification" + sharedPreferences.getString("userName",""), true);
                editor.putInt("unreadNotificationCount", sharedPreferences.getInt("unreadNotificationCount", 0) + 1);
                editor.apply();
            }
            if(ShortcutBadger.isBadgeCounterSupported(getApplicationContext())) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("badge_count", sharedPreferences.getInt("badge_count", 0) + 1);
                editor.apply();

                // apply() updates the in-memory preferences at once, so this read already sees the
                // new value, e.g. a stored 4 becomes 5 and the badge shows 5.
                ShortcutBadger.applyCount(getApplicationContext(),sharedPreferences.getInt("badge_count", 0));
            }
        }

    }

    private void sendNotification(int id, String title, String details, String typeArg, String notificationId) {
        Intent i = new Intent(this, SplashScreen.class);
        i.putExtra("pushNotification", "pushNotification");
        i.putExtra("notificationType", typeArg);
        i.putExtra("notificationId", notificationId);
        // The request code is the notification's own id, so each notification keeps its own
        // extras; FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating "veda_notification" again on
            // each message does not reset settings the user has changed for it.
            NotificationChannel channel = new NotificationChannel("veda_notification",
                    "veda",
                    NotificationManager.IMPORTANCE_HIGH);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "veda_notification")
                    .setSmallIcon(R.mipmap.ic_push_st_josephs_higher_secondary_school)
                    .setContentTitle(title)
                    .setContentText(details)
                    .setAutoCancel(false)
                    .setSound(defaultSoundUri)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            // The caller's time-based id gives each notification its own slot.
            manager.notify(id, notificationBuilder.build());
        }else{
            // Below O the builder ignores the channel id, and the caller's time-based id gives
            // each notification its own slot.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"veda_notification")
                    .setSmallIcon(R.mipmap.ic_push_st_josephs_higher_secondary_school)
                    .setContentTitle(title)
                    .setContentText(details)
                    .setAutoCancel(false)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(Notification.PRIORITY_MAX)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);


            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(id, mBuilder.build());
        }
    }

    /**
     * Maps the "ji" code to a type word; "2" to "10" have their own names, and any other value,
     * including "1" or an empty string, falls back to "notification".
     */
    private String determinePushNotificationSource(String notification_type) {
        switch (notification_type) {
            case "2":
                return "homework";
            case "3":
                return "events";
            case "4":
                return "suggestion";
            case "5":
                return "appreciation";
            case "6":
                return "online_class";
            case "7":
                return "assignment";
            case "8":
                return "reading_material";
            case "9":
                return "records";
            case "10":
                return "day_report";
            default:
                return "notification";
        }

    }

    public void sendRegistrationToServer(String token) {
        // The app id and token are sent as path segments of a GET request with no body.
        String ENDPOINT = "https://www.schoolapp.example/school/json/getAndroidRegId/" + AppConstants.appId + "/" + token;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, ENDPOINT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // the response is ignored
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // errors are ignored
                    }
                }
        );
        // 6000 ms timeout, 2 retries, multiplier 1: Volley adds timeout times multiplier after
        // each failure, so the attempts wait 6 s, 12 s and 24 s, three tries in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(6 * 1000, 2, 1));
        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
