// Stand-in for the meeting SDK's access to the user's setting helper (held by the ZmPTApp stand-in).
package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTSettingHelper;
import com.belrozo.videobox.ptapp.ZmPTApp;

public class SettingHelperProvider {
    public static PTSettingHelper getSettingHelper() { return ZmPTApp.getInstance().getSettingHelper(); }
}
