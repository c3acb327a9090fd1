/*
 * Cancels the alarms whose request codes are kept under the "alarms" preference, like
 * LibraryAlarmUtils does for the library reminders.
 */
package com.alridex.veda.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.json.JSONArray;

public class AlarmUtils {

    /**
     * The intent must match the one the alarms were set with, since getBroadcast finds a
     * PendingIntent by its request code and intent.
     */
    public static void cancelAllAlarms(Context context, Intent intent) {
        String key = context.getPackageName() + "alarms";
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            // A missing key gives "[]", so the loop does not run. A parse failure ends the loop in
            // the catch below.
            JSONArray ids = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context).getString(key, "[]"));
            for (int i = 0; i < ids.length(); i++) {
                PendingIntent pi = PendingIntent.getBroadcast(context, ids.getInt(i), intent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                am.cancel(pi);
                // AlarmManager.cancel removes the scheduled alarm; cancelling the PendingIntent as
                // well voids it for any other holder.
                pi.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch too, so the stored ids are dropped even when a cancel failed.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }
}
