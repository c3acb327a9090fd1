// Stand-in for the meeting SDK's main-process app: holds the login engine, the signed-in user (profile, name, nickname
// flag), the setting helper, the messenger sign-in state, the region used for name formatting, the conference app
// (meeting list, active call, the users one may schedule for), the account's schedule settings, its PMI meeting and the
// saved meetings' details.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.common.user.PTSettingHelper;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.LoginApp;
import us.zoom.zimmsg.ptapp.IMHelper;

public class ZmPTApp {
    private static final ZmPTApp INSTANCE = new ZmPTApp();
    private LoginApp loginApp = new LoginApp();
    private PTUserProfile userProfile;
    private PTSettingHelper settingHelper = new PTSettingHelper();
    private final PTUserApp userApp = new PTUserApp();
    private final CommonApp commonApp = new CommonApp();
    private final RcApp rcApp = new RcApp();
    private ZmConfApp confApp = new ZmConfApp();
    private ScheduledMeetingItem pmiMeetingItem;
    private final Map<String, MeetingInfoProtos.MeetingInfoProto> meetingInfos = new HashMap<>();

    public static ZmPTApp getInstance() { return INSTANCE; }

    public LoginApp getLoginApp() { return loginApp; }
    public void setLoginApp(LoginApp value) { loginApp = value; }
    public PTUserProfile getUserProfile() { return userProfile; }
    public void setUserProfile(PTUserProfile value) { userProfile = value; }
    public PTSettingHelper getSettingHelper() { return settingHelper; }
    public void setSettingHelper(PTSettingHelper value) { settingHelper = value; }
    public PTUserApp getUserApp() { return userApp; }
    public CommonApp getCommonApp() { return commonApp; }
    public RcApp getRcApp() { return rcApp; }
    public ZmConfApp getConfApp() { return confApp; }
    public void setConfApp(ZmConfApp value) { confApp = value; }
    /** The account's personal meeting (PMI), or null. */
    public ScheduledMeetingItem getPmiMeetingItem() { return pmiMeetingItem; }
    public void setPmiMeetingItem(ScheduledMeetingItem value) { pmiMeetingItem = value; }
    /** The saved meetings' details, by meeting number. */
    public Map<String, MeetingInfoProtos.MeetingInfoProto> getMeetingInfos() { return meetingInfos; }

    /** The signed-in user's display name and whether the nickname is shown. */
    public static class PTUserApp {
        private String myName = "";
        private boolean showNickName;
        private PTUserSetting currentUserSetting;

        public String getMyName() { return myName; }
        public void setMyName(String value) { myName = value; }
        public boolean isShowNickName() { return showNickName; }
        public void setShowNickName(boolean value) { showNickName = value; }
        public PTUserSetting getCurrentUserSetting() { return currentUserSetting; }
        public void setCurrentUserSetting(PTUserSetting value) { currentUserSetting = value; }
    }

    public static class CommonApp {
        private IMHelper imHelper = new IMHelper();
        private String regionCode = "US";

        public IMHelper getIMHelper() { return imHelper; }
        public void setIMHelper(IMHelper value) { imHelper = value; }
        public String getRegionCodeForNameFormating() { return regionCode; }
        public void setRegionCodeForNameFormating(String value) { regionCode = value; }
        /** usage tracking of the home tab: nothing is sent */
        public void trackingHomeTabInteract(int event) { }
    }

    /** Partner-account login: no local token is held here, so it answers the error code 1. */
    public static class RcApp {
        private int result = 1;

        public int loginRingCentralWithLocalToken() { return result; }
        public void setLoginResult(int value) { result = value; }
    }
}
