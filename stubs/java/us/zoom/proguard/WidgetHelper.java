// Stand-in for the meeting SDK's home-screen widget helper: given the meetings the widget shows (no widget here).
package us.zoom.proguard;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

public final class WidgetHelper {
    private WidgetHelper() {
    }

    public static void update(List<ScheduledMeetingItem> items) { }

    public static void refresh() { }
}
