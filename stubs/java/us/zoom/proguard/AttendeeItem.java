// Stand-in for the meeting SDK's webinar attendee row: the attendee's id and name.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import us.zoom.plist.view.PListItem;

public class AttendeeItem {
    public long userId;
    public String screenName;

    public View getView(Context context, View convertView) {
        return PListItem.bindRow(context, convertView, screenName, "");
    }
}
