// Stand-in for the meeting SDK's calendar-service helper: whether a calendar is linked (held by the meeting helper),
// a calendar event as a meeting row, the next occurrence of a recurring meeting, and when upcoming meetings change.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarHelper {
    private CalendarHelper() {
    }

    public static boolean isCalendarLinked() {
        MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
        return helper != null && helper.isCalendarLinked();
    }

    /** the add-calendar row is left out once a calendar is linked */
    public static boolean isCalendarItemAdded() { return isCalendarLinked(); }

    public static ScheduledMeetingItem toMeetingItem(PTAppProtos.GoogCalendarEvent event) {
        if (event == null) return null;
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.setTopic(event.getTopic());
        item.setStartTime(event.getStartTime());
        item.setDuration((int) ((event.getEndTime() - event.getStartTime()) / 60000));
        item.setMeetingNo(event.getMeetingNumber());
        item.setExtendMeetingType(2);
        item.setmIsZoomMeeting(event.getMeetingNumber() != 0);
        return item;
    }

    /** the first start at or after now (repeat types 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly) */
    public static long getNextOccurrenceTime(long now, ScheduledMeetingItem item) {
        int[] fields = {0, Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
        int type = item.getRepeatType();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(item.getStartTime());
        if (type <= 0 || type >= fields.length) return item.getStartTime();
        while (next.getTimeInMillis() < now) next.add(fields[type], type == 3 ? 2 : 1);
        return next.getTimeInMillis();
    }

    /** for each meeting, the time until it starts (when it stops being upcoming) */
    public static List<Long> getRefreshDelays(List<ScheduledMeetingItem> items) {
        List<Long> delays = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ScheduledMeetingItem item : items) delays.add(Math.max(0, item.getRealStartTime() - now));
        return delays;
    }
}
