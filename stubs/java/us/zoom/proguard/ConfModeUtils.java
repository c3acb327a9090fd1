// Stand-in for the meeting SDK's conference-mode checks: new-breakout mode is multi-instance type 5.
package us.zoom.proguard;

public final class ConfModeUtils {
    private ConfModeUtils() {
    }

    public static boolean isNewBoMode() {
        return ZmConfInstMgr.getInstance().getMultiInstanceType() == 5;
    }
}
