// Stand-in for the meeting SDK's conference-type checks: personal-breakout mode is multi-instance type 8.
package us.zoom.proguard;

public final class ConfTypeUtils {
    private ConfTypeUtils() {
    }

    public static boolean isPboMode() {
        return ZmConfInstMgr.getInstance().getMultiInstanceType() == 8;
    }
}
