// Stand-in for the meeting SDK's reminder-setting notifier: tells its listeners that the reminder picker closed.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public final class MeetingReminderNotifier {
    private static final MeetingReminderNotifier INSTANCE = new MeetingReminderNotifier();
    private final List<Runnable> closedListeners = new ArrayList<>();

    public static MeetingReminderNotifier getInstance() { return INSTANCE; }

    public void addClosedListener(Runnable listener) { closedListeners.add(listener); }
    public void removeClosedListener(Runnable listener) { closedListeners.remove(listener); }

    public void notifyReminderSettingClosed() {
        for (Runnable listener : new ArrayList<>(closedListeners)) listener.run();
    }
}
