// Stand-in for the meeting SDK's device helper: a tablet is a screen of 600dp or more.
package us.zoom.libtools.utils;

import android.content.Context;

public final class ZmDeviceUtils {
    private ZmDeviceUtils() {
    }

    public static boolean isTabletNew(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
