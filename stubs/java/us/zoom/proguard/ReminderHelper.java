// Stand-in for the meeting SDK's meeting-reminder helper: reminders are off; registering a listener and showing
// reminders do nothing (no notification is posted).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

public class ReminderHelper {
    private static final ReminderHelper INSTANCE = new ReminderHelper();

    public static ReminderHelper getInstance() { return INSTANCE; }

    public boolean isEnabled() { return false; }
    public void register(PTUI.IMeetingMgrListener value) { }
    public void unregister() { }

    public void show(List<ScheduledMeetingItem> meetings, ZMActivity activity) { }
}
