// Stand-in for the meeting SDK's proctoring screen helpers: reads and changes the screens sets the default conference
// instance holds (the screens of the sharer, which one shows, full screen or not).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;

public final class ProctoringScreenUtils {
    private ProctoringScreenUtils() {
    }

    public static boolean isShareBlocked() {
        return ZmConfInstMgr.getInstance().getConfInst(1).isProctoringShareBlocked();
    }

    public static boolean hasScreensParam(long screensId) {
        return ZmConfInstMgr.getInstance().getConfInst(1).getScreensParam(screensId) != null;
    }

    public static ConfAppProtos.TScreensParam getScreensParam(long screensId) {
        return ZmConfInstMgr.getInstance().getConfInst(1).getScreensParam(screensId);
    }

    public static boolean setCurrentScreenIndex(long screensId, int index) {
        return ZmConfInstMgr.getInstance().getConfInst(1).setCurrentScreenIndex(screensId, index);
    }

    public static boolean setPanelFullScreen(long screensId, boolean fullScreen) {
        return ZmConfInstMgr.getInstance().getConfInst(1).setScreensFullScreen(screensId, fullScreen);
    }
}
