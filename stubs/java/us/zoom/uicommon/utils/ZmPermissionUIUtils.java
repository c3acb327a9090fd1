// Stand-in for the meeting SDK's permission helper: checks (and asks for) storage and image permissions for a fragment or an activity.
package us.zoom.uicommon.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public final class ZmPermissionUIUtils {
    public enum StorageType {
        READ_AND_WRITE, READ
    }

    private ZmPermissionUIUtils() {
    }

    /** what asks for permissions: an activity's or a fragment's requestPermissions */
    private interface PermissionRequester {
        void requestPermissions(String[] permissions, int requestCode);
    }

    /** Whether the permission is granted; asks for it under requestCode when not. */
    private static boolean checkOrRequest(Context context, PermissionRequester requester, String permission,
            int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return true;
        requester.requestPermissions(new String[] {permission}, requestCode);
        return false;
    }

    /** Whether external storage may be read. */
    public static boolean isStoragePermissionGranted(Fragment fragment) {
        return fragment.getContext() != null && ContextCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStoragePermissionGranted(Fragment fragment, StorageType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true; // scoped storage: app folders need none
        return ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether images may be read for an activity, asking for the permission under requestCode if not. */
    public static boolean checkStoragePermission(android.app.Activity activity, int requestCode, StorageType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true; // the system picker hands the image over
        return checkOrRequest(activity, activity::requestPermissions, Manifest.permission.READ_EXTERNAL_STORAGE,
                requestCode);
    }

    public static boolean checkAndRequestStoragePermission(Fragment fragment, int requestCode, StorageType type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true; // scoped storage: app folders need none
        return checkOrRequest(fragment.requireContext(), fragment::requestPermissions,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean checkStoragePermission(Fragment fragment, int requestCode) {
        return checkAndRequestStoragePermission(fragment, requestCode, StorageType.READ_AND_WRITE);
    }

    /** Whether images may be read; asks for the permission when not. */
    public static boolean checkImagePermission(Fragment fragment, int requestCode) {
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return checkOrRequest(fragment.requireContext(), fragment::requestPermissions, permission, requestCode);
    }
}
