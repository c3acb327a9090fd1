// Stand-in for the meeting SDK's photo helper: tells the media scanner about a saved picture.
package us.zoom.proguard;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;

public final class PhotoPicker {
    private PhotoPicker() {
    }

    public static void addToAlbum(Fragment fragment, File file) {
        if (fragment.getContext() == null) return;
        fragment.requireContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
