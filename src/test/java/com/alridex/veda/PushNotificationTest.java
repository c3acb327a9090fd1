package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Homework;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/**
 * Push messages through MyFirebaseMessagingService (started by the FCM stand-in the way FCM starts it): the
 * token registration, a tray notification and the launcher badge, the tap opening the screen its type names, the
 * in-app dialog while the app is visible.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void newTokenIsRegisteredWithTheSchool() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        String token = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("registration_id", "");
        assertTrue(token.contains(":APA91b"));
        Intent newToken = startedService("com.google.firebase.messaging.NEW_TOKEN");
        assertEquals(token, newToken.getStringExtra("token"));
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);
        AppRunner.waitFor(() -> Backend.state().contains("\"android_reg_ids\":[\"" + token + "\"]"), 20000);
    }

    @Test
    public void messageWhileAwayGoesToTheTrayAndOpensItsScreen() {
        ActivityController<Dashboard> dashboard = logIn("ram.sharma", "ram@2024");
        dashboard.pause().stop(); // the app goes to the background
        // the phone's launcher shows badges: it takes the common badge broadcast
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        receive("Homework", "Maths: exercise 5.2 for Monday", "2", "77");
        assertEquals(1, lastBadge());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("veda_notification", n.getChannelId());
        assertEquals("Homework", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Maths: exercise 5.2 for Monday", n.extras.getString(Notification.EXTRA_TEXT));

        // a tap starts the app with the push's type, and the Dashboard opens that screen
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals("homework", tap.getStringExtra("notificationType"));
        assertEquals("77", tap.getStringExtra("notificationId"));
        SessionHelpers.drainStarted();
        AppRunner.start(SplashScreen.class, tap);
        ActivityController<Dashboard> opened = Robolectric.buildActivity(Dashboard.class, SessionHelpers.started(Dashboard.class, 30000)).setup();
        assertNotNull(SessionHelpers.started(Homework.class, 5000));
        assertEquals(0, lastBadge()); // the Dashboard clears the badge

        // away again, a general notification marks the Notifications tab unread
        opened.pause();
        receive("School closed", "The school is closed tomorrow.", "1", "78");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getBoolean("unreadNotificationram.sharma", false));
        assertEquals(1, prefs.getInt("unreadNotificationCount", 0));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // each notification's tap keeps its own push: the homework one still opens Homework
        assertEquals("homework", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notificationType"));
    }

    @Test
    public void messageWhileTheAppIsOpenShowsADialog() {
        logIn("ram.sharma", "ram@2024");
        receive("Sports week", "Sports week starts on Sunday.", "3", "90");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sports week starts on Sunday.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dismiss),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /** Logs in through LogIn and keeps the Dashboard's controller, to move it to the background. */
    private static ActivityController<Dashboard> logIn(String username, String password) {
        AppRunner.startApp();
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText(password);
        logIn.findViewById(R.id.btn_login).performClick();
        return Robolectric.buildActivity(Dashboard.class, SessionHelpers.started(Dashboard.class, 20000)).setup();
    }

    /** A push as FCM delivers it: the messaging service started with the message's data as extras. */
    private static void receive(String title, String message, String ji, String notificationId) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", title).putExtra("message", message).putExtra("ji", ji)
                .putExtra("notification_id", notificationId).putExtra("from", "1234567890");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        AppRunner.run(200);
    }

    /** The count of the last badge broadcast the app sent to the launcher. */
    private static int lastBadge() {
        int count = -1;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) count = i.getIntExtra("badge_count", -1);
        return count;
    }

    private static Intent startedService(String action) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (action.equals(i.getAction())) return i;
        throw new AssertionError("no service started with " + action);
    }
}
