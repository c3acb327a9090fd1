/*
 * Shows a local notification with fixed text as queued background work. enqueueWork saves the
 * caller's context in the static rContext field and queues the intent under job id 1000;
 * onHandleWork then builds and posts the notification, passing rContext along. On Android O and
 * above a high-importance channel is created first; older versions notify directly.
 */
package com.alridex.veda.helper.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.SplashScreen;

public class NotificationService extends JobIntentService {

    /**
     * Static and overwritten by each enqueueWork call, so it holds the most recent caller's
     * context.
     */
    static Context rContext;


    /**
     * JobIntentService requires the same job id for all work enqueued for one service class, so
     * 1000 must not vary between calls.
     */
    static void enqueueWork(Context context, Intent work) {

        rContext=context;

        Log.d("Alarm Days", "not less enqueueWork");

        JobIntentService.enqueueWork(context, NotificationService.class, 1000, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        String actual_day_body=  intent.getStringExtra("reqDate");

        prepareMessageForPolicyRenewDialog();

        stopSelf();
    }

    /**
     * Title and body are fixed; nothing from the incoming intent reaches the notification.
     */
    private void prepareMessageForPolicyRenewDialog() {


        Log.d("Alarm Days", "not less prepareMessageForPolicyRenewDialog");



        String notificationTitle = "Test Title";
        String notificationBody = "Test Notification";

                showLocalNotification(rContext, notificationTitle, notificationBody);

    }

    private void showLocalNotification(Context context, String title, String message) {

        Log.d("Alarm Days", "not less showLocalNotification");
        /*actions that are to be performed when the notification is clicked*/
        Intent intent = new Intent(this, SplashScreen.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent that
        // opens SplashScreen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android O a notification needs a registered channel, so one is created before
        // notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "veda_notification";
            String NOTIFICATION_CHANNEL_NAME = "veda";

            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            // Vibration pattern values are milliseconds alternating wait and vibrate: wait 100,
            // vibrate 200, wait 300, and so on.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_push_st_josephs_higher_secondary_school)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setSound(defaultSoundUri)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not recreate it or reset its
            // importance, so repeating this for each notification keeps one channel.
            notificationManager.createNotificationChannel(notificationChannel);
            // The cast keeps the low 32 bits of the clock, so posts in different milliseconds
            // usually get different ids and stack rather than replace each other.
            notificationManager.notify((int) System.currentTimeMillis(), builder.build());
        } else {
            // Before O, NotificationCompat ignores the channel id, and priority, sound and
            // vibration come from the builder.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "veda_notification")
                    .setSmallIcon(R.mipmap.ic_push_st_josephs_higher_secondary_school)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(false)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);


            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
