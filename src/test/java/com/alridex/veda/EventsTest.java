/*
 * Runs as a guest, started without a login, through the Events list reached from the Menu. Rows
 * are found by event name rather than by position, then their detail is opened and the reminder
 * button pressed. With exact alarms allowed, the test fires the scheduled alarm's PendingIntent by
 * hand and reads back the notification it posts. The second test changes one event's dates in the
 * backend before startup and checks that the 12-hour times show on the row and on the detail.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.EventDetail;
import com.alridex.veda.activities.Events;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.backend.Backend;

/** A guest opens Events from the Menu, reads an event and adds a reminder, which the alarm turns into a notification. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static String dialogText() {
        // Reads the message of whichever dialog was shown last, so callers call it right after the
        // click that opens one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens Events from the Dashboard's Menu and returns its list once shown. */
    private static ListView openEvents(Dashboard dashboard) {
        // The pause lets the list lay out; its rows are then read through the adapter.
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.events));
        Events events = AppRunner.next(Events.class, 5000);
        ListView list = events.findViewById(R.id.eventList);
        AppRunner.run(200);
        return list;
    }

    @Test
    public void eventListDetailAndReminder() throws Exception {
        Dashboard dashboard = AppRunner.startApp();
        ListView list = openEvents(dashboard);

        // the running Sports Week has started already: no reminder
        int sports = -1, science = -1;
        // Both indexes start at -1 and keep that value if a name is missing; a later click at -1
        // then targets no event.
        for (int i = 0; i < list.getCount(); i++) {
            String name = ((com.alridex.veda.model.Event) list.getItemAtPosition(i)).getName();
            if (name.equals("Annual Sports Week")) sports = i;
            if (name.equals("Science Exhibition")) science = i;
        }
        // Sports Week has already started, so its reminder request is refused with the
        // cannotAddEvent message.
        list.performItemClick(null, sports, sports);
        EventDetail running = AppRunner.next(EventDetail.class, 5000);
        running.findViewById(R.id.addToCalendarBtn).performClick();
        assertEquals(running.getString(R.string.cannotAddEvent), dialogText());

        list.performItemClick(null, science, science);
        EventDetail detail = AppRunner.next(EventDetail.class, 5000);
        assertTrue(AppRunner.visibleTexts(detail).contains("Science Exhibition"));
        assertTrue(AppRunner.visibleTexts(detail).contains("Main Hall"));
        // Without this permission, scheduling an exact alarm is not allowed on newer Android
        // versions.
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the user allowed alarms and reminders
        detail.findViewById(R.id.addToCalendarBtn).performClick();
        assertEquals(detail.getString(R.string.remainderAdded), dialogText());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // 5 × 86400000 ms is five days, so the reminder must be set more than five days ahead.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 5 * 86400000L);
        // Sending the operation acts as the alarm going off; the pause lets its receiver post the
        // notification.
        alarm.operation.send();
        AppRunner.run(100);
        Notification posted = shadowOf((NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Science Exhibition", shadowOf(posted).getContentTitle().toString());
    }

    @Test
    public void anEventFromHalfPastTwelveShowsItsTimeAfterNoon() {
        Dashboard dashboard = AppRunner.startApp(() -> {
            // the Parents-Teacher Meeting is moved to 12:30 PM - 02:30 PM before the start stores the events
            String day = LocalDate.now().plusDays(10).toString();
            // The path selects the event with id 33; day is ten days from today in yyyy-MM-dd
            // form, followed by the 12-hour start time.
            Backend.set("events/id=33/date", "\"" + day + " 12:30 PM\"");
            Backend.set("events/id=33/edate", "\"" + day + " 02:30 PM\"");
        });
        ListView list = openEvents(dashboard);

        int meeting = -1;
        for (int i = 0; i < list.getCount(); i++)
            if (((com.alridex.veda.model.Event) list.getItemAtPosition(i)).getName().equals("Parents-Teacher Meeting")) meeting = i;
        // The row view is built fresh from the adapter; the row joins start and end with " to ",
        // while the detail uses " - ".
        String row = SessionHelpers.texts(list.getAdapter().getView(meeting, null, list));
        assertTrue(row, row.contains("12:30 PM to 02:30 PM"));
        list.performItemClick(null, meeting, meeting);
        EventDetail detail = AppRunner.next(EventDetail.class, 5000);
        assertTrue(AppRunner.visibleTexts(detail).toString(), AppRunner.visibleTexts(detail).contains("12:30 PM - 02:30 PM"));
    }
}
