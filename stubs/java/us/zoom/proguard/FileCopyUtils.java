// Stand-in for the meeting SDK's file copy helper: copies a content URI's bytes to a local file.
package us.zoom.proguard;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    public static boolean copyFileFromUri(Context context, Uri uri, String dstPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dstPath)) {
            if (in == null) return false;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            Logger.error("FileCopyUtils", e, "copyFileFromUri failed");
            return false;
        }
    }
}
