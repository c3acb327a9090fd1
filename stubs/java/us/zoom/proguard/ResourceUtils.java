// Stand-in for the meeting SDK's resource helper: an integer resource, or the default when it is missing.
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getInteger(Context context, int resId, int defaultValue) {
        try {
            return context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
