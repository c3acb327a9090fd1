// Stand-in for the meeting SDK's chat group or channel: its id, name, kind and members.
package us.zoom.zmsg.ptapp.jnibean;

import java.util.ArrayList;
import java.util.List;

public class ZoomGroup {
    private final String groupId;
    private String groupName;
    private boolean room;
    private final List<String> memberJids = new ArrayList<>();

    public ZoomGroup(String groupId, String groupName, boolean room) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.room = room;
    }

    public String getGroupID() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isRoom() {
        return room;
    }

    public List<String> getMemberJids() {
        return memberJids;
    }
}
