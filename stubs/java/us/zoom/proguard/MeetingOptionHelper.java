// Stand-in for the meeting SDK's meeting-option helper: answers the meeting list from the main-app engine stand-in
// (ZmPTApp: conference app's alternative hosts and meeting helper, the signed-in user) and the reminder helper.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

public final class MeetingOptionHelper {
    private MeetingOptionHelper() {
    }

    /** a host other than the signed-in user: one of the alternative hosts */
    public static boolean isValidHostId(String hostId) { return hostEmail(hostId) != null; }

    private static String hostEmail(String hostId) {
        for (MeetingInfoProtos.AlterHost host : ZmPTApp.getInstance().getConfApp().getAltHosts()) {
            if (host.getHostID().equals(hostId)) return host.getEmail();
        }
        return null;
    }

    /** an alternative host's e-mail, else the signed-in user's name */
    public static String getHostDisplayName(Context context, String hostId) {
        String email = hostEmail(hostId);
        return email != null ? email : ZmPTApp.getInstance().getUserApp().getMyName();
    }

    public static boolean isTabletPmiEnabled() { return getTabletPmi() != null; }

    public static ScheduledMeetingItem getTabletPmi() {
        MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto pmi = helper == null ? null : helper.getPmiMeeting();
        return pmi == null ? null : ScheduledMeetingItem.fromMeetingInfo(pmi);
    }

    public static boolean isReminderEnabled() { return ReminderHelper.getInstance().isEnabled(); }
}
