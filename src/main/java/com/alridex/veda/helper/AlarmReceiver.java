/*
 * Turns a broadcast into a system notification whose title and text come from the broadcast's
 * "title" and "description" extras. A back stack leading to EventDetail is assembled with
 * TaskStackBuilder. The notification is posted through NotificationManager with the default sound
 * and lights.
 */
package com.alridex.veda.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.EventDetail;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent notifyIntent = new Intent(context, EventDetail.class);
        // The broadcast must carry extras, because both strings are read from them with no
        // fallback.
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("title");
        String description = bundle.getString("description");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(EventDetail.class);
        stackBuilder.addNextIntent(notifyIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setTicker("New Message Alert!")
                .setSmallIcon(R.mipmap.ic_push_meridian)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id of 0 means each new alarm replaces the notification already shown rather
        // than adding another.
        notificationManager.notify(0, notification);

    }
}
