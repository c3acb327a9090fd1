// Stand-in for the meeting SDK's user-list provider: the user list of the engine's conference instance.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUserList;

public final class ConfUserListProvider {
    private ConfUserListProvider() {
    }

    public static CmmUserList getUserList(int instType) {
        return UserListHelper.getUserList(instType);
    }
}
