// Stand-in for the meeting SDK's native user core behind ZmUserApp: Robolectric routes the class's native methods here, to the engine stand-in ZmPTApp (no native library is loaded).
package com.belrozo.videobox.user;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ZmUserApp.class)
public class ShadowZmUserApp {
    @Implementation
    protected long getCurrentUserProfileHandle() {
        PTUserProfile profile = ZmPTApp.getInstance().getUserProfile();
        return profile == null ? 0L : profile.getHandle();
    }

    @Implementation
    protected boolean isShowNickNameImpl() {
        return ZmPTApp.getInstance().getUserApp().isShowNickName();
    }
}
