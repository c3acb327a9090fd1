// Stand-in for the meeting SDK's green-room user row: a user waiting in the green room, from the main user list or
// (while the local user is in the green room too) from the green room's own list; which of the two is not kept.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class GreenRoomItem extends GreenRoomAttendeeItem {
    public long greenRoomUserId;

    public GreenRoomItem(CmmUser user, boolean fromGreenRoomList) {
        super(user);
        this.greenRoomUserId = user.getNodeId();
    }
}
