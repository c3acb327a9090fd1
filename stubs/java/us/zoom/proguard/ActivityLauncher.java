// Stand-in for the meeting SDK's activity launcher: starts an intent for a result from a fragment.
package us.zoom.proguard;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    @SuppressWarnings("deprecation")
    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
