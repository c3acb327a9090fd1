// Stand-in for the meeting SDK's notification manager: posts the login-expired notice and keeps its type; asks the
// system whether notifications are on and opens their settings page.
package com.belrozo.videobox.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationMgr {
    public static final int NOTIFICATION_ID_LOGIN_EXPIRED = 9001;
    private static int lastLoginExpiredType = -1;

    public static void showLoginExpiredNotification(Context context, int notifyType) {
        lastLoginExpiredType = notifyType;
        if (context == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        nm.createNotificationChannel(new NotificationChannel("zm_login", "Sign-in", NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new Notification.Builder(context, "zm_login")
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("Sign-in expired")
                .build();
        nm.notify(NOTIFICATION_ID_LOGIN_EXPIRED, n);
    }

    public static int getLastLoginExpiredType() { return lastLoginExpiredType; }

    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager nm = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    public static void showNotificationSettings(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
