// Stand-in for the meeting SDK's attendee row of a conference user (a view-only attendee allowed to talk).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class PAttendeeItem extends AttendeeItem {
    public PAttendeeItem(CmmUser user) {
        userId = user.getNodeId();
        screenName = user.getScreenName();
    }
}
