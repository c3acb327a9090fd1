// Stand-in for the meeting SDK's access to the signed-in user's profile (held by the ZmPTApp stand-in).
package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZmPTApp;

public class UserProfileProvider {
    public static PTUserProfile getUserProfile() { return ZmPTApp.getInstance().getUserProfile(); }
    public static PTUserProfile getCurrentUserProfile() { return getUserProfile(); }
}
