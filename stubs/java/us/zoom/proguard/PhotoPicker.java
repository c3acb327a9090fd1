// Stand-in for the meeting SDK's photo helper: tells the media scanner about a saved picture.
package us.zoom.proguard;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;

public final class PhotoPicker {
    private PhotoPicker() {
    }

    /** asks the system for one image (ACTION_GET_CONTENT, in a chooser titled titleRes) under requestCode */
    @SuppressWarnings("deprecation")
    public static void choosePhoto(android.app.Activity activity, int titleRes, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(titleRes)), requestCode);
    }

    public static void addToAlbum(Fragment fragment, File file) {
        if (fragment.getContext() == null) return;
        fragment.requireContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
