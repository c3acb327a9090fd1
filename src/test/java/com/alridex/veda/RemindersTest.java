package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;

import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.LogIn;
import com.alridex.veda.activities.SplashScreen;
import com.alridex.veda.forgotpassword.smsotpreceiver.SmsReceiver;
import com.alridex.veda.helper.alarm.AlarmReceiverRevised;
import com.alridex.veda.helper.alarm.NotificationService;
import com.alridex.veda.services.AssignmentReminderService;
import com.alridex.veda.services.CalendarServices;
import com.alridex.veda.services.HomeworkReminderServices;
import com.alridex.veda.services.LibraryBookReminderService;
import com.alridex.veda.services.LogOutValidationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/**
 * The reminders the app schedules with AlarmManager and the services.* receivers that post them when the
 * alarm fires: calendar events of the categories switched on, the birthday wish, the account-validity warning.
 * The test notification (AlarmReceiverRevised, NotificationService) and the OTP receiver, which nothing starts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void calendarBirthdayAndValidityRemindersArePostedWhenTheirAlarmsFire() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        org.junit.Assume.assumeTrue(tomorrow.getYear() == LocalDate.now().getYear());
        AppRunner.backend();
        Backend.set("students/username=ram.sharma/dob_ad", "\"" + tomorrow.withYear(2012) + "\"");
        // the calendar settings screen's choice: holiday reminders on
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("calendar_setting_local", "{\"Holidays\":true}").commit();
        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 60000);
        LogIn logIn = AppRunner.next(LogIn.class, 10000);
        ((TextView) logIn.findViewById(R.id.userNameET)).setText("ram.sharma");
        ((TextView) logIn.findViewById(R.id.passwordEt)).setText("ram@2024");
        logIn.findViewById(R.id.btn_login).performClick();
        Intent toDashboard = SessionHelpers.started(Dashboard.class, 20000);

        // the login schedules the birthday wish at 07:00 on the day
        // (the alarms are set by a background task that may end after the Dashboard is started)
        AppRunner.waitFor(() -> alarmsFor(CalendarServices.class).stream().anyMatch(a -> "Happy Birthday, Ram Sharma"
                .equals(shadowOf(a.operation).getSavedIntent().getStringExtra("date"))), 10000);
        // the Dashboard's profile check schedules it again, and Home showing keeps it
        Robolectric.buildActivity(Dashboard.class, toDashboard).setup();
        AppRunner.waitFor(() -> !alarmsFor(LogOutValidationService.class).isEmpty(), 10000);
        List<ShadowAlarmManager.ScheduledAlarm> calendar = alarmsFor(CalendarServices.class);
        ShadowAlarmManager.ScheduledAlarm birthday = withTitle(calendar, "Happy Birthday, Ram Sharma");
        assertEquals(millis(tomorrow.atTime(7, 0)), birthday.triggerAtTime);
        fire(birthday);
        assertTrue(notification("Happy Birthday, Ram Sharma").extras.getString(Notification.EXTRA_TEXT).startsWith("May your birthday"));

        // the start scheduled the holidays in 3 and 24 days: a reminder at 18:00 the evening before each
        ShadowAlarmManager.ScheduledAlarm holiday = withMessage(calendar, "Public holiday");
        assertEquals(millis(LocalDate.now().plusDays(2).atTime(18, 0)), holiday.triggerAtTime);
        assertNotNull(withMessage(calendar, "Winter break"));
        fire(holiday);
        assertEquals("Public holiday", notification(LocalDate.now().plusDays(3).toString()).extras.getString(Notification.EXTRA_TEXT));

        // the profile check: the account's validity (2030-03-31) gets a warning at 09:15 two days before
        ShadowAlarmManager.ScheduledAlarm validity = alarmsFor(LogOutValidationService.class).get(0);
        assertEquals(millis(LocalDate.parse("2030-03-29").atTime(9, 15)), validity.triggerAtTime);
        fire(validity);
        Notification warning = notification("User Account Validity");
        assertEquals("Your account will be disabled after 2030-03-31 .", warning.extras.getString(Notification.EXTRA_TEXT));

        // a tap opens the app
        assertEquals(SplashScreen.class.getName(),
                shadowOf(warning.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Calendar reminders only for the categories switched on; none for a category switched off. */
    @Test
    public void switchedOffCategoriesGetNoReminders() {
        AppRunner.backend();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("calendar_setting_local", "{\"Holidays\":false,\"Exams\":true}").commit();
        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 60000);
        AppRunner.run(1000);
        List<ShadowAlarmManager.ScheduledAlarm> calendar = alarmsFor(CalendarServices.class);
        assertEquals(2, calendar.size()); // exams in 14 and 28 days
        assertNotNull(withMessage(calendar, "Second Term Examination begins"));
    }

    /**
     * The screens' own reminders: homework (Homework), assignment deadlines (AssignmentFragment) and library
     * returns (BorrowedBookListFragment, through LibraryAlarmUtils), set here the way those screens set them (their
     * lists are other jobs' data): each receiver posts its reminder when the alarm fires, and a forced logout
     * (UserUtil, here the school disabling the student) cancels those still pending.
     */
    @Test
    public void screensRemindersArePostedAndAForcedLogoutCancelsThem() {
        AppRunner.logIn("ram.sharma", "ram@2024");
        SessionHelpers.drainStarted();
        android.app.Application app = RuntimeEnvironment.getApplication();
        long later = System.currentTimeMillis() + 86400000L;
        setScreenReminders(app, later, 11);
        fire(alarmsFor(HomeworkReminderServices.class).get(0));
        assertEquals("Pending homework for Science", notification("2030-01-10").extras.getString(Notification.EXTRA_TEXT));
        fire(alarmsFor(AssignmentReminderService.class).get(0));
        assertEquals("Pending Assignment for English", notification("2030-01-11").extras.getString(Notification.EXTRA_TEXT));
        fire(alarmsFor(LibraryBookReminderService.class).get(0));
        assertEquals(app.getString(R.string.library_reminder_notification_message),
                notification(app.getString(R.string.library_reminder_notification_title) + "Himalayan Tales")
                        .extras.getString(Notification.EXTRA_TEXT));

        setScreenReminders(app, later, 12);
        assertEquals(1, alarmsFor(LibraryBookReminderService.class).size());
        Backend.set("students/username=ram.sharma/disabled", "\"true\"");
        AppRunner.start(SplashScreen.class, null);
        AppRunner.next(Dashboard.class, 30000);
        AppRunner.waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("loggedInram.sharma", false), 15000);
        assertTrue(alarmsFor(HomeworkReminderServices.class).isEmpty());
        assertTrue(alarmsFor(AssignmentReminderService.class).isEmpty());
        assertTrue(alarmsFor(LibraryBookReminderService.class).isEmpty());
    }

    /**
     * AlarmReceiverRevised's broadcast enqueues NotificationService's work (job 1000, a JobIntentService, run by
     * the system's JobScheduler; the test does the system's part and hands the work to the service), which posts its
     * test notification. SmsReceiver, the OTP receiver, is registered and takes the broadcast; its code hands nothing
     * on (an empty onReceive), so nothing follows it.
     */
    @Test
    public void testNotificationAndOtpReceiver() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, AlarmReceiverRevised.class));
        AppRunner.run(50);
        android.app.job.JobInfo job = app.getSystemService(android.app.job.JobScheduler.class).getPendingJob(1000);
        assertEquals(NotificationService.class.getName(), job.getService().getClassName());
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        Notification test = notification("Test Title");
        assertEquals("Test Notification", test.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashScreen.class.getName(), shadowOf(test.contentIntent).getSavedIntent().getComponent().getClassName());

        Intent sms = new Intent(app, SmsReceiver.class);
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(sms, 0).size());
        app.sendBroadcast(sms);
        AppRunner.run(50);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** One reminder of each screen, with the request codes those screens keep for cancelling them. */
    private static void setScreenReminders(android.app.Application app, long at, int code) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        String studentId = prefs.getString("studentId", "");
        Intent homework = new Intent(app, HomeworkReminderServices.class)
                .putExtra("title", "2030-01-10").putExtra("message", "Pending homework for Science");
        alarmManager().setExact(AlarmManager.RTC_WAKEUP, at, android.app.PendingIntent.getBroadcast(app, code, homework,
                android.app.PendingIntent.FLAG_CANCEL_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        Intent assignment = new Intent(app, AssignmentReminderService.class)
                .putExtra("title", "2030-01-11").putExtra("message", "Pending Assignment for English");
        alarmManager().setExact(AlarmManager.RTC_WAKEUP, at, android.app.PendingIntent.getBroadcast(app, code + 100, assignment,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT));
        prefs.edit().putStringSet("homework" + studentId, java.util.Collections.singleton(String.valueOf(code)))
                .putStringSet("assignment" + studentId, java.util.Collections.singleton(String.valueOf(code + 100))).commit();
        Intent library = new Intent(app, LibraryBookReminderService.class)
                .putExtra("date", app.getString(R.string.library_reminder_notification_title) + "Himalayan Tales")
                .putExtra("message", app.getString(R.string.library_reminder_notification_message));
        com.alridex.veda.helper.LibraryAlarmUtils.addAlarm(app, library, code + 200, at);
    }

    private static long millis(java.time.LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static AlarmManager alarmManager() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName())) out.add(a);
        }
        return out;
    }

    private static ShadowAlarmManager.ScheduledAlarm withMessage(List<ShadowAlarmManager.ScheduledAlarm> alarms, String message) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms)
            if (message.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("message"))) return a;
        throw new AssertionError("no alarm for " + message);
    }

    private static ShadowAlarmManager.ScheduledAlarm withTitle(List<ShadowAlarmManager.ScheduledAlarm> alarms, String title) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms)
            if (title.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("date"))) return a;
        throw new AssertionError("no alarm for " + title);
    }

    static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        shadowOf(alarmManager()).fireAlarm(alarm);
        AppRunner.run(100);
    }

    /** The posted notification with that title. */
    static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        throw new AssertionError("no notification " + title);
    }
}
