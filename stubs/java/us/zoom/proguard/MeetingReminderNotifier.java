// Stand-in for the meeting SDK's reminder-setting notifier: told that the reminder picker closed (no one listens here).
package us.zoom.proguard;

public final class MeetingReminderNotifier {
    private static final MeetingReminderNotifier INSTANCE = new MeetingReminderNotifier();

    public static MeetingReminderNotifier getInstance() { return INSTANCE; }

    public void notifyReminderSettingClosed() { }
}
