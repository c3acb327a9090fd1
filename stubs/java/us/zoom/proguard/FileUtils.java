// Stand-in for the meeting SDK's file helper: the app's picture folder, and making a file ready to write.
package us.zoom.proguard;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getSaveDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean prepareFile(String path, boolean deleteExisting) {
        File f = new File(path);
        if (deleteExisting && f.exists() && !f.delete()) return false;
        try {
            return f.getParentFile().mkdirs() || f.getParentFile().isDirectory() || f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
