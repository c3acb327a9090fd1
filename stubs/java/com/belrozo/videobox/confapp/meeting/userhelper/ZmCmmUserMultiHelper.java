// Stand-in for the meeting SDK's multi-instance user helper: the users of the engine's conference instances.
package com.belrozo.videobox.confapp.meeting.userhelper;

import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import us.zoom.proguard.UserListHelper;

public class ZmCmmUserMultiHelper {
    private static final ZmCmmUserMultiHelper instance = new ZmCmmUserMultiHelper();

    public static ZmCmmUserMultiHelper getInstance() {
        return instance;
    }

    public IConfInst getSceneInstUserSetting() {
        return ZmConfMultiInstHelper.getInstance().getSceneSetting();
    }

    public CmmUserList getUserListByInstType(int instType) {
        return UserListHelper.getUserList(instType);
    }
}
