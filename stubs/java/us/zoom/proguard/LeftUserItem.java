// Stand-in for the meeting SDK's left-user row (E2E meetings): a user who left, one row per E2E id.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.confapp.CmmUser;

import us.zoom.plist.view.PListItem;

public class LeftUserItem {
    public final long userId;
    public final String key;
    public final String screenName;

    public LeftUserItem(CmmUser user) {
        userId = user.getNodeId();
        key = user.getConfUserID() + user.getUserDeviceId();
        screenName = StringUtils.safeString(user.getScreenName());
    }

    public View getView(Context context, View convertView, int e2eCount) {
        return buildView(context, convertView, e2eCount);
    }

    public View buildView(Context context, View view, int e2eCount) {
        return PListItem.bindRow(context, view, screenName, "");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LeftUserItem && key.equals(((LeftUserItem) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
