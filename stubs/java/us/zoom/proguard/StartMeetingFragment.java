// Stand-in for the meeting SDK's start-meeting page: shown in the single-fragment host activity (no content here).
package us.zoom.proguard;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;

public class StartMeetingFragment extends ZMFragment {
    public static void showAsActivity(ZMActivity activity) {
        SimpleActivity.show(activity, StartMeetingFragment.class.getName(), null, 0, true);
    }
}
