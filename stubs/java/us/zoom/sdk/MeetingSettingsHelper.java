/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries. The join-time audio/video settings the app sets; MeetingService logs them with
 * each join.
 */
package us.zoom.sdk;

public final class MeetingSettingsHelper {

    private boolean autoConnectVoIP;
    private boolean muteMyMicrophone;
    private boolean turnOffMyVideo;

    MeetingSettingsHelper() {
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        autoConnectVoIP = enable;
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
        muteMyMicrophone = enable;
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
        turnOffMyVideo = enable;
    }

    @Override
    public String toString() {
        return "autoConnectVoIP=" + autoConnectVoIP + ", muteMic=" + muteMyMicrophone + ", videoOff=" + turnOffMyVideo;
    }
}
