// Stand-in for the meeting SDK's multi-instance check: on when the engine runs another mode than the default (1).
package us.zoom.proguard;

public final class MultiInstUtils {
    private MultiInstUtils() {
    }

    public static boolean isMultiInstEnabled() {
        return ZmConfInstMgr.getInstance().getMultiInstanceType() != 1;
    }
}
