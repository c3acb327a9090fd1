// Stand-in for the meeting SDK's scheduled-meeting model: the number, host and the schedule options a meeting was saved with.
package com.belrozo.videobox.view;

public class ScheduledMeetingItem {
    private String meetingNo;
    private String hostId;
    private boolean recurring;
    private boolean usePmiAsMeetingID;
    private boolean enableLocalRecording;
    private boolean enableCloudRecording;

    public ScheduledMeetingItem(String meetingNo, String hostId) {
        this.meetingNo = meetingNo;
        this.hostId = hostId;
    }

    public String getMeetingNo() { return meetingNo; }
    public String getHostId() { return hostId; }
    public boolean isRecurring() { return recurring; }
    public void setRecurring(boolean value) { recurring = value; }
    public boolean isUsePmiAsMeetingID() { return usePmiAsMeetingID; }
    public void setUsePmiAsMeetingID(boolean value) { usePmiAsMeetingID = value; }
    public boolean ismIsEnableLocalRecording() { return enableLocalRecording; }
    public void setmIsEnableLocalRecording(boolean value) { enableLocalRecording = value; }
    public boolean ismIsEnableCloudRecording() { return enableCloudRecording; }
    public void setmIsEnableCloudRecording(boolean value) { enableCloudRecording = value; }

    /** The other saved options, by name (see {@link #setOption}). */
    private final java.util.Set<String> options = new java.util.HashSet<>();

    public void setOption(String name, boolean on) { if (on) options.add(name); else options.remove(name); }
    public boolean isEnablePMC() { return options.contains("EnablePMC"); }
    public boolean isDisablePMIMeeting() { return options.contains("DisablePMIMeeting"); }
    public boolean isHostVideoOff() { return options.contains("HostVideoOff"); }
    public boolean isAttendeeVideoOff() { return options.contains("AttendeeVideoOff"); }
    public boolean isEnableMeetingQA() { return options.contains("EnableMeetingQA"); }
    public boolean isEnableAutoMeetingSummary() { return options.contains("EnableAutoMeetingSummary"); }
    public boolean isEnableAutoMeetingQuery() { return options.contains("EnableAutoMeetingQuery"); }
    public boolean ismIsEnableFoucsMode() { return options.contains("EnableFoucsMode"); }
    public boolean ismIsEnableAltHostLaunchPoll() { return options.contains("EnableAltHostLaunchPoll"); }
    public boolean ismIsEnableUnmuteAll() { return options.contains("EnableUnmuteAll"); }
    public boolean ismIsEnableAudioWaterMark() { return options.contains("EnableAudioWaterMark"); }
    public boolean ismIsEnableWaterMark() { return options.contains("EnableWaterMark"); }
    public boolean getCanJoinBeforeHost() { return options.contains("CanJoinBeforeHost"); }
}
