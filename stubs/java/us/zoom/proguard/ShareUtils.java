// Stand-in for the meeting SDK's share utilities: silent mode (the meeting runs without a UI) is off here.
package us.zoom.proguard;

public final class ShareUtils {
    private ShareUtils() {
    }

    public static boolean isInSilentMode() {
        return false;
    }
}
