// Stand-in for the meeting SDK's conference limits: how many left users a list shows.
package us.zoom.proguard;

public final class ConfLimitUtils {
    private ConfLimitUtils() {
    }

    public static int getMaxLeftUserCount() {
        return 100;
    }
}
