// Stand-in for the meeting SDK's subgroup member item: a sub-chat group member as a buddy item (ids from its join
// index, its name).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;

public class SubChatMemberBuddyItem extends BuddyItem {
    public final String groupId;

    public SubChatMemberBuddyItem(ConfAppProtos.CmmSubChatGroupMemberInfo member, String groupId) {
        this.groupId = groupId;
        id = itemId = jid = String.valueOf(member.getJoinIndex());
        name = screenName = member.getUserName();
        userId = member.getNodeId();
        uniqueJoinIndex = member.getJoinIndex();
        selectable = false;
    }
}
