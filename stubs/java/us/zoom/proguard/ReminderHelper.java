// Stand-in for the meeting SDK's meeting-reminder helper: whether reminders are on, the registered listener and the
// meetings it was last asked to remind of (no notification is posted).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

public class ReminderHelper {
    private static final ReminderHelper INSTANCE = new ReminderHelper();
    private boolean enabled;
    private PTUI.IMeetingMgrListener listener;
    private final List<ScheduledMeetingItem> shown = new ArrayList<>();

    public static ReminderHelper getInstance() { return INSTANCE; }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public void register(PTUI.IMeetingMgrListener value) { listener = value; }
    public void unregister() { listener = null; }
    public PTUI.IMeetingMgrListener getListener() { return listener; }

    public void show(List<ScheduledMeetingItem> meetings, ZMActivity activity) {
        shown.clear();
        shown.addAll(meetings);
    }

    public List<ScheduledMeetingItem> getShown() { return shown; }
}
