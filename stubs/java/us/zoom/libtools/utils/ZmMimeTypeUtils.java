// Stand-in for the meeting SDK's MIME/file helper: copies text to the clipboard and reads a content URI's name, extension and size.
package us.zoom.libtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

public final class ZmMimeTypeUtils {
    private ZmMimeTypeUtils() {
    }

    public static void copyText(Context context, CharSequence text) {
        if (context == null || text == null) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Name, extension (with its dot) and size of an openable document. */
    public static FileInfo getFileInfo(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            String name = nameIndex < 0 ? null : cursor.getString(nameIndex);
            if (name == null) return null;
            long size = sizeIndex < 0 ? 0 : cursor.getLong(sizeIndex);
            int dot = name.lastIndexOf('.');
            String ext = dot < 0 ? "" : name.substring(dot);
            String base = dot < 0 ? name : name.substring(0, dot);
            return new FileInfo(name, base, ext, size);
        }
    }

    public static class FileInfo {
        private final String fileName;
        private final String displayName;
        private final String ext;
        private final long fileSize;

        public FileInfo(String fileName, String displayName, String ext, long fileSize) {
            this.fileName = fileName;
            this.displayName = displayName;
            this.ext = ext;
            this.fileSize = fileSize;
        }

        public String getFileName() { return fileName; }
        public String getDisplayName() { return displayName; }
        public String getExt() { return ext; }
        public long getFileSize() { return fileSize; }
    }

    /** the device calendar's repeat kinds */
    public enum EventRepeatType { NONE, DAILY, WEEKLY, BIWEEKLY, MONTHLY, YEARLY }
}
