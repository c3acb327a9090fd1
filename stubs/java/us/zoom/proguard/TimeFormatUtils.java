// Stand-in for the meeting SDK's time formatter: the time of day in the device's 12/24-hour format.
package us.zoom.proguard;

import android.content.Context;

public final class TimeFormatUtils {
    private TimeFormatUtils() { }

    public static String formatTime(Context context, long timeMillis) {
        return android.text.format.DateFormat.getTimeFormat(context).format(new java.util.Date(timeMillis));
    }
}
