// Stand-in for the meeting SDK's microphone-permission dialog (see DialogTags).
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public final class AudioPermissionDialogHelper {
    private AudioPermissionDialogHelper() {
    }

    public static void show(FragmentManager fm, String message) {
        DialogTags.show(fm, "AudioPermissionDialog", null);
    }
}
