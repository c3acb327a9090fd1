package com.alridex.veda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the start, login and account tests share besides AppRunner: the phone's network, started intents. */
final class SessionHelpers {
    private SessionHelpers() {
    }

    /** Forgets the activities the app has started so far (the first run starts Dashboard twice). */
    static void drainStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // the first run's second Dashboard comes once the ten requests are in, with the firstRun mark
        AppRunner.waitForFirstRun(30000);
        AppRunner.run(500);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /** Waits until the app starts an activity of that class and returns the intent, without creating it. */
    static Intent started(Class<? extends Activity> activity, long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        AppRunner.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        }, timeoutMillis);
        return found[0];
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** No network at all. */
    static void offline() {
        shadowOf(cm()).clearAllNetworks();
        shadowOf(cm()).setActiveNetworkInfo(null);
    }

    /** Connected through Wi-Fi (the start then asks Play for an update first). */
    static void onWifi() {
        shadowOf(cm()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the app's alert dialog (not a progress dialog) showing and returns its message. */
    static String alertMessage(long timeoutMillis) {
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), timeoutMillis);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** The texts in a view tree (shown or not, e.g. a list row made by its adapter). */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        return b.toString().trim();
    }

    private static void collect(View view, StringBuilder b) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) b.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), b);
    }

    /** AppRunner.logIn on the backend as it is now (AppRunner.logIn first resets it to its data file). */
    static com.alridex.veda.activities.Dashboard logInAsIs(String username, String password) {
        AppRunner.start(com.alridex.veda.activities.SplashScreen.class, null);
        AppRunner.next(com.alridex.veda.activities.Dashboard.class, 60000);
        com.alridex.veda.activities.LogIn logIn = AppRunner.next(com.alridex.veda.activities.LogIn.class, 10000);
        ((TextView) logIn.findViewById(com.alridex.st_josephs_higher_secondary_school.R.id.userNameET)).setText(username);
        ((TextView) logIn.findViewById(com.alridex.st_josephs_higher_secondary_school.R.id.passwordEt)).setText(password);
        logIn.findViewById(com.alridex.st_josephs_higher_secondary_school.R.id.btn_login).performClick();
        return AppRunner.next(com.alridex.veda.activities.Dashboard.class, 20000);
    }
}
