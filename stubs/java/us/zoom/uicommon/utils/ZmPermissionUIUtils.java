// Stand-in for the meeting SDK's permission helper: whether external storage may be read.
package us.zoom.uicommon.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class ZmPermissionUIUtils {
    private ZmPermissionUIUtils() {
    }

    public static boolean isStoragePermissionGranted(Fragment fragment) {
        return fragment.getContext() != null && ContextCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
