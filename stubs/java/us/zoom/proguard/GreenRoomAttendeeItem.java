// Stand-in for the meeting SDK's green-room row: a participant list row keyed by the user's id in the webinar.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.plist.view.PListItem;

public class GreenRoomAttendeeItem extends PListItem {
    public long id;
    public long webinarId;
    String sortKey;

    public GreenRoomAttendeeItem(CmmUser user) {
        super(user);
        id = userId;
        webinarId = userId;
    }

    public View getView(Context context, View convertView) {
        return buildView(context, convertView, 0);
    }
}
