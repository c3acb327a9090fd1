// Stand-in for the meeting SDK's drop-mode helper: 0, the thread list keeps every thread it loaded (no messages dropped).
package us.zoom.proguard;

public final class DropModeUtils {
    private DropModeUtils() {
    }

    public static int getDropMode(MMSessionContext inst) {
        return 0;
    }
}
