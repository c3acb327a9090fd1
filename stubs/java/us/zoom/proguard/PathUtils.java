// Stand-in for the meeting SDK's path helper.
package us.zoom.proguard;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
