// Stand-in for the meeting SDK's context of the default conference: holds the meeting's kind (webinar, end-to-end
// encrypted) and the options the host set (silent mode, waiting room on entry); chat is on, camera control off.
package com.belrozo.videobox.conference.jni.confinst;

public class IDefaultConfContext {
    private boolean webinar;
    private boolean e2eEncMeeting;
    private boolean silentMode;
    private boolean waitingListUponEntry;

    public void setMeetingKind(boolean webinar, boolean e2eEncMeeting) {
        this.webinar = webinar;
        this.e2eEncMeeting = e2eEncMeeting;
    }

    public void setWaitingRoom(boolean silentMode, boolean waitingListUponEntry) {
        this.silentMode = silentMode;
        this.waitingListUponEntry = waitingListUponEntry;
    }

    public boolean isWebinar() { return webinar; }
    public boolean isE2EEncMeeting() { return e2eEncMeeting; }
    public boolean isMeetingSupportSilentMode() { return silentMode; }
    public boolean supportPutUserinWaitingListUponEntryFeature() { return waitingListUponEntry; }
    // No breakout rooms here: the master conference is this one.
    public boolean isMasterConfSupportSilentMode() { return silentMode; }
    public boolean isMasterConfSupportPutUserinWaitingListUponEntry() { return waitingListUponEntry; }
    public boolean isMeetingSupportCameraControl() { return false; }
    public boolean isChatOff() { return false; }
    public boolean isMMRSupportSubscribeVirtualUser() { return false; }
}
