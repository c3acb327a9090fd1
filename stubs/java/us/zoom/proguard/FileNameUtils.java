// Stand-in for the meeting SDK's file-name helper: a file's extension (with its dot) and a new unused file in the app's files folder.
package us.zoom.proguard;

import android.content.Context;

import java.io.File;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getFileExtension(String name) {
        if (name == null) return null;
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot);
    }

    public static String generateNonexistentFile(Context context, String folder, String displayName, String ext) {
        File dir = folder != null ? new File(folder) : context.getFilesDir();
        dir.mkdirs();
        String base = displayName == null || displayName.isEmpty() ? "file" : displayName;
        File file = new File(dir, base + (ext == null ? "" : ext));
        for (int i = 1; file.exists(); i++) file = new File(dir, base + "(" + i + ")" + (ext == null ? "" : ext));
        return file.getAbsolutePath();
    }
}
