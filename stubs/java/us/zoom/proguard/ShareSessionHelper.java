// Stand-in for the meeting SDK's share session helper: resets the share state of the session (the rendered share).
package us.zoom.proguard;

public final class ShareSessionHelper {
    private static int resets;

    private ShareSessionHelper() {
    }

    public static void reset() {
        resets++;
    }

    public static int getResetCount() {
        return resets;
    }
}
