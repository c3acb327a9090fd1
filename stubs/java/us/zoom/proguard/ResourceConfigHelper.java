// Stand-in for the meeting SDK's boolean-resource lookup with a default.
package us.zoom.proguard;

import android.content.Context;

public class ResourceConfigHelper {
    public static boolean getBoolean(Context context, int resId, boolean defValue) {
        if (context == null) return defValue;
        try {
            return context.getResources().getBoolean(resId);
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
