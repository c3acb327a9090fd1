// Stand-in for the meeting SDK's buddy list item: a person in a pick list (ids, names, checked and online state); its
// row is a subgroup buddy row.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;

import us.zoom.zmeetingmsg.view.SubgroupBuddyItemView;
import us.zoom.zmeetingmsg.view.SubgroupBuddyRowView;

public class BuddyItem {
    public String id;
    public String itemId;
    public String jid;
    public String name;
    public String screenName;
    public String sortKey;
    public long userId;
    public long uniqueJoinIndex;
    public boolean isChecked;
    public boolean selectable = true;
    public boolean isOnline = true;

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /** The row showing this item: the given row reused, else a new one. */
    public View createView(Context context, View convertView) {
        SubgroupBuddyItemView view = convertView instanceof SubgroupBuddyItemView
                ? (SubgroupBuddyItemView) convertView : new SubgroupBuddyRowView(context);
        view.setBuddyListItem(this);
        return view;
    }
}
