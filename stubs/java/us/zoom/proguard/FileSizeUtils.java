// Stand-in for the meeting SDK's file-size formatter: the platform's short file size text.
package us.zoom.proguard;

import android.content.Context;
import android.text.format.Formatter;

public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    public static String toFileSizeString(Context context, long size) {
        return context == null ? size + " B" : Formatter.formatShortFileSize(context, size);
    }

    public static String formatFileSize(Context context, long size) {
        return toFileSizeString(context, size);
    }
}
