/*
 * Covers the Profile and Settings screens for a logged-in student and, in one test, a guest.
 * Settings rows are tapped through tapRow, which goes through the list's adapter and item click
 * listener. Calendar reminders are read as the alarms set for CalendarServices, each carrying its
 * message and a serialized alarm in its saved intent; RemindersTest helpers list, fire and find
 * them. The language test ends on a new Dashboard whose strings resolve in Nepali.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.CalenderSettingActivity;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Language;
import com.alridex.veda.activities.Profile;
import com.alridex.veda.activities.Settings;
import com.alridex.veda.databinding.ActivityHamroHealthBinding;
import com.alridex.veda.hamro_health.view.HamroHealthActivity;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.services.CalendarServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile and Settings: the profile with the parents and the bus from the backend and the student's
 * QR code; the vendor links as the intents they send; choosing Nepali restarts the Dashboard in Nepali; a calendar
 * category switched on schedules its events' reminders, switched off cancels them. The health screen, which no
 * Menu item opens, started as the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    /**
     * The row's view is built through the adapter and passed to performItemClick with the position
     * used as both position and id, so the listener runs without the ListView being laid out.
     */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theProfileShowsParentsAndBusAndTheQrCode() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.profile));
        Profile profile = AppRunner.next(Profile.class, 10000);
        RecyclerView rows = profile.findViewById(R.id.rvProfileView);
        // More than ten rows means the profile's data has been bound, not only the first rows.
        AppRunner.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 10, 15000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // Each row is scrolled to and given a moment to bind; a row that still has no holder
            // is skipped, so its texts are left out.
            AppRunner.run(20);
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (h != null) all.append(SessionHelpers.texts(h.itemView)).append('|');
        }
        String texts = all.toString();
        // All collected texts serve as the failure message, each row's texts followed by '|'.
        assertTrue(texts, texts.contains("Ram Sharma") && texts.contains("Hari Prasad Sharma") && texts.contains("Gita Sharma")
                && texts.contains("Route 1 - Baneshwor") && texts.contains("Bikram Tamang") && texts.contains("2030-03-31")
                && texts.contains("Religion"));

        // Tapping the QR icon opens a dialog whose image must already hold a drawable.
        profile.findViewById(R.id.ivQR).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.qrImage)).getDrawable());
    }

    @Test
    public void vendorLinksAndNepaliLanguage() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.settings));
        Settings settings = AppRunner.next(Settings.class, 10000);
        ListView rows = settings.findViewById(R.id.settingListView);

        // The two vendor links go to the browser
        tapRow(rows, 3);
        // Rows 3 and 4 are the vendor links; each must start an ACTION_VIEW intent, read from the
        // application's queue of started activities.
        Intent portal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertEquals("https://www.portal.example/", portal.getDataString());
        tapRow(rows, 4);
        assertEquals("https://www.product.example/",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Language → Nepali → Done restarts the Dashboard, which shows Nepali
        tapRow(rows, 1);
        // Row 1 opens the language chooser.
        Language language = AppRunner.next(Language.class, 5000);
        android.view.Menu done = ((androidx.appcompat.widget.Toolbar) language.findViewById(R.id.languageToolbar)).getMenu();
        AppRunner.waitFor(() -> done.size() > 0, 5000); // the toolbar's menu (Done) is made on a later frame
        ListView languages = language.findViewById(R.id.languageListView);
        // English is the first entry, so tapping entry 1 chooses the other language.
        assertEquals("English", languages.getAdapter().getItem(0).toString());
        tapRow(languages, 1);
        // Done is clicked through the activity's menu, which the wait above made sure exists.
        shadowOf(language).clickMenuItem(R.id.languageChangeDone);
        Dashboard nepali = AppRunner.next(Dashboard.class, 5000);
        // getString on the new Dashboard must resolve the menu label in Nepali, which shows the
        // restart applied the new locale.
        assertEquals("मेनु", nepali.getString(R.string.menu));
        AppRunner.openMenu(nepali, "सेटिङ"); // the Menu's items in Nepali
        assertNotNull(AppRunner.next(Settings.class, 10000));
    }

    @Test
    public void theHealthScreenStartsWithItsLayout() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // The health screen is started directly, as no Menu item leads to it.
        HamroHealthActivity health = AppRunner.start(HamroHealthActivity.class, new Intent(dashboard, HamroHealthActivity.class));
        AppRunner.run(300);
        ViewGroup content = health.findViewById(android.R.id.content);
        // The content's first child carries the ActivityHamroHealthBinding, so the activity
        // inflated its layout through data binding.
        assertTrue(DataBindingUtil.getBinding(content.getChildAt(0)) instanceof ActivityHamroHealthBinding);
        assertTrue(content.getChildAt(0).isShown() && !health.isFinishing());
    }

    /** The messages of the calendar events' reminders scheduled now (not the birthday wish, which depends on the date). */
    static List<String> calendarReminders() {
        List<String> out = new ArrayList<>();
        // For each alarm set for CalendarServices, the saved intent of its PendingIntent carries
        // the message and the serialized alarm in "alarm_detail".
        for (ShadowAlarmManager.ScheduledAlarm a : RemindersTest.alarmsFor(CalendarServices.class)) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            // Alarms whose parsed type is "Birthday" are skipped; every other alarm adds its
            // "message" extra.
            if (!"Birthday".equals(CalenderNotificationUtil.stringToAlarmModel(i.getStringExtra("alarm_detail")).getType()))
                out.add(i.getStringExtra("message"));
        }
        return out;
    }

    @Test
    public void aCalendarCategorySwitchedOnSchedulesItsRemindersAndOffCancelsThem() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.settings));
        Settings settings = AppRunner.next(Settings.class, 10000);
        tapRow(settings.findViewById(R.id.settingListView), 0);
        CalenderSettingActivity screen = AppRunner.next(CalenderSettingActivity.class, 5000);
        RecyclerView rows = screen.findViewById(R.id.recycler_calenderSetting);
        AppRunner.run(100);
        // a header and the school's categories (json/calendarCategory), all off at first
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 2 is the Exams category, as the title check confirms.
        android.view.View exams = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Exams - Calendar", ((TextView) exams.findViewById(R.id.title)).getText().toString());
        Switch examsSwitch = exams.findViewById(R.id.switches);
        // All categories start switched off, and no calendar reminders are set yet.
        assertFalse(examsSwitch.isChecked());
        assertTrue(calendarReminders().isEmpty());

        // on: the exams in 14 and 28 days get a reminder the evening before; the other categories none
        examsSwitch.performClick();
        // Exactly two reminders must appear, one for each exam event.
        AppRunner.waitFor(() -> calendarReminders().size() == 2, 10000);
        assertTrue(calendarReminders().containsAll(List.of("Second Term Examination begins", "Second Term results published")));
        // first stays null unless an alarm carries the exam-start message.
        ShadowAlarmManager.ScheduledAlarm first = null;
        for (ShadowAlarmManager.ScheduledAlarm a : RemindersTest.alarmsFor(CalendarServices.class))
            if ("Second Term Examination begins".equals(shadowOf(a.operation).getSavedIntent().getStringExtra("message"))) first = a;
        RemindersTest.fire(first);
        // The fired reminder's notification is found by its event's date, today plus fourteen days
        // in ISO form, and its text is the event's message.
        assertEquals("Second Term Examination begins", RemindersTest.notification(LocalDate.now().plusDays(14).toString())
                .extras.getString(android.app.Notification.EXTRA_TEXT));

        // off: its reminders are cancelled
        examsSwitch.performClick();
        // Switching the category off again must leave no calendar reminders.
        AppRunner.waitFor(() -> calendarReminders().isEmpty(), 10000);
    }

    @Test
    public void aGuestIsAskedToLogInForTheCalendarSettings() {
        // Starting the app without logging in leaves a guest on the Dashboard.
        Dashboard dashboard = AppRunner.startApp();
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.settings));
        Settings settings = AppRunner.next(Settings.class, 10000);
        tapRow(settings.findViewById(R.id.settingListView), 0);
        // A guest tapping the calendar row gets the login-required toast instead of the calendar
        // settings screen.
        assertEquals(settings.getString(R.string.login_required_for_calender), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No activity may be started for the guest.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }
}
