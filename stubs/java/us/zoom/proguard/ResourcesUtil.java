// Stand-in for the meeting SDK's resource helper: a boolean resource, or the default when it is missing.
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesUtil {
    private ResourcesUtil() {
    }

    public static boolean getBoolean(Context context, int id, boolean defaultValue) {
        try {
            return context == null ? defaultValue : context.getResources().getBoolean(id);
        } catch (Resources.NotFoundException e) {
            return defaultValue;
        }
    }
}
