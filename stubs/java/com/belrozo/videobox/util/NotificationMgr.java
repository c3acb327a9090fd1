// Stand-in for the meeting SDK's notification manager: posts the login-expired notice and keeps its type.
package com.belrozo.videobox.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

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
}
