// Stand-in for the meeting SDK's access to the main-app engine's meeting helper (held by the conference-app stand-in).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.ZmPTApp;

public final class MeetingHelperProvider {
    private MeetingHelperProvider() {
    }

    public static MeetingHelper getMeetingHelper() { return ZmPTApp.getInstance().getConfApp().getMeetingHelper(); }
}
