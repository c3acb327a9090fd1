// Stand-in for the meeting SDK's status of the default conference: whether a remote or assistant admin is in the
// meeting; attendees may chat with everyone (privilege 1).
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfStatus {
    private boolean remoteAdminExisting;
    private boolean assistantAdminExisting;

    public int getAttendeeChatPriviledge() { return 1; }
    public boolean isRemoteAdminExisting() { return remoteAdminExisting; }
    public boolean isAssistantAdminExisting() { return assistantAdminExisting; }

    public void setAdmins(boolean remoteAdmin, boolean assistantAdmin) {
        remoteAdminExisting = remoteAdmin;
        assistantAdminExisting = assistantAdmin;
    }
}
