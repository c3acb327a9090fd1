// Stand-in for the meeting SDK's waiting-room row: the user's node id, E2E id and name.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import us.zoom.plist.view.PListItem;

public class WaitingItem {
    public long id;
    public String userId;
    public String screenName;

    public View buildView(Context context, View view, int e2eCount) {
        return PListItem.bindRow(context, view, screenName, "");
    }
}
