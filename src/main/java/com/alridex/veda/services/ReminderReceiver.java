/*
 * Base of the alarm receivers: the alarm's broadcast carries a title (extra "title", or "date")
 * and a "message"; the receiver posts them as a notification that opens the app.
 */
package com.alridex.veda.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.SplashScreen;

/**
 * The subclasses add nothing, so each of them posts its broadcast's text through onReceive below.
 */
public abstract class ReminderReceiver extends BroadcastReceiver {

    /**
     * One channel shared by every subclass; on Android O and later a notification is posted only
     * to a channel that exists, which onReceive ensures first.
     */
    static final String CHANNEL_ID = "veda_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without "title" takes its "date" extra as the title; with neither, the title
        // is null and none is shown.
        String title = intent.hasExtra("title") ? intent.getStringExtra("title") : intent.getStringExtra("date");
        String message = intent.getStringExtra("message");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating one again with the same id makes no second
        // channel, so doing it on each alarm does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent to
        // SplashScreen.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SplashScreen.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_push_st_josephs_higher_secondary_school)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(open);
        // The current milliseconds cast to int serve as the id, so alarms arriving in different
        // milliseconds each get their own notification instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
