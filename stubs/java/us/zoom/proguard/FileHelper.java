// Stand-in for the meeting SDK's file helper: whether a file is there.
package us.zoom.proguard;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new java.io.File(path).exists();
    }
}
