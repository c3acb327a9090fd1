/*
 * Schedules, tracks and cancels calendar-event and birthday reminders through AlarmManager.
 * ScheduleAlarm parses event JSON, and for each enabled category it clears that category's old
 * alarms and registers new ones. Each alarm is a broadcast PendingIntent aimed at
 * CalendarServices, and its request code is the AlarmModel id. A JSON list of those models is kept
 * in default SharedPreferences under "alarm_data", so cancellation can rebuild the matching
 * PendingIntent from a stored id. Birthday alarms also keep their id under "birthday" plus the
 * student id, so the previous one can be cancelled before a new one is set.
 */
package com.alridex.veda.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.adapter.CalenderSettingAdapter;
import com.alridex.veda.model.AlarmModel;
import com.alridex.veda.services.CalendarServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderNotificationUtil {
    /**
     * Registers a one-shot wake-up alarm at triggerTime and records it in the stored list. The
     * model id is the PendingIntent request code, so FLAG_UPDATE_CURRENT replaces the extras of an
     * earlier alarm with the same id instead of creating a second one.
     */
    private static void addAlarm(Context context, Intent intent, AlarmModel AlarmModel, long triggerTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The serialized model travels with the broadcast so the receiver can restore it with
        // stringToAlarmModel.
        intent.putExtra("alarm_detail", alarmModelToString(AlarmModel));
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(context, AlarmModel.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        saveAlarm(context, AlarmModel);
    }

    private static long lastNotificationTime;

    private static synchronized int nextNotificationID() {
        long time = Math.max(System.currentTimeMillis(), lastNotificationTime + 1);
        lastNotificationTime = time;
        return (int) time;
    }

    private static String alarmModelToString(AlarmModel AlarmModel) {
        Gson gson = new Gson();
        return gson.toJson(AlarmModel);
    }

    public static AlarmModel stringToAlarmModel(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<AlarmModel>() {
        }.getType());
    }

    /**
     * Works on the application context from AppController. Only entries whose type matches
     * category (ignoring case) and whose PendingIntent still exists are cancelled and dropped;
     * other matching entries stay stored.
     */
    public static void cancelAlarmByCategory(String category) {
        Context context = AppController.getInstance().getApplicationContext();
        List<AlarmModel> alarmModelList = getAlarmList(context);

        if (alarmModelList != null) {
            final Iterator<AlarmModel> itr = alarmModelList.iterator();
            while (itr.hasNext()) {
                AlarmModel alarmModel = itr.next();
                if (alarmModel.getType().equalsIgnoreCase(category)) {
                    // A fresh intent with the same component matches the scheduled one because
                    // PendingIntent matching ignores extras, so the request code carries the
                    // identity.
                    Intent intent = new Intent(context, CalendarServices.class);
                    if (checkAlarmById(context, intent, alarmModel.getId())) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmModel.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();

                        // Removing through the iterator avoids ConcurrentModificationException,
                        // and the list is persisted after each removal.
                        itr.remove();
                        saveAlarms(alarmModelList, context);
                    }
                }
            }
        }
    }

    /**
     * Unlike the category variant, a matching entry is removed from the stored list whether or not
     * its PendingIntent is still registered, so records with no live PendingIntent are also
     * discarded.
     */
    public static void cancelAlarmById(Context context, int alarmId) {

        List<AlarmModel> alarmModelList = getAlarmList(context);

        if (alarmModelList != null) {
            final Iterator<AlarmModel> itr = alarmModelList.iterator();
            while (itr.hasNext()) {
                AlarmModel alarmModel = itr.next();
                if (alarmModel.getId() == alarmId) {
                    Intent intent = new Intent(context, CalendarServices.class);
                    if (checkAlarmById(context, intent, alarmModel.getId())) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmModel.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();

                        itr.remove();
                        saveAlarms(alarmModelList, context);
                    } else {
                        // Alarm is in the alarm list but is not actually set
                        itr.remove();
                        saveAlarms(alarmModelList, context);
                    }
                }
            }
        }
    }

    /**
     * Reads the per-category switch map stored as JSON under "calendar_setting_local". Returns
     * false when that preference is missing, parses to null, or has no entry for category.
     */
    public static Boolean getAlarmStatusByCategory(Context context, String category) {
        Map<String, Boolean> myMap = new HashMap<String, Boolean>();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        if (pref.contains("calendar_setting_local")){
            String storedSetting = pref.getString("calendar_setting_local", "");
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            Map<String, Boolean> setting = gson.fromJson(storedSetting, type);
            if (setting != null){
                if (setting.containsKey(category)){
                    return setting.get(category);
                }else {
                    setting.put(category, false);
                    return false;
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
    }


    /**
     * FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent, so this
     * only reports whether one with this request code and intent is currently registered.
     */
    private static boolean checkAlarmById(Context context, Intent intent, int alarmId) {
        return PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    /**
     * Appends the model unless an entry with the same id is already stored, then rewrites the
     * whole list. The first alarm ever saved starts a new list.
     */
    private static void saveAlarm(Context context, AlarmModel AlarmModel) {
        List<AlarmModel> AlarmModelList = getAlarmList(context);

        if (AlarmModelList != null) {
            for (AlarmModel localAlarm : AlarmModelList) {
                if (localAlarm.getId() == AlarmModel.getId()) return;
            }
            AlarmModel.setSet(true);
            AlarmModelList.add(AlarmModel);
        } else {
            AlarmModelList = new ArrayList<>();
            AlarmModelList.add(AlarmModel);
        }

        saveAlarms(AlarmModelList, context);
    }

    private static void saveAlarms(List<AlarmModel> AlarmModelList, Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();

        Gson gson = new Gson();
        String alarmList = gson.toJson(AlarmModelList);

        edit.putString("alarm_data", alarmList);
        edit.apply();
    }

    /**
     * Returns null, not an empty list, when nothing has been stored yet, which is why every caller
     * checks for null.
     */
    private static List<AlarmModel> getAlarmList(Context context) {
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref.contains("alarm_data")) {
            String alarmList = pref.getString("alarm_data", "");
            Gson gson = new Gson();
            return gson.fromJson(alarmList, new TypeToken<List<AlarmModel>>() {
            }.getType());
        }
        return null;
    }


    /**
     * Reports whether today is the birthday by comparing today's midnight with the date of birth
     * moved into the current year. For "2005-03-14" on 14 March, both are midnight of 14 March, so
     * the result is true.
     */
    public static Boolean checkBirthday(String dateOfBirth) {
        String[] dateList = dateOfBirth.split("-");
        // Only a three-part value with a four-digit year, such as "2005-03-14", is parsed;
        // anything else returns false.
        boolean isProperDateFormat = dateList.length == 3 && dateList[0].length() == 4;
        if (isProperDateFormat) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = format.parse(dateOfBirth);
                Calendar birthCal = Calendar.getInstance();
                birthCal.setTime(date);
                birthCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                return getCurrentTime().equals(birthCal.getTime());
            } catch (Exception e) {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Builds today's date at midnight. The calendar fields give an unpadded string such as
     * "2024-3-5", formatDate pads it to "2024-03-05", and parsing that yields a Date with zero
     * time that can be compared with equals or after.
     */
    private static Date getCurrentTime() throws ParseException {
        Calendar cal = Calendar.getInstance();
        String currentDay = String.valueOf(cal.get(Calendar.DATE));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String year = String.valueOf(cal.get(Calendar.YEAR));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.parse(formatDate(year + "-" + month + "-" + currentDay));
    }

    /**
     * Normalizes a year-month-day string to zero-padded yyyy-MM-dd; the single d in the input
     * pattern accepts one- or two-digit days. A parse failure prints the trace and returns an
     * empty string.
     */
    private static String formatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        String dateString;
        try {
            Date dated = sdf.parse(date);
            sdf.applyPattern("yyyy-MM-dd");
            dateString = sdf.format(dated);
        } catch (ParseException e) {
            e.printStackTrace();
            dateString = "";
        }
        return dateString;
    }

    public static class ScheduleAlarm {
        /**
         * Expects a JSON array of objects, each with a "category" and a "detail" string that
         * itself holds a JSON array of events with "start_date" and "message". Categories switched
         * off in CalenderSettingAdapter are skipped. Enabled ones have their old alarms cancelled
         * before new ones are added, so repeated calls do not pile up duplicates. Any JSON or date
         * parse error stops the remaining entries and skips the birthday step.
         */
        public static void scheduleAlarm(String string) {
            Context context = AppController.getInstance().getApplicationContext();

            try {
                JSONArray jsonObjectArr = new JSONArray(string);
                for (int j = 0; j < jsonObjectArr.length(); j++) {
                    JSONObject object = jsonObjectArr.getJSONObject(j);
                    String category = object.getString("category");
                    if (CalenderSettingAdapter.getCalenderSetting(context, category)){
                        JSONArray eventDetailArray = new JSONArray(object.getString("detail"));
                        cancelAlarmByCategory(category);
                        for (int k = 0; k < eventDetailArray.length(); k++) {
                            JSONObject event = eventDetailArray.getJSONObject(k);
                            String event_date = event.getString("start_date");
                            String message = event.getString("message");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date event_date_Obj = sdf.parse(event_date);
                            // Events dated today or earlier are skipped, because getCurrentTime
                            // returns today's midnight.
                            if (event_date_Obj.after(CalenderNotificationUtil.getCurrentTime())) {
                                Calendar now = Calendar.getInstance();
                                Date nowDate = now.getTime();
                                Calendar ahead = Calendar.getInstance();
                                ahead.add(Calendar.DATE, 30);
                                // eventCal is the same object as now, so nowDate must be read
                                // before setTime overwrites it.
                                Calendar eventCal = now;
                                eventCal.setTime(event_date_Obj);
                                // The reminder fires at 18:00 the evening before. An event on
                                // 2024-05-10 parses to midnight, minus one day gives 2024-05-09
                                // 00:00, and plus 18 hours gives 2024-05-09 18:00.
                                eventCal.add(Calendar.DAY_OF_MONTH, -1);
                                eventCal.add(Calendar.HOUR_OF_DAY, 18);
                                Date eventDate = eventCal.getTime();

                                // Only reminders that fall within the next 30 days and are still
                                // in the future are set here.
                                if ((eventCal.getTime().getTime() < ahead.getTime().getTime()) && (nowDate.getTime() < eventDate.getTime())) {
                                    Intent intent = new Intent(context, CalendarServices.class);
                                    intent.putExtra("date", event_date);
                                    intent.putExtra("message", message);

                                    // The truncated current time, kept distinct from earlier ids,
                                    // serves as both the model id and the alarm request code.
                                    int notificationID = nextNotificationID();
                                    addAlarm(context, intent, new AlarmModel(notificationID, category, eventDate.getTime()), eventDate.getTime());
                                }
                            }
                        }
                    }

                }
                // Birthday scheduling runs only after every category has parsed without error.
                scheduleBirthdayWishes();
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Schedules a greeting at 07:00 on this year's occurrence of the stored "dateOfBirth".
         * Only the current year is considered, so once that time has passed nothing is scheduled.
         * A value that does not parse as yyyy-MM-dd is caught before the earlier alarm is
         * cancelled, so that alarm stays in place.
         */
        public static void scheduleBirthdayWishes() {
            Context context = AppController.getInstance().getBaseContext();
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();

            String dateOfBirth = PreferenceManager.getDefaultSharedPreferences(context).getString("dateOfBirth", "");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = format.parse(dateOfBirth);
                Calendar birthCal = Calendar.getInstance();
                birthCal.setTime(date);
                birthCal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                birthCal.add(Calendar.HOUR_OF_DAY, 7);

                // The prior birthday alarm id is stored per student id, so only the current
                // student's earlier alarm is cancelled.
                String previousBDayID = PreferenceManager.getDefaultSharedPreferences(context).getString("birthday" + PreferenceManager.getDefaultSharedPreferences(context).getString("studentId", ""), "");
                if (!previousBDayID.isEmpty()) {
                    cancelAlarmById(AppController.getInstance().getBaseContext(), Integer.parseInt(previousBDayID));
                }

                if (Calendar.getInstance().getTime().before(birthCal.getTime())) {
                    Date bDay = birthCal.getTime();
                    Intent intent = new Intent(context, CalendarServices.class);
                    // Here the "date" extra carries the greeting title rather than an event date.
                    intent.putExtra("date", "Happy Birthday, " + PreferenceManager.getDefaultSharedPreferences(context).getString("name", ""));
                    intent.putExtra("message", "May your birthday and every day be filled with the warmth of sunshine, the happiness of smiles, the sounds of laughter, the feeling of love and the sharing of good cheer.");

                    int notificationID = nextNotificationID();
                    addAlarm(context, intent, new AlarmModel(notificationID, "Birthday", bDay.getTime()), bDay.getTime());
                    // The id is stored so the next run can cancel this alarm
                    // before another is set.
                    edit.putString("birthday" + PreferenceManager.getDefaultSharedPreferences(context).getString("studentId", ""), String.valueOf(notificationID));
                    edit.apply();

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
