// Stand-in for the meeting SDK's multi-instance helper: the scene's settings are those of the engine's current
// conference instance.
package com.belrozo.videobox.confapp.meeting.confhelper;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import us.zoom.proguard.ConfManagerProvider;

public class ZmConfMultiInstHelper {
    private static final ZmConfMultiInstHelper instance = new ZmConfMultiInstHelper();

    public static ZmConfMultiInstHelper getInstance() {
        return instance;
    }

    public IConfInst getSceneSetting() {
        return ConfManagerProvider.getInstance().getCurrentConfInstance();
    }
}
