// Stand-in for the meeting SDK's start-meeting helper: the meeting becomes the conference app's active call (no
// conference process is launched).
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

public final class MeetingStartHelper {
    private MeetingStartHelper() {
    }

    public static void startMeeting(Context context, ScheduledMeetingItem item) {
        ZmPTApp.getInstance().getConfApp().startMeeting(item.getMeetingNo(), item.getId());
    }
}
