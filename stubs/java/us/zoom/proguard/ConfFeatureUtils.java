// Stand-in for the meeting SDK's meeting-feature checks, read from the engine stand-in: the local user's role in the
// default conference. No breakout rooms, practice session, room-system call or failover users in this engine.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

public final class ConfFeatureUtils {
    private ConfFeatureUtils() {
    }

    public static boolean isMyselfHostOrCoHost() {
        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(1);
        CmmUser myself = confInst.getUserById(confInst.getMyNodeId());
        return myself != null && (myself.isHost() || myself.isCoHost());
    }

    public static boolean canAdmitUsers() { return isMyselfHostOrCoHost(); }
    public static boolean canManageAttendees(int instType) { return isMyselfHostOrCoHost(); }
    public static boolean canControlCallInUser(int instType, long nodeId) { return isMyselfHostOrCoHost(); }
    public static boolean isOpenBOAboveMainWindow() { return false; }
    public static boolean isInPracticeSession() { return false; }
    public static boolean isZoomRoomsCall() { return false; }
    public static boolean showAllFailoverUsers() { return false; }
}
