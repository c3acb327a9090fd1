// Stand-in for the meeting SDK's link helper: opens a URL in another app with ACTION_VIEW.
package us.zoom.proguard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkOpener {
    private LinkOpener() {
    }

    /** Returns true when the intent was handed to the system (the user leaves the app). */
    public static boolean openUrl(Context context, String url) {
        return openUrl(context, url, false);
    }

    public static boolean openUrl(Context context, String url, boolean newTask) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** sharing the screen to a room needs Android 5 or later */
    public static boolean isShareScreenAvailable(Context context) { return android.os.Build.VERSION.SDK_INT >= 21; }
}
