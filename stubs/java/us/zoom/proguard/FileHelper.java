// Stand-in for the meeting SDK's file helper: whether a file is there (asks PathUtils).
package us.zoom.proguard;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean exists(String path) {
        return PathUtils.fileExists(path);
    }
}
