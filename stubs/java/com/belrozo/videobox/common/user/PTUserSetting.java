// Stand-in for the meeting SDK's user-setting handle: the signed-in account's schedule settings (recording, alternative
// hosts, templates, PMI number, ...), held as named flags, and its meeting templates, default audio type, dial-in
// countries, join-before-host minutes, data-centre regions and join-region setting; the user or meeting id the callers
// pass selects nothing here.
package com.belrozo.videobox.common.user;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PTUserSetting {
    public static final String ENABLE_LOCAL_RECORDING = "EnableLocalRecording";
    public static final String ENABLE_CLOUD_RECORDING = "EnableCloudRecording";
    public static final String DEFAULT_ENABLE_RECORDING = "DefaultEnableRecording";
    public static final String DEFAULT_ENABLE_CLOUD_RECORDING = "DefaultEnableCloudRecording";
    public static final String LOCK_AUTOMATIC_RECORDING = "LockAutomaticRecording";
    public static final String ALTER_HOST_ENABLED = "AlterHostEnabled";
    public static final String PMC_SUPPORTED = "PmcSupported";
    public static final String MEETING_TEMPLATE_ENABLED = "MeetingTemplateEnabled";
    public static final String MEETING_TEMPLATE_LOCKED = "MeetingTemplateLocked";

    private final Set<String> on = new HashSet<>();
    private String pmiNumber;
    private final List<TemplateItem> templates = new ArrayList<>();
    private int defaultAudioType;
    private MeetingInfoProtos.AvailableDialinCountry availableDialinCountry;
    private int jbhPriorTime;
    private final List<String> dataRegions = new ArrayList<>();
    private MeetingInfoProtos.JoinMeetingRegionSetting joinMeetingRegionSetting;

    public void set(String flag, boolean value) { if (value) on.add(flag); else on.remove(flag); }
    public void setPmiNumber(String value) { pmiNumber = value; }

    public boolean isPmiNumber(String meetingNo) { return pmiNumber != null && pmiNumber.equals(meetingNo); }
    public boolean isPmcSupported(String id) { return on.contains(PMC_SUPPORTED); }
    public boolean isAlterHostEnabled(String id) { return on.contains(ALTER_HOST_ENABLED); }
    public boolean isAlterHostAllowed(String id) { return on.contains(ALTER_HOST_ENABLED); }
    public boolean isEnableLocalRecording(String id) { return on.contains(ENABLE_LOCAL_RECORDING); }
    public boolean isEnableCloudRecording(String id) { return on.contains(ENABLE_CLOUD_RECORDING); }
    public boolean isDefaultEnableRecording(String id) { return on.contains(DEFAULT_ENABLE_RECORDING); }
    public boolean isDefaultEnableCloudRecording(String id) { return on.contains(DEFAULT_ENABLE_CLOUD_RECORDING); }
    public boolean isLockAutomaticRecording(String id) { return on.contains(LOCK_AUTOMATIC_RECORDING); }
    public boolean isMeetingTemplateEnabled(String id) { return on.contains(MEETING_TEMPLATE_ENABLED); }
    public boolean isMeetingTemplateLocked(String id) { return on.contains(MEETING_TEMPLATE_LOCKED); }
    public List<TemplateItem> getTemplates() { return templates; }
    /** Automatic recording is on by default, locally or in the cloud. */
    public boolean isAutoRecordingEnabled(String id) { return isDefaultEnableRecording(id) || isDefaultEnableCloudRecording(id); }
    /** The other schedule switches, by name (e.g. "HostVideoLocked" for isHostVideoLocked). */
    public boolean isAltHostLaunchPollAllowed(String id) { return on.contains("AltHostLaunchPollAllowed"); }
    public boolean isAltHostLaunchPollLocked(String id) { return on.contains("AltHostLaunchPollLocked"); }
    public boolean isAltHostLaunchPollOn(String id) { return on.contains("AltHostLaunchPollOn"); }
    public boolean isAttendeeVideoLocked(String id) { return on.contains("AttendeeVideoLocked"); }
    public boolean isAudioOptionHidden(String id) { return on.contains("AudioOptionHidden"); }
    public boolean isAudioTypeLocked(String id) { return on.contains("AudioTypeLocked"); }
    public boolean isAudioWatermarkAllowed(String id) { return on.contains("AudioWatermarkAllowed"); }
    public boolean isAudioWatermarkLocked(String id) { return on.contains("AudioWatermarkLocked"); }
    public boolean isAutoAddExternalUserAllowed(String id) { return on.contains("AutoAddExternalUserAllowed"); }
    public boolean isAutoAddExternalUserLocked(String id) { return on.contains("AutoAddExternalUserLocked"); }
    public boolean isAutoAddExternalUserOn(String id) { return on.contains("AutoAddExternalUserOn"); }
    public boolean isAutoRecordingRestricted(String id) { return on.contains("AutoRecordingRestricted"); }
    public boolean isAutoStartQueryAllowed(String id) { return on.contains("AutoStartQueryAllowed"); }
    public boolean isAutoStartQueryLocked(String id) { return on.contains("AutoStartQueryLocked"); }
    public boolean isAutoStartQueryOn(String id) { return on.contains("AutoStartQueryOn"); }
    public boolean isAutoStartSummaryAllowed(String id) { return on.contains("AutoStartSummaryAllowed"); }
    public boolean isAutoStartSummaryLocked(String id) { return on.contains("AutoStartSummaryLocked"); }
    public boolean isAutoStartSummaryOn(String id) { return on.contains("AutoStartSummaryOn"); }
    public boolean isFocusModeAllowed(String id) { return on.contains("FocusModeAllowed"); }
    public boolean isHostVideoLocked(String id) { return on.contains("HostVideoLocked"); }
    public boolean isInternalMeetingAllowed(String id) { return on.contains("InternalMeetingAllowed"); }
    public boolean isInternalMeetingDisabled(String id) { return on.contains("InternalMeetingDisabled"); }
    public boolean isJbhPriorTimeEnabled(String id) { return on.contains("JbhPriorTimeEnabled"); }
    public boolean isJoinBeforeHostLocked(String id) { return on.contains("JoinBeforeHostLocked"); }
    public boolean isJoinRegionPolicyLocked(String id) { return on.contains("JoinRegionPolicyLocked"); }
    public boolean isAllowDenyJoinRegionOn(String id) { return on.contains("AllowDenyJoinRegionOn"); }
    public boolean isLanguageInterpretationAllowed(String id) { return on.contains("LanguageInterpretationAllowed"); }
    public boolean isLanguageInterpretationOn(String id) { return on.contains("LanguageInterpretationOn"); }
    public boolean isMeetingQAAllowed(String id) { return on.contains("MeetingQAAllowed"); }
    public boolean isMeetingQALocked(String id) { return on.contains("MeetingQALocked"); }
    public boolean isMeetingQAOn(String id) { return on.contains("MeetingQAOn"); }
    public boolean isPollEnabled(String id) { return on.contains("PollEnabled"); }
    public boolean isPublicCalendarAllowed(String id) { return on.contains("PublicCalendarAllowed"); }
    public boolean isPublicCalendarLocked(String id) { return on.contains("PublicCalendarLocked"); }
    public boolean isPublicCalendarOn(String id) { return on.contains("PublicCalendarOn"); }
    public boolean isRequestUnmuteAllowed(String id) { return on.contains("RequestUnmuteAllowed"); }
    public boolean isSelfTelephonyEnabled(String id) { return on.contains("SelfTelephonyEnabled"); }
    public boolean isSignLanguageInterpretationAllowed(String id) { return on.contains("SignLanguageInterpretationAllowed"); }
    public boolean isSignLanguageInterpretationOn(String id) { return on.contains("SignLanguageInterpretationOn"); }
    public boolean isUnmuteAllOn(String id) { return on.contains("UnmuteAllOn"); }
    public boolean isWatermarkAllowed(String id) { return on.contains("WatermarkAllowed"); }
    public boolean isWatermarkAvailable(String id) { return on.contains("WatermarkAvailable"); }
    public boolean isWatermarkLocked(String id) { return on.contains("WatermarkLocked"); }
    public boolean isWatermarkOn(String id) { return on.contains("WatermarkOn"); }
    public boolean isHostVideoOn(String id) { return on.contains("HostVideoOn"); }
    public boolean isAttendeeVideoOn(String id) { return on.contains("AttendeeVideoOn"); }
    public boolean isAudioWatermarkOn(String id) { return on.contains("AudioWatermarkOn"); }
    public boolean isJoinBeforeHostOn(String id) { return on.contains("JoinBeforeHostOn"); }
    public boolean isJoinBeforeHostDisabled(String id) { return on.contains("JoinBeforeHostDisabled"); }
    public boolean isNewWaitingRoomJoinFlow(String id) { return on.contains("NewWaitingRoomJoinFlow"); }
    public int getDefaultAudioType() { return defaultAudioType; }
    public void setDefaultAudioType(int value) { defaultAudioType = value; }
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDialinCountry(String id) { return availableDialinCountry; }
    public void setAvailableDialinCountry(MeetingInfoProtos.AvailableDialinCountry value) { availableDialinCountry = value; }
    public int getJbhPriorTime(String id) { return jbhPriorTime; }
    public void setJbhPriorTime(int minutes) { jbhPriorTime = minutes; }
    /** The additional data-centre regions the account may choose from. */
    public List<String> getDataRegions() { return dataRegions; }
    public MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegionSetting() { return joinMeetingRegionSetting; }
    public void setJoinMeetingRegionSetting(MeetingInfoProtos.JoinMeetingRegionSetting value) { joinMeetingRegionSetting = value; }

    public MeetingInfoProtos.templateSetting getTemplateSetting(String templateId, String id) {
        for (TemplateItem item : templates) {
            if (item.getTemplateId() != null && item.getTemplateId().equals(templateId)) return item.getTemplateSetting();
        }
        return null;
    }
}
