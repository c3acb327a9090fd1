// Stand-in for the meeting SDK's mention-group action: the channel and the group that was mentioned.
package us.zoom.zmsg.model;

public class MentionGroupAction {
    private final String channelId;
    private final String groupId;

    public MentionGroupAction(String channelId, String groupId) {
        this.channelId = channelId;
        this.groupId = groupId;
    }

    public String getChannelId() { return channelId; }
    public String getGroupId() { return groupId; }
}
