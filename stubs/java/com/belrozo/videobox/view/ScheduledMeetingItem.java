// Stand-in for the meeting SDK's scheduled-meeting model: one row of the meeting list (a meeting, a calendar event,
// a date label, the host filter or the add-calendar row) built from the engine's meeting info, with the options a
// meeting was saved with.
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;
import java.util.List;

import us.zoom.libtools.utils.ZmMimeTypeUtils;

public class ScheduledMeetingItem implements Serializable, Cloneable {
    private long meetingNo;
    private String id = "";
    private String topic = "";
    private String hostId = "";
    private String joinMeetingUrl = "";
    private String personalLink = "";
    private long startTime;
    private int duration;
    private int repeatType;
    private long repeatEndTime;
    private boolean recurring;
    private int extendMeetingType;
    private boolean label;
    private String labelText;
    private boolean hostByLabel;
    private boolean recCopy;
    private long recCopyStartTime;
    private boolean allDayEvent;
    private boolean canViewDetail = true;
    private boolean zoomMeeting = true;
    private boolean canStartForMyself = true;
    private boolean webinar;
    private String invitationEmailContent;
    private List<String> invitees;
    private boolean usePmiAsMeetingID;
    private boolean enableLocalRecording;
    private boolean enableCloudRecording;

    public ScheduledMeetingItem() {
    }

    public ScheduledMeetingItem(long meetingNo, String hostId) {
        this.meetingNo = meetingNo;
        this.hostId = hostId;
    }

    public static ScheduledMeetingItem fromMeetingInfo(MeetingInfoProtos.MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = info.getMeetingNumber();
        item.id = info.getId();
        item.topic = info.getTopic();
        item.hostId = info.getMeetingHostID();
        item.joinMeetingUrl = info.getJoinMeetingUrl();
        item.startTime = info.getStartTime() * 1000;
        item.duration = info.getDuration();
        item.extendMeetingType = info.getExtendMeetingType();
        item.recurring = info.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT;
        item.repeatType = info.getRepeatType();
        item.enableLocalRecording = info.getIsEnableAutoRecordingLocal();
        item.enableCloudRecording = info.getIsEnableAutoRecordingCloud();
        return item;
    }

    public static ScheduledMeetingItem fromMeetingItem(ScheduledMeetingItem other) {
        try {
            return (ScheduledMeetingItem) other.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** the row that asks to link a calendar */
    public static ScheduledMeetingItem createAddCalendarItem() {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.extendMeetingType = -1;
        item.zoomMeeting = false;
        return item;
    }

    public MeetingInfoProtos.MeetingInfoProto toMeetingInfo() {
        return MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(meetingNo).setId(id).setTopic(topic)
                .setMeetingHostID(hostId).setJoinMeetingUrl(joinMeetingUrl).setStartTime(startTime / 1000)
                .setDuration(duration).setExtendMeetingType(extendMeetingType).setRepeatType(repeatType)
                .setType(recurring ? MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT
                        : MeetingInfoProtos.MeetingInfoProto.MeetingType.NORMAL).build();
    }

    /** repeat types 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly */
    public static ZmMimeTypeUtils.EventRepeatType zoomRepeatTypeToNativeRepeatType(int repeatType) {
        ZmMimeTypeUtils.EventRepeatType[] types = ZmMimeTypeUtils.EventRepeatType.values();
        return repeatType > 0 && repeatType < types.length ? types[repeatType] : ZmMimeTypeUtils.EventRepeatType.NONE;
    }

    public long getMeetingNo() { return meetingNo; }
    public void setMeetingNo(long value) { meetingNo = value; }
    public String getId() { return id; }
    public String getTopic() { return topic; }
    public void setTopic(String value) { topic = value; }
    public String getHostId() { return hostId; }
    public String getJoinMeetingUrl() { return joinMeetingUrl; }
    public String getPersonalLink() { return personalLink; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long value) { startTime = value; }
    public long getRealStartTime() { return recCopy ? recCopyStartTime : startTime; }
    public int getDuration() { return duration; }
    public void setDuration(int value) { duration = value; }
    public int getRepeatType() { return repeatType; }
    public void setRepeatType(int value) { repeatType = value; }
    public long getRepeatEndTime() { return repeatEndTime; }
    public boolean isRecurring() { return recurring; }
    public void setRecurring(boolean value) { recurring = value; }
    /** a recurring meeting with a fixed time */
    public boolean isNormalRecurring() { return recurring && repeatType != 0; }
    public int getExtendMeetingType() { return extendMeetingType; }
    public void setExtendMeetingType(int value) { extendMeetingType = value; }
    public boolean ismIsLabel() { return label; }
    public void setmIsLabel(boolean value) { label = value; }
    public String getmLabel() { return labelText; }
    public void setmLabel(String value) { labelText = value; }
    public boolean isHostByLabel() { return hostByLabel; }
    public void setIsHostByLabel(boolean value) { hostByLabel = value; }
    public boolean ismIsRecCopy() { return recCopy; }
    public void setmIsRecCopy(boolean value) { recCopy = value; }
    public void setmRecCopyStartTime(long value) { recCopyStartTime = value; }
    public boolean ismIsAllDayEvent() { return allDayEvent; }
    public void setmIsAllDayEvent(boolean value) { allDayEvent = value; }
    public boolean ismIsCanViewDetail() { return canViewDetail; }
    public boolean ismIsZoomMeeting() { return zoomMeeting; }
    public void setmIsZoomMeeting(boolean value) { zoomMeeting = value; }
    public boolean ismIsCanStartMeetingForMySelf() { return canStartForMyself; }
    public boolean ismIsWebinar() { return webinar; }
    public boolean ismIsWebRecurrenceMeeting() { return false; }
    public boolean ismIsEventDirectMeeting() { return false; }
    public boolean ismIsEventSummitConference() { return false; }
    public boolean isZoomEventsSessionOrLobby() { return false; }
    public int getZoomEventsStatusId() { return 0; }
    public int getmOnZoomCalendarEventType() { return 0; }
    public int getmPrivateEventCalendarType() { return 0; }
    public void setInvitationEmailContentWithTime(String value) { invitationEmailContent = value; }
    public void setInviteesList(List<String> value) { invitees = value; }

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
    public boolean isCnMeetingOn() { return options.contains("CnMeetingOn"); }
    public boolean isEnableCMCAutoAddExternalUsers() { return options.contains("EnableCMCAutoAddExternalUsers"); }
    public boolean isEnableInternalMeeting() { return options.contains("EnableInternalMeeting"); }
    public boolean isEnableLanguageInterpretation() { return options.contains("EnableLanguageInterpretation"); }
    public boolean isNewRecurring() { return options.contains("NewRecurring"); }
    public boolean ismIsEnableMeetingToPublic() { return options.contains("EnableMeetingToPublic"); }
    public boolean ismIsEnableSignLangInterpretation() { return options.contains("EnableSignLangInterpretation"); }
    public boolean isVoipOff() { return options.contains("VoipOff"); }
    public boolean isTelephonyOff() { return options.contains("TelephonyOff"); }
    public boolean isSelfTelephonyOn() { return options.contains("SelfTelephonyOn"); }

    private int jbhTime;

    /** minutes before the start participants may join */
    public int getJbhTime() { return jbhTime; }
    public void setJbhTime(int minutes) { jbhTime = minutes; }

    @Override
    public String toString() { return "ScheduledMeetingItem{" + meetingNo + ", " + topic + "}"; }
}
