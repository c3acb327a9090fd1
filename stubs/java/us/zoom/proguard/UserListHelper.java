// Stand-in for the meeting SDK's user-list accessor: the user list of the engine's conference instance.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUserList;

public final class UserListHelper {
    private UserListHelper() {
    }

    public static CmmUserList getUserList(int instType) {
        return ZmConfInstMgr.getInstance().getConfInst(instType).getUserList();
    }
}
