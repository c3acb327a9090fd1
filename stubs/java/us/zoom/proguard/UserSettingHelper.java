// Stand-in for the meeting SDK's user-setting accessor: the main-app engine's current user setting.
package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.ZmPTApp;

public final class UserSettingHelper {
    private UserSettingHelper() {
    }

    public static PTUserSetting getUserSetting() { return ZmPTApp.getInstance().getUserApp().getCurrentUserSetting(); }
    public static PTUserSetting getCurrentUserSetting() { return getUserSetting(); }
}
