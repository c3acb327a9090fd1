// Stand-in for the meeting SDK's feature switches: meeting transfer, as set on the conference app.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZmPTApp;

public final class FeatureUtils {
    private FeatureUtils() {
    }

    public static boolean isTransferMeetingEnabled() { return ZmPTApp.getInstance().getConfApp().isTransferMeetingEnabled(); }
}
