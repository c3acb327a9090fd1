// Stand-in for the meeting SDK's date formatter: the date (with weekday) in the system's format.
package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateUtils;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    public static String formatDate(Context context, long time, boolean showWeekday, boolean showYear) {
        int flags = DateUtils.FORMAT_SHOW_DATE | (showWeekday ? DateUtils.FORMAT_SHOW_WEEKDAY : 0)
                | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR);
        return DateUtils.formatDateTime(context, time, flags);
    }
}
