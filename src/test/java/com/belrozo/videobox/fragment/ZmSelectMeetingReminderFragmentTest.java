/*
 * Opens the reminder picker fragment in SimpleActivity, lays its list out at a fixed size so each
 * row has a child view, and reads each row's name and check mark. The stored reminder type and
 * checked flag go in through PreferenceUtil before opening and are read back after each click. The
 * exact-alarm permission comes from ShadowAlarmManager, which tearDown resets. With that
 * permission denied, a click starts the system settings request and the preferences keep their
 * values.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.videomeetings.R;

/**
 * The meeting reminder picker lists the reminder choices with the stored one checked; a pick is stored in the
 * preferences; without leave to set exact alarms a pick sends the user to that setting and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmSelectMeetingReminderFragmentTest {

    @After
    public void tearDown() {
        ShadowAlarmManager.reset();
    }

    /**
     * Measuring and laying out at 480 by 1200 makes the RecyclerView create its row views; without
     * a layout getChildAt would return null for the rows.
     */
    private static RecyclerView openPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra(SimpleActivity.ARG_FRAGMENT, ZmSelectMeetingReminderFragment.class.getName());
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.reminderRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        return list;
    }

    /**
     * Indexes the laid-out children, which match adapter positions only because all seven rows fit
     * and none are scrolled away.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtReminderName)).getText().toString();
    }

    /**
     * A row counts as checked when its selection image is visible.
     */
    private static boolean checked(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.imgReminderSelected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pickerShowsTheChoicesAndStoresThePick() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Reminder on with type 2, so the row at position 2 starts checked.
        PreferenceUtil.saveBooleanValue(MeetingOptionHelper.getReminderCheckedPrefKey(), true);
        PreferenceUtil.saveIntValue(MeetingOptionHelper.getReminderTypePrefKey(), 2);
        RecyclerView list = openPicker();

        // Seven choices: position 0 is None and position 6 has the longest lead time.
        assertEquals(7, list.getChildCount());
        assertEquals("None", name(list, 0));
        assertEquals("5 minutes before", name(list, 2));
        assertEquals("1 hour before", name(list, 6));
        assertTrue(checked(list, 2));
        assertFalse(checked(list, 0));

        list.getChildAt(5).performClick();
        // Idling runs any work the click posted, and the second layout rebinds the rows so the
        // check marks follow the new pick.
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 1200);
        assertTrue(checked(list, 5));
        assertFalse(checked(list, 2));
        // The stored type equals the picked row position, 5 here; -1 is only the default returned
        // when nothing is stored.
        assertEquals(5, PreferenceUtil.readIntValue(MeetingOptionHelper.getReminderTypePrefKey(), -1));
        assertTrue(MeetingOptionHelper.isMeetingReminderChecked());

        // "None" turns the reminder off
        list.getChildAt(0).performClick();
        assertEquals(0, PreferenceUtil.readIntValue(MeetingOptionHelper.getReminderTypePrefKey(), -1));
        assertFalse(MeetingOptionHelper.isMeetingReminderChecked());
    }

    @Test
    public void withoutExactAlarmsAPickAsksForThemAndStoresNothing() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        RecyclerView list = openPicker();
        // With nothing stored, position 0 is the checked row.
        assertTrue(checked(list, 0));

        list.getChildAt(3).performClick();
        // The click starts an activity on the application instead of saving a reminder.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, asked.getAction());
        assertFalse(MeetingOptionHelper.isMeetingReminderChecked());
        // The default 0 equals the None row's type, so this also passes when no type was ever
        // stored.
        assertEquals(0, PreferenceUtil.readIntValue(MeetingOptionHelper.getReminderTypePrefKey(), 0));
    }
}
