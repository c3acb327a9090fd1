// Stand-in for the meeting SDK's status of the default conference: the attendee chat privilege and whether a remote
// or assistant admin is in the meeting.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfStatus {
    private int attendeeChatPriviledge = 1;
    private boolean remoteAdminExisting;
    private boolean assistantAdminExisting;

    public int getAttendeeChatPriviledge() { return attendeeChatPriviledge; }
    public boolean isRemoteAdminExisting() { return remoteAdminExisting; }
    public boolean isAssistantAdminExisting() { return assistantAdminExisting; }

    public void setAdmins(boolean remoteAdmin, boolean assistantAdmin) {
        remoteAdminExisting = remoteAdmin;
        assistantAdminExisting = assistantAdmin;
    }
}
