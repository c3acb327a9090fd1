// Stand-in for the meeting SDK's home-screen widget helper: holds the meetings the widget shows.
package us.zoom.proguard;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

public final class WidgetHelper {
    private static final List<ScheduledMeetingItem> meetings = new ArrayList<>();

    private WidgetHelper() {
    }

    public static void update(List<ScheduledMeetingItem> items) {
        meetings.clear();
        meetings.addAll(items);
    }

    public static void refresh() { }

    public static List<ScheduledMeetingItem> getMeetings() { return meetings; }
}
