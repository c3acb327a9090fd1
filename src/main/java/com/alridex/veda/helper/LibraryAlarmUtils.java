/*
 * Schedules and cancels one-shot broadcast alarms through AlarmManager and keeps the ids of
 * scheduled alarms as a JSON integer array in default shared preferences, so they can later be
 * cancelled in bulk. Adding an alarm records its id and cancelling drops it; both read the whole
 * list, change it in memory and write it back.
 */
package com.alridex.veda.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LibraryAlarmUtils {

    public static void addAlarm(Context context, Intent intent, int alarmId, long timeInMillis) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // The alarm id doubles as the PendingIntent request code, so each id gets its own
            // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the
            // same id and intent. RTC_WAKEUP reads timeInMillis as wall-clock time and wakes the
            // device.
            am.set(AlarmManager.RTC_WAKEUP, timeInMillis,
                    PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


        //save id in preferences
        saveAlarmId(context, alarmId);
    }

    public static void cancelAlarm(Context context, Intent intent, int alarmId) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // To reach the scheduled alarm, intent must match the one given to addAlarm under
        // Intent.filterEquals, which ignores extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.cancel(pi);
        // cancel the pending Intent
        pi.cancel();
        //remove id from preferences
        removeAlarmId(context, alarmId);
    }

    /**
     * One shared intent is used for every stored id; every id is dropped from preferences, though
     * only alarms scheduled with a matching intent are actually cancelled.
     */
    public static void cancelAllAlarms(Context context, Intent intent) {
        List<Integer> ids = getAlarmIds(context);
        for (int id : ids) {
            cancelAlarm(context, intent, id);
        }
    }

    public static void saveAlarmId(Context context, int id) {
        List<Integer> idList = getAlarmIds(context);
        // Ids stay unique: with [3,7] stored, saving 7 writes nothing, while saving 9 stores
        // [3,7,9].
        if (idList.contains(id)) {
            return;
        }
        idList.add(id);
        saveIdsInPreferences(context, idList);
    }

    private static void removeAlarmId(Context context, int id) {
        List<Integer> alarmIds = getAlarmIds(context);
        for (int i = 0; i < alarmIds.size(); i++) {
            if (alarmIds.get(i) == id) {
                alarmIds.remove(i);
            }
        }
        saveIdsInPreferences(context, alarmIds);
    }

    public static List<Integer> getAlarmIds(Context context) {
        List<Integer> idList = new ArrayList<>();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key falls back to "[]" and gives an empty list; a parse failure is logged
            // and the ids read before it are returned.
            JSONArray array = new JSONArray(prefs.getString(context.getPackageName() + "alarmsLibrary", "[]"));
            for (int i = 0; i < array.length(); i++) {
                idList.add(array.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return idList;
    }

    private static void saveIdsInPreferences(Context context, List<Integer> alarmList) {
        JSONArray array = new JSONArray();
        for (int id : alarmList) {
            array.put(id);
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getPackageName() + "alarmsLibrary", array.toString());
        editor.apply();
    }
}
