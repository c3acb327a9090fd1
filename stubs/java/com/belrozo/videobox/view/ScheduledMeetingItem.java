// Stand-in for the meeting SDK's scheduled-meeting model: one row of the meeting list (a meeting, a calendar event,
// a date label, the host filter or the add-calendar row) built from the engine's meeting info, with its recording
// options and the option switches and join-before-host minutes it was saved with.
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.io.Serializable;
import java.util.HashSet;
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
    private boolean canViewDetail = true;
    private boolean zoomMeeting = true;
    private boolean canStartForMyself = true;
    private boolean webinar;
    private String invitationEmailContent;
    private List<String> invitees;
    private boolean enableLocalRecording;
    private boolean enableCloudRecording;
    /** the option switches that are on, as the meeting info names them */
    private final HashSet<String> switches = new HashSet<>();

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
        item.switches.addAll(info.getSwitches());
        item.jbhTime = info.getJbhPriorTime();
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
    public boolean ismIsAllDayEvent() { return false; }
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

    public boolean isUsePmiAsMeetingID() { return false; }
    public boolean ismIsEnableLocalRecording() { return enableLocalRecording; }
    public void setmIsEnableLocalRecording(boolean value) { enableLocalRecording = value; }
    public boolean ismIsEnableCloudRecording() { return enableCloudRecording; }

    /** The saved option switches (the meeting info holds none for a disabled PMI or a new-style recurrence). */
    public boolean isEnablePMC() { return switches.contains("IsEnablePersistentMeetingChat"); }
    public boolean isDisablePMIMeeting() { return false; }
    public boolean isHostVideoOff() { return switches.contains("HostVideoOff"); }
    public boolean isAttendeeVideoOff() { return switches.contains("AttendeeVideoOff"); }
    public boolean isEnableMeetingQA() { return switches.contains("IsEnableMeetingQA"); }
    public boolean isEnableAutoMeetingSummary() { return switches.contains("IsEnableAutoMeetingSummary"); }
    public boolean isEnableAutoMeetingQuery() { return switches.contains("IsEnableAutoMeetingQuery"); }
    public boolean ismIsEnableFoucsMode() { return switches.contains("IsEnableFocuMode"); }
    public boolean ismIsEnableAltHostLaunchPoll() { return switches.contains("IsEnableAltHostLaunchPoll"); }
    public boolean ismIsEnableUnmuteAll() { return switches.contains("IsEnableUnmuteAll"); }
    public boolean ismIsEnableAudioWaterMark() { return switches.contains("IsEnableAudioWatermark"); }
    public boolean ismIsEnableWaterMark() { return switches.contains("IsEnableWatermark"); }
    public boolean getCanJoinBeforeHost() { return switches.contains("CanJoinBeforeHost"); }
    public boolean isCnMeetingOn() { return switches.contains("IsCnMeeting"); }
    public boolean isEnableCMCAutoAddExternalUsers() { return switches.contains("IsEnableCMCAutoAddExternalUsers"); }
    public boolean isEnableInternalMeeting() { return switches.contains("IsEnableInternalMeeting"); }
    public boolean isEnableLanguageInterpretation() { return switches.contains("IsEnableLanguageInterpretation"); }
    public boolean isNewRecurring() { return false; }
    public boolean ismIsEnableMeetingToPublic() { return switches.contains("IsEnableMeetingToPublic"); }
    public boolean ismIsEnableSignLangInterpretation() { return switches.contains("IsEnableSignLangInterpretation"); }
    public boolean isVoipOff() { return switches.contains("VoipOff"); }
    public boolean isTelephonyOff() { return switches.contains("TelephonyOff"); }
    public boolean isSelfTelephonyOn() { return switches.contains("IsSelfTelephonyOn"); }

    private int jbhTime;

    /** minutes before the start participants may join */
    public int getJbhTime() { return jbhTime; }
    public void setJbhTime(int minutes) { jbhTime = minutes; }

    @Override
    public String toString() { return "ScheduledMeetingItem{" + meetingNo + ", " + topic + "}"; }
}
