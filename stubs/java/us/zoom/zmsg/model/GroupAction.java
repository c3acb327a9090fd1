// Stand-in for the meeting SDK's group-action message body: what happened to a group (type), to which group, by whom.
package us.zoom.zmsg.model;

public class GroupAction {
    private int actionType;
    private String groupId;
    private String actionOwnerId;
    private boolean meInBuddies;

    public GroupAction() {
    }

    public GroupAction(int actionType, String groupId, String actionOwnerId, boolean meInBuddies) {
        this.actionType = actionType;
        this.groupId = groupId;
        this.actionOwnerId = actionOwnerId;
        this.meInBuddies = meInBuddies;
    }

    public int getActionType() {
        return actionType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getActionOwnerId() {
        return actionOwnerId;
    }

    public boolean isMeInBuddies() {
        return meInBuddies;
    }
}
