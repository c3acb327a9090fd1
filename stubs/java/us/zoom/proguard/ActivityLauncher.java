// Stand-in for the meeting SDK's activity launcher: starts an intent from a context, or for a result from a fragment.
package us.zoom.proguard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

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

    public static boolean startActivity(Fragment fragment, Intent intent) {
        return startActivity(fragment.getContext(), intent);
    }

    @SuppressWarnings("deprecation")
    public static void launch(android.app.Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return startActivity(context, intent);
    }
}
