// Stand-in for the meeting SDK's activity launcher: starts the intent from the given context.
package us.zoom.proguard;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null) return false;
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
