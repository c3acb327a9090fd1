// Stand-in for the meeting SDK's list settings: lists of this many users or more refresh after a delay.
package us.zoom.proguard;

public final class ListConfig {
    private ListConfig() {
    }

    public static int getDelayRefreshThreshold() {
        return 500;
    }
}
