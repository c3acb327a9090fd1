// Stand-in for the meeting SDK's time helpers: day comparisons in the default time zone, the start-time text and the
// time of day in the device's 12/24-hour format.
package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    private static long midnight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** days from today to the time's day */
    private static long dayOffset(long time) {
        return Math.round((midnight(time) - midnight(System.currentTimeMillis())) / 86400000.0);
    }

    public static boolean isToday(long time) { return dayOffset(time) == 0; }
    public static boolean isTomorrow(long time) { return dayOffset(time) == 1; }
    public static boolean isYesterday(long time) { return dayOffset(time) == -1; }
    public static boolean isAfter(long time, long other) { return time > other; }
    public static boolean isPast(long time) { return time < System.currentTimeMillis(); }

    /** the start time of day, e.g. "10:00 AM" */
    public static String formatStartTime(Context context, long time) {
        return time <= 0 ? "" : DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatTime(Context context, long timeMillis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new java.util.Date(timeMillis));
    }
}
