/*
 * Holds the state and UI channels for a meeting scheduling screen, covering both a new or edited
 * meeting and the user's personal meeting ID (PMI) meeting. setMeetingData or
 * setMeetingDataWithPmi loads a meeting and meeting number, then derives the PMI, recurring,
 * special and PMC flags in a fixed order: updateRecurring must run before updatePmcEnabled, which
 * reads the other flags. Option rows report toggles through setOptionValue and the
 * updateOptionFrom methods. These compare the rows with the stored PMI meeting and raise a
 * one-time "options changed" signal. Every other setter or notify method posts to its own
 * EventLiveData, which the screen and option rows observe through the matching getter.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Intent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.business.model.SelectContactsParamter;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.proguard.RecordLocationScheduleOption;
import us.zoom.proguard.ScheduleUpdateEvent;
import us.zoom.proguard.ScheduleItemEvent;
import us.zoom.proguard.ScheduleOption;
import us.zoom.proguard.ScheduleDialogEvent;
import us.zoom.proguard.ScheduleNavigationEvent;
import us.zoom.proguard.EventLiveData;
import us.zoom.proguard.IntentRequest;
import us.zoom.proguard.ScheduleActionEvent;
import us.zoom.proguard.AlterHostScheduleOption;
import us.zoom.proguard.AudioScheduleOption;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ApproveOrBlockRequest;
import us.zoom.proguard.DataRegionsConflictResult;
import us.zoom.proguard.RegionChangeData;
import us.zoom.proguard.ScheduleJbhOptionData;
import us.zoom.proguard.RecordLocationMenuItem;
import us.zoom.proguard.ScheduleForMenuItem;
import us.zoom.proguard.ScheduleForOptionData;

/**
 * Extends ZmBaseViewModel, so it can be shared between the schedule screen and its option rows.
 * Those rows talk to each other only through the LiveData fields below and the boolean flags,
 * which are plain fields with no synchronisation.
 */
public class ZmScheduleViewModel extends ZmBaseViewModel {
    private static final String TAG = "ZmScheduleViewModel";
    public static final int MODE_UNSET = -1;
    public static final int MODE_NONE = 0;
    public static final int MODE_SELECTED = 1;

    /**
     * The meeting being edited, or null when a new meeting is scheduled. getScheduledMeeting
     * returns it only when the meeting is not treated as a PMI meeting.
     */
    @Nullable
    private ScheduledMeetingItem scheduledMeeting;
    /**
     * The PMI meeting that option changes are compared against. It is first taken from
     * MeetingOptionHelper for the meeting number, and is replaced by scheduledMeeting when that
     * meeting itself uses the PMI as its ID.
     */
    @Nullable
    private ScheduledMeetingItem pmiMeeting;
    @Nullable
    private String meetingNo;
    /**
     * Derived in the setMeetingData methods, or forced through setPmiMeeting. It decides which
     * meeting getScheduledMeeting returns and whether PMI change tracking runs at all.
     */
    private boolean isPmiMeeting = false;
    // 特殊会议
    private boolean isSpecialMeeting = false;
    // PMI 选项是否被修改
    private boolean isOptionsChanged = false;
    private boolean isAltHost = false;
    // PMI 是否JBH
    private boolean isPmiJoinBeforeHost = false;
    private boolean isAddToCalendar = false;
    private boolean isAddToGoogleCalendar = false;
    /**
     * Derived by updatePmcEnabled from the user setting and the other flags, but setOptionValue
     * for useCMC and setPmcEnabled overwrite it directly without any of those checks.
     */
    private boolean isPmcEnabled = false;
    // 是否是循环会议
    private boolean isRecurring = false;
    // 是否从模板进入
    private boolean isFromTemplate = false;
    /**
     * Written by setMeetingDataWithPmi and setHostIdValue; setMeetingData leaves it untouched.
     */
    @Nullable
    private String hostId = null;
    // 是否初始化
    private boolean isInitialized = false;
    /**
     * Item types cross this class as ordinal() ints, for example itemType ==
     * ScheduleOptionType.Audio.ordinal(). Reordering or inserting constants therefore changes the
     * numbers that callers pass in and that optionTypeLiveData posts.
     */
    public enum ScheduleOptionType {
        internal,
        hostVideo,
        attendeeVideo,
        enableQA,
        pmiEnableJBH,
        enableCNMeeting,
        requestUnmute,
        audioWaterMark,
        waterMark,
        autoRecording,
        autoStartSummary,
        autoStartQuery,
        foucsMode,
        publicCalendar,
        allowAltHostEditPoll,
        languageInterpretation,
        sLInterpretation,
        addToCalendar,
        addToGoogleCalendar,
        usePMI,
        useCMC,
        autoAddExternalUser, Template, Audio, OneTimeJbh, RecordLocation, Additional, ApproveOrBlock, ScheduleFor, AlterHost
    }

    /**
     * Each EventLiveData below is written only by its setter or notify method and exposed by its
     * getter. The notify methods on Boolean channels always post true, so observers react to the
     * posting itself rather than to the value.
     */
    @NonNull
    private final EventLiveData<MeetingInfoProtos.MeetingInfoProto.Builder> meetingInfoBuilderLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> optionChangedLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> cmcLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> addToCalendarLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> addToCalendarOptionLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> specialMeetingLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> altHostLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> pmiMeetingLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> templateFlagLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> pmcLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> pmiJbhLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> autoRecordingLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> scheduleRefreshLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> scheduleEnabledLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Integer> optionTypeLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<TemplateItem> templateItemLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<TemplateItem> templateSelectLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<TemplateItem> templateUpdateLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool0LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> finishLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> refreshLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> topicLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScrollView> scrollViewLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<MeetingInfoProtos.templateSetting> templateSettingLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<MeetingInfoProtos.MeetingInfoProto> meetingInfoLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<AudioOptionParcelItem> audioOptionLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Integer> intLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool1LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleItemEvent> scheduleItemEventLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<DataRegionsParcelItem> dataRegionsLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ApproveOrBlockRegionsOptionParcelItem> approveOrBlockLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleNavigationEvent> navigationEventLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<IntentRequest> intentLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> historyLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool3LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleDialogEvent> dialogEventLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<SelectContactsParamter> contactsLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool4LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool5LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleActionEvent> actionEventLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<String> stringLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleUpdateEvent> updateEventLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool6LiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<DataRegionsParcelItem> dataRegionsSelectLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ApproveOrBlockRegionsOptionParcelItem> approveOrBlockSelectLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Integer> intSelectLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> meetingDataLoadedLiveData = new EventLiveData<>();

    /**
     * Derives isPmcEnabled; this must be called after isPmiMeeting, isSpecialMeeting and
     * isRecurring are current. If there is no user setting, it returns early and leaves the
     * previous value. Example: a number where isPmcSupported is true, that is not PMI, special or
     * recurring, gives true for a new meeting (scheduledMeeting null), or the edited meeting's own
     * isEnablePMC value.
     */
    private void updatePmcEnabled() {
        PTUserSetting ptUserSetting = UserSettingHelper.getUserSetting();
        // 获取cmc总开关
        if (ptUserSetting == null) {
            return;
        }
        // PMC is allowed only when the user setting supports it for this number and the meeting is
        // none of PMI, special or recurring. Any one of those flags forces false without looking
        // at the meeting.
        isPmcEnabled = ptUserSetting.isPmcSupported(this.meetingNo) && !isPmiMeeting && !isSpecialMeeting && !isRecurring;
        if (isPmcEnabled) {
            ScheduledMeetingItem meetingItem = scheduledMeeting;
            if (meetingItem != null) {
                isPmcEnabled = meetingItem.isEnablePMC();
            } else {
                isPmcEnabled = true;
            }
        }
    }

    // update  Recurring
    private void updateRecurring() {
        if (scheduledMeeting != null) {
            isRecurring = scheduledMeeting.isRecurring();
        } else if (isPmiMeeting) {
            if (pmiMeeting != null) {
                isRecurring = pmiMeeting.isRecurring();
            } else {
                isRecurring = false;
            }
        } else {
            isRecurring = false;
        }
    }

    /**
     * 设置会议数据
     */
    public void setMeetingData(@Nullable ScheduledMeetingItem meetingItem, @Nullable String meetingNo, boolean isFromTemplate) {
        this.scheduledMeeting = meetingItem;
        this.meetingNo = meetingNo;
        this.isFromTemplate = isFromTemplate;
        // pmi
        pmiMeeting = MeetingOptionHelper.getPmiMeetingItem(this.meetingNo);
        PTUserSetting ptUserSetting = UserSettingHelper.getUserSetting();
        if (ptUserSetting == null) {
            return;
        }
        // 是否是Pmi会议
        if (!MeetingOptionHelper.supportsPmi(this.meetingNo)) {
            isPmiMeeting = false;
        } else {
            // Three cases. If the number is the user's own PMI number, the result is true. If a
            // meeting is being edited, the result is true only when it uses the PMI as its ID and
            // PMI is not disabled for it; that meeting then becomes pmiMeeting. With no meeting,
            // MeetingOptionHelper decides.
            if (ptUserSetting.isPmiNumber(this.meetingNo)) {
                isPmiMeeting = true;
            } else if (this.scheduledMeeting != null) {
                // 使用pmi
                isPmiMeeting = this.scheduledMeeting.isUsePmiAsMeetingID() && !this.scheduledMeeting.isDisablePMIMeeting();
                if (isPmiMeeting) {
                    // Comparisons in the updateOptionFrom methods then run against the edited
                    // meeting's own settings instead of those of the helper's PMI item.
                    pmiMeeting = this.scheduledMeeting;
                }
            } else {
                isPmiMeeting = MeetingOptionHelper.isPmiMeeting(this.meetingNo);
            }
        }
        updateRecurring();
        // 是否是特殊会议
        if (!MeetingOptionHelper.supportsSpecialMeeting(this.meetingNo)) {
            isSpecialMeeting = false;
        } else {
            isSpecialMeeting = MeetingOptionHelper.isSpecialMeeting(this.scheduledMeeting, this.meetingNo);
        }
        updatePmcEnabled();
        // 刷新配置
        meetingDataLoadedLiveData.setValue(true);
    }

    /**
     * 设置会议数据，isPmiNewMeetingReserve 为 true 时按 PMI 会议处理
     */
    public void setMeetingDataWithPmi(@Nullable ScheduledMeetingItem meetingItem, @Nullable String meetingNo, boolean isFromTemplate, boolean isPmiNewMeetingReserve) {
        this.scheduledMeeting = meetingItem;
        this.meetingNo = meetingNo;
        this.isFromTemplate = isFromTemplate;
        // pmi
        pmiMeeting = MeetingOptionHelper.getPmiMeetingItem(this.meetingNo);
        PTUserSetting ptUserSetting = UserSettingHelper.getUserSetting();
        if (ptUserSetting == null) {
            return;
        }
        // 是否是Pmi会议
        if (!MeetingOptionHelper.supportsPmi(this.meetingNo)) {
            isPmiMeeting = false;
        } else {
            if (ptUserSetting.isPmiNumber(this.meetingNo)) {
                isPmiMeeting = true;
            } else if (this.scheduledMeeting != null) {
                // 使用pmi
                isPmiMeeting = isPmiNewMeetingReserve || (this.scheduledMeeting.isUsePmiAsMeetingID() && !this.scheduledMeeting.isDisablePMIMeeting());
                if (isPmiMeeting) {
                    pmiMeeting = this.scheduledMeeting;
                }
            } else {
                isPmiMeeting = isPmiNewMeetingReserve || MeetingOptionHelper.isPmiMeeting(this.meetingNo);
            }
        }
        updateRecurring();
        // 是否是特殊会议
        if (!MeetingOptionHelper.supportsSpecialMeeting(this.meetingNo)) {
            isSpecialMeeting = false;
        } else {
            isSpecialMeeting = MeetingOptionHelper.isSpecialMeeting(this.scheduledMeeting, this.meetingNo);
        }
        updatePmcEnabled();
        // The host comes from the edited meeting first, then from the PMI meeting. When neither is
        // available, hostId keeps whatever value it had before, possibly one from an earlier call
        // or from setHostIdValue.
        if (scheduledMeeting != null) {
            hostId = scheduledMeeting.getHostId();
        } else if (isPmiMeeting) {
            if (pmiMeeting != null) {
                hostId = pmiMeeting.getHostId();
            }
        }
    }

    /**
     * Checks one composite option row against the PMI meeting. It runs only while nothing is
     * flagged yet, the meeting is PMI with a loaded pmiMeeting, and MeetingOptionHelper allows
     * checking for this number. Only the Audio, RecordLocation and AlterHost types paired with the
     * matching option class can flag a change; any other type or class mismatch leaves isChanged
     * false.
     */
    public void updateOptionFromItem(int itemType, @NonNull ScheduleOption item) {
        if (isOptionsChanged()) {
            return;
        }
        if (pmiMeeting == null || !isPmiMeeting) {
            return;
        }
        if (!MeetingOptionHelper.shouldCheckPmiOptionChange(meetingNo)) {
            return;
        }
        boolean isChanged = false;
        if (itemType == ScheduleOptionType.Audio.ordinal() && item instanceof AudioScheduleOption) {
            AudioScheduleOption audioOption = (AudioScheduleOption) item;
            // Audio counts as changed when the selected audio type differs from the type stored in
            // the option's AudioOptionParcelItem, or when MeetingOptionHelper reports that the
            // selected dial-in countries differ from the ones shown.
            isChanged = audioOption.getSelectedAudioType() != audioOption.getAudioOption().getmSelectedAudioType() || MeetingOptionHelper.isDialInCountriesChanged(audioOption.getSelectedDialInCountries(), audioOption.getAudioOption().getmShowSelectedDialInCountries());
        }
        if (itemType == ScheduleOptionType.RecordLocation.ordinal() && item instanceof RecordLocationScheduleOption) {
            isChanged = ((RecordLocationScheduleOption) item).getSelectedLocation() != ((RecordLocationScheduleOption) item).getDefaultLocation();
        }
        if (itemType == ScheduleOptionType.AlterHost.ordinal() && item instanceof AlterHostScheduleOption) {
            isChanged = ((AlterHostScheduleOption) item).hasChanged();
        }
        // The LiveData is posted before the flag is set. An observer that calls back into these
        // methods during the post is therefore not yet blocked by isOptionsChanged.
        if (isChanged) {
            optionChangedLiveData.setValue(true);
            setOptionsChanged(true);
        }
    }

    /**
     * Checks one check box row against the matching setting of the PMI meeting, behind the same
     * three gates as updateOptionFromItem. An itemType with no matching branch never flags a
     * change.
     */
    public void updateOptionFromMeeting(int itemType, boolean isChecked) {
        if (isOptionsChanged()) {
            return;
        }
        if (pmiMeeting == null || !isPmiMeeting) {
            return;
        }
        if (!MeetingOptionHelper.shouldCheckPmiOptionChange(meetingNo)) {
            return;
        }
        boolean isChanged = false;
        // The two video rows are compared inverted: the meeting stores "video off", so a change is
        // flagged when the off flag equals isChecked. For example, host video off (true) with the
        // row checked (true) counts as changed.
        if (itemType == ScheduleOptionType.hostVideo.ordinal() && pmiMeeting.isHostVideoOff() == isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.attendeeVideo.ordinal() && pmiMeeting.isAttendeeVideoOff() == isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.enableQA.ordinal() && pmiMeeting.isEnableMeetingQA() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.autoStartSummary.ordinal() && pmiMeeting.isEnableAutoMeetingSummary() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.autoStartQuery.ordinal() && pmiMeeting.isEnableAutoMeetingQuery() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.foucsMode.ordinal() && pmiMeeting.ismIsEnableFoucsMode() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.allowAltHostEditPoll.ordinal() && pmiMeeting.ismIsEnableAltHostLaunchPoll() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.requestUnmute.ordinal() && pmiMeeting.ismIsEnableUnmuteAll() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.audioWaterMark.ordinal() && pmiMeeting.ismIsEnableAudioWaterMark() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.waterMark.ordinal() && pmiMeeting.ismIsEnableWaterMark() != isChecked) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.pmiEnableJBH.ordinal() && pmiMeeting.getCanJoinBeforeHost() != isChecked) {
            isChanged = true;
        }
        // Recording counts as on if either cloud or local recording is enabled. Example: cloud on
        // and local off gives true, so unchecking the row (false) flags a change, while checking
        // it does not.
        if (itemType == ScheduleOptionType.autoRecording.ordinal() && ((pmiMeeting.ismIsEnableCloudRecording() || pmiMeeting.ismIsEnableLocalRecording()) != isChecked)) {
            isChanged = true;
        }
        if (itemType == ScheduleOptionType.allowAltHostEditPoll.ordinal() && pmiMeeting.ismIsEnableAltHostLaunchPoll() != isChecked) {
            isChanged = true;
        }
        if (isChanged) {
            optionChangedLiveData.setValue(true);
            setOptionsChanged(true);
        }
    }

    public void setHostIdValue(@Nullable String hostId) {
        this.hostId = hostId;
    }

    public boolean isDefaultFalse(){
        return false;
    }

    public void setPmcEnabled(boolean isEnabled) {
        this.isPmcEnabled = isEnabled;
    }

    /**
     * 设置选项内容
     */
    public void setOptionValue(boolean isChecked, int itemType) {
        if (isChecked) {
            optionTypeLiveData.setValue(itemType);
        }
        if (itemType == ScheduleOptionType.addToCalendar.ordinal()) {
            // Goes through setAddToCalendar, so addToCalendarOptionLiveData is posted as well; the
            // Google calendar flag below only updates the field.
            setAddToCalendar(isChecked);
        }
        if (itemType == ScheduleOptionType.addToGoogleCalendar.ordinal()) {
            this.isAddToGoogleCalendar = isChecked;
        }
        if (itemType == ScheduleOptionType.useCMC.ordinal()) {
            // Overrides the value derived by updatePmcEnabled; the next call to setMeetingData or
            // setPmiMeeting recomputes it.
            this.isPmcEnabled = isChecked;
            cmcLiveData.setValue(isChecked);
        }
        if (itemType == ScheduleOptionType.pmiEnableJBH.ordinal()) {
            this.isPmiJoinBeforeHost = isChecked;
            pmiJbhLiveData.setValue(isChecked);
        }
        if (itemType == ScheduleOptionType.autoRecording.ordinal()) {
            autoRecordingLiveData.setValue(isChecked);
        }
        if (itemType == ScheduleOptionType.waterMark.ordinal()) {
            // waterMarkLiveData is declared further down the class; observers of it drive the
            // audio watermark row.
            waterMarkLiveData.setValue(isChecked);
        }
    }

    /**
     * 设置记录选项内容
     */
    public void setAutoRecordingOption(boolean isChecked, int itemType) {
        if (itemType == ScheduleOptionType.autoRecording.ordinal()) {
            autoRecordingLiveData.setValue(isChecked);
        }
    }

    /**
     * 是否是循环会议
     */
    public boolean isRecurring() {
        return isRecurring;
    }

    /**
     * Recomputes recurrence and PMC before posting, because both depend on isPmiMeeting. Observers
     * of pmiMeetingLiveData therefore see isRecurring and isPmcEnabled already updated.
     */
    public void setPmiMeeting(boolean isPmiMeeting) {
        this.isPmiMeeting = isPmiMeeting;
        updateRecurring();
        updatePmcEnabled();
        pmiMeetingLiveData.setValue(isPmiMeeting);
    }

    public void setAltHost(boolean isAltHost) {
        // The isAltHost field is written here but no method in this class reads it back; observers
        // get the value through altHostLiveData.
        this.isAltHost = isAltHost;
        altHostLiveData.setValue(isAltHost);
    }

    // 获取的是成员变量
    public boolean isAddToCalendar() {
        return isAddToCalendar;
    }

    public boolean isPmiMeetingValid() {
        // Delegates to MeetingOptionHelper with the current flag and number, so the result follows
        // the last call to setMeetingData or setPmiMeeting.
        return MeetingOptionHelper.isPmiMeetingValid(isPmiMeeting, meetingNo);
    }

    // setter
    public void setAddToCalendar(boolean isAddToCalendar) {
        // Posts to addToCalendarOptionLiveData; the separate addToCalendarLiveData is posted by
        // nothing in this class.
        this.isAddToCalendar = isAddToCalendar;
        addToCalendarOptionLiveData.setValue(isAddToCalendar);
    }

    public boolean isPmiMeeting() {
        return isPmiMeeting;
    }

    public boolean isPmiJoinBeforeHost() {
        return isPmiJoinBeforeHost;
    }

    public boolean isPmcEnabled() {
        return isPmcEnabled;
    }

    public boolean isMeetingNoValid() {
        return MeetingOptionHelper.isMeetingNoValid(meetingNo);
    }

    public boolean isAddToGoogleCalendar() {
        return isAddToGoogleCalendar;
    }

    public boolean isSpecialMeeting() {
        return isSpecialMeeting;
    }

    public boolean isOptionsChanged() {
        return isOptionsChanged;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    public void setSpecialMeeting(boolean isSpecialMeeting) {
        // Only updates the flag and posts it. isPmcEnabled is not re-derived here, unlike in
        // setPmiMeeting, so it keeps the value computed with the old special flag.
        this.isSpecialMeeting = isSpecialMeeting;
        specialMeetingLiveData.setValue(isSpecialMeeting);
    }

    public void setOptionsChanged(boolean isOptionsChanged) {
        // Resetting to false re-arms the updateOptionFrom methods, so the next detected change
        // posts optionChangedLiveData again.
        this.isOptionsChanged = isOptionsChanged;
    }

    public void setMeetingInfoBuilder(@NonNull MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        this.meetingInfoBuilderLiveData.setValue(meetingInfoBuilder);
    }

    public void setTemplateSetting(@NonNull MeetingInfoProtos.templateSetting templateSetting) {
        this.templateSettingLiveData.setValue(templateSetting);
    }

    public void setMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto meetingInfo) {
        this.meetingInfoLiveData.setValue(meetingInfo);
    }

    public void setTemplateSelect(@Nullable TemplateItem templateSelect) {
        this.templateSelectLiveData.setValue(templateSelect);
    }

    public void setScrollView(@NonNull ScrollView scrollView) {
        // The stored view is later read back by setRegionChangeData and setApproveOrBlockRequest
        // and attached to each conflict result.
        this.scrollViewLiveData.setValue(scrollView);
    }

    public void setAudioOption(@NonNull AudioOptionParcelItem audioOption) {
        this.audioOptionLiveData.setValue(audioOption);
    }

    public void setScheduleItemEvent(@NonNull ScheduleItemEvent scheduleItemEvent) {
        this.scheduleItemEventLiveData.setValue(scheduleItemEvent);
    }

    public void setDialogEvent(@NonNull ScheduleDialogEvent dialogEvent) {
        this.dialogEventLiveData.setValue(dialogEvent);
    }

    public void setContacts(@NonNull SelectContactsParamter contacts) {
        this.contactsLiveData.setValue(contacts);
    }

    public void setActionEvent(@NonNull ScheduleActionEvent actionEvent) {
        this.actionEventLiveData.setValue(actionEvent);
    }

    public void setUpdateEvent(@NonNull ScheduleUpdateEvent updateEvent) {
        this.updateEventLiveData.setValue(updateEvent);
    }

    public void setApproveOrBlock(@NonNull ApproveOrBlockRegionsOptionParcelItem approveOrBlock) {
        this.approveOrBlockLiveData.setValue(approveOrBlock);
    }

    public void setDataRegions(@NonNull DataRegionsParcelItem dataRegions) {
        this.dataRegionsLiveData.setValue(dataRegions);
    }

    public void setNavigationEvent(@NonNull ScheduleNavigationEvent navigationEvent) {
        this.navigationEventLiveData.setValue(navigationEvent);
    }

    public void setIntentValue(@NonNull Intent intent, int requestCode) {
        // Wraps the intent and its request code in one IntentRequest, so an observer gets both in
        // a single event and can start the activity for a result.
        this.intentLiveData.setValue(new IntentRequest(intent, requestCode));
    }

    public void notifyEmpty() {
    }

    public void setStringValue(@NonNull String value) {
        this.stringLiveData.setValue(value);
    }

    public void setDataRegionsSelect(@NonNull DataRegionsParcelItem item) {
        this.dataRegionsSelectLiveData.setValue(item);
    }

    public void setApproveOrBlockSelect(@NonNull ApproveOrBlockRegionsOptionParcelItem item) {
        this.approveOrBlockSelectLiveData.setValue(item);
    }

    public void setTemplateUpdate(@NonNull TemplateItem templateItem) {
        this.templateUpdateLiveData.setValue(templateItem);
    }

    public void setTemplateItem(@Nullable TemplateItem templateItem) {
        this.templateItemLiveData.setValue(templateItem);
    }

    public void setIntSelect(int value) {
        this.intSelectLiveData.setValue(value);
    }

    public void setIntValue(int value) {
        this.intLiveData.setValue(value);
    }

    public void setTemplateFlag(boolean hasTemplate) {
        this.templateFlagLiveData.setValue(hasTemplate);
    }

    public void notifyBoolChanged5() {
        this.bool5LiveData.setValue(true);
    }

    public void notifyBool3Changed() {
        this.bool3LiveData.setValue(true);
    }

    public void notifyBool4Changed() {
        this.bool4LiveData.setValue(true);
    }

    public void notifyBoolChanged6() {
        this.bool6LiveData.setValue(true);
    }

    public void notifyFinish() {
        this.finishLiveData.setValue(true);
    }

    public void notifyBool1Changed() {
        this.bool1LiveData.setValue(true);
    }

    public void notifyPmcChanged() {
        this.pmcLiveData.setValue(true);
    }

    public void notifyTopicChanged() {
        this.topicLiveData.setValue(true);
    }

    public void notifyScheduleRefresh() {
        this.scheduleRefreshLiveData.setValue(true);
    }

    public void notifyHistoryChanged() {
        this.historyLiveData.setValue(true);
    }

    public void notifyRefresh() {
        this.refreshLiveData.setValue(true);
    }
    public void notifyBool0Changed() {
        this.bool0LiveData.setValue(true);
    }


    /**
     * Supplies the tag that the ZmBaseViewModel base class asks for through this override.
     */
    @NonNull
    @Override
    protected String getTag() {
        return TAG;
    }

    @Nullable
    public String getMeetingNo() {
        return meetingNo;
    }

    @Nullable
    public String getHostId() {
        return hostId;
    }

    public boolean isFromTemplate() {
        return isFromTemplate;
    }

    /**
     * 使用PMI时返回PMI会议，否则返回当前会议
     */
    @Nullable
    public ScheduledMeetingItem getScheduledMeeting() {
        if (isPmiMeeting) {
            return pmiMeeting;
        }
        return scheduledMeeting;
    }

    // LiveData

    @NonNull
    public EventLiveData<TemplateItem> getTemplateItemLiveData() {
        return templateItemLiveData;
    }

    @NonNull
    public EventLiveData<Integer> getOptionTypeLiveData() {
        return optionTypeLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getCmcLiveData() {
        return cmcLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAddToCalendarLiveData() {
        return addToCalendarLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAddToCalendarOptionLiveData() {
        return addToCalendarOptionLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getSpecialMeetingLiveData() {
        return specialMeetingLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAltHostLiveData() {
        return altHostLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getOptionChangedLiveData() {
        return optionChangedLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getPmiMeetingLiveData() {
        return pmiMeetingLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getScheduleRefreshLiveData() {
        return scheduleRefreshLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getScheduleEnabledLiveData() {
        return scheduleEnabledLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getPmcLiveData() {
        return pmcLiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getPmiJbhLiveData() {
        return pmiJbhLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAutoRecordingLiveData() {
        return autoRecordingLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getBool0LiveData() {
        return bool0LiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getFinishLiveData() {
        return finishLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getBool1LiveData() {
        return bool1LiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getTemplateFlagLiveData() {
        return templateFlagLiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getBool3LiveData() {
        return bool3LiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getBool4LiveData() {
        return bool4LiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getBool5LiveData() {
        return bool5LiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getBool6LiveData() {
        return bool6LiveData;
    }
    @NonNull
    public EventLiveData<Boolean> getMeetingDataLoadedLiveData() {
        return meetingDataLoadedLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getRefreshLiveData() {
        return refreshLiveData;
    }

    @NonNull
    public EventLiveData<MeetingInfoProtos.MeetingInfoProto.Builder> getMeetingInfoBuilderLiveData() {
        return meetingInfoBuilderLiveData;
    }

    @NonNull
    public EventLiveData<MeetingInfoProtos.templateSetting> getTemplateSettingLiveData() {
        return templateSettingLiveData;
    }

    @NonNull
    public EventLiveData<MeetingInfoProtos.MeetingInfoProto> getMeetingInfoLiveData() {
        return meetingInfoLiveData;
    }
    @NonNull
    public EventLiveData<TemplateItem> getTemplateSelectLiveData() {
        return templateSelectLiveData;
    }

    @NonNull
    public EventLiveData<ScrollView> getScrollViewLiveData() {
        return scrollViewLiveData;
    }

    @NonNull
    public EventLiveData<AudioOptionParcelItem> getAudioOptionLiveData() {
        return audioOptionLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getTopicLiveData() {
        return topicLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getHistoryLiveData() {
        return historyLiveData;
    }

    @NonNull
    public EventLiveData<ScheduleItemEvent> getScheduleItemEventLiveData() {
        return scheduleItemEventLiveData;
    }

    @NonNull
    public EventLiveData<DataRegionsParcelItem> getDataRegionsLiveData() {
        return dataRegionsLiveData;
    }

    @NonNull
    public EventLiveData<ApproveOrBlockRegionsOptionParcelItem> getApproveOrBlockLiveData() {
        return approveOrBlockLiveData;
    }

    @NonNull
    public EventLiveData<ScheduleNavigationEvent> getNavigationEventLiveData() {
        return navigationEventLiveData;
    }

    @NonNull
    public EventLiveData<ScheduleDialogEvent> getDialogEventLiveData() {
        return dialogEventLiveData;
    }

    @NonNull
    public EventLiveData<SelectContactsParamter> getContactsLiveData() {
        return contactsLiveData;
    }

    @NonNull
    public EventLiveData<ScheduleActionEvent> getActionEventLiveData() {
        return actionEventLiveData;
    }

    @NonNull
    public EventLiveData<String> getStringLiveData() {
        return stringLiveData;
    }

    @NonNull
    public EventLiveData<ScheduleUpdateEvent> getUpdateEventLiveData() {
        return updateEventLiveData;
    }

    @NonNull
    public EventLiveData<IntentRequest> getIntentLiveData() {
        return intentLiveData;
    }
    @NonNull
    public EventLiveData<Integer> getIntLiveData() {
        return intLiveData;
    }

    @NonNull
    public EventLiveData<DataRegionsParcelItem> getDataRegionsSelectLiveData() {
        return dataRegionsSelectLiveData;
    }

    @NonNull
    public EventLiveData<ApproveOrBlockRegionsOptionParcelItem> getApproveOrBlockSelectLiveData() {
        return approveOrBlockSelectLiveData;
    }

    @NonNull
    public EventLiveData<Integer> getIntSelectLiveData() {
        return intSelectLiveData;
    }

    // The option rows also observe these
    @NonNull
    private final EventLiveData<Boolean> resetViewLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> allowBoolLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> selectOptionLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ActivityResultInfo> activityResultLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> recurringLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<RecordLocationMenuItem> recordLocationMenuItemLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> bool2LiveData = new EventLiveData<>();

    @NonNull
    public EventLiveData<Boolean> getResetViewLiveData() {
        return resetViewLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAllowBoolLiveData() {
        return allowBoolLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getSelectOptionLiveData() {
        return selectOptionLiveData;
    }

    @NonNull
    public EventLiveData<ActivityResultInfo> getActivityResultLiveData() {
        return activityResultLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getRecurringLiveData() {
        return recurringLiveData;
    }

    @NonNull
    public EventLiveData<RecordLocationMenuItem> getRecordLocationMenuItemLiveData() {
        return recordLocationMenuItemLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getBool2LiveData() {
        return bool2LiveData;
    }

    @NonNull
    private final EventLiveData<ScheduleForMenuItem> scheduleForMenuItemLiveData = new EventLiveData<>();

    @NonNull
    private final EventLiveData<Boolean> resetAltHostsLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<Boolean> altHostsChangedLiveData = new EventLiveData<>();

    @NonNull
    public EventLiveData<Boolean> getResetAltHostsLiveData() {
        return resetAltHostsLiveData;
    }

    @NonNull
    public EventLiveData<Boolean> getAltHostsChangedLiveData() {
        return altHostsChangedLiveData;
    }

    /**
     * Always posts true; observers are expected to reread the alternative host state themselves.
     */
    public void notifyAltHostChanged() {
        this.altHostsChangedLiveData.setValue(true);
    }

    /**
     * Shares scheduleRefreshLiveData with notifyScheduleRefresh, so observers cannot tell the two
     * callers apart.
     */
    public void notifyScheduleOptionChanged() {
        notifyScheduleRefresh();
    }

    @NonNull
    public EventLiveData<ScheduleForMenuItem> getScheduleForMenuItemLiveData() {
        return scheduleForMenuItemLiveData;
    }

    /**
     * Goes through setOptionValue with the ScheduleFor ordinal. No branch there handles that type,
     * so the only effect is posting the ordinal to optionTypeLiveData when the option is checked.
     */
    public void setScheduleForOptionValue(@NonNull ScheduleForOptionData option) {
        setOptionValue(option.isOptionChecked(), ScheduleOptionType.ScheduleFor.ordinal());
    }

    @NonNull
    public EventLiveData<TemplateItem> getTemplateUpdateLiveData() {
        return templateUpdateLiveData;
    }

    public void notifyRecurringChanged() {
        this.recurringLiveData.setValue(true);
    }

    public void notifyBool2Changed() {
        this.bool2LiveData.setValue(true);
    }

    // The audio, join-before-host and region rows
    @NonNull
    private final EventLiveData<Boolean> waterMarkLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<DataRegionsConflictResult> dataRegionsConflictLiveData = new EventLiveData<>();
    @NonNull
    private final EventLiveData<ScheduleJbhOptionData> jbhOptionLiveData = new EventLiveData<>();
    /**
     * Starts at 0 and is only written by setSelectedAudioType; nothing in this class reads it.
     */
    private int selectedAudioType = 0;

    /** The watermark switch: the audio watermark row follows it. */
    @NonNull
    public EventLiveData<Boolean> getWaterMarkLiveData() {
        return waterMarkLiveData;
    }

    /** Data regions or a region rule to check the dial-in countries against. */
    @NonNull
    public EventLiveData<DataRegionsConflictResult> getDataRegionsConflict() {
        return dataRegionsConflictLiveData;
    }

    /** The join-before-host row asks the screen for its picker. */
    @NonNull
    public EventLiveData<ScheduleJbhOptionData> getJbhOptionLiveData() {
        return jbhOptionLiveData;
    }

    /**
     * Forwards the chosen join-before-host data to jbhOptionLiveData for the observer that shows
     * the picker.
     */
    public void selectJbhOption(@NonNull ScheduleJbhOptionData option) {
        jbhOptionLiveData.setValue(option);
    }

    /** A PMI meeting takes join before host from its own check box row. */
    public boolean isJbhOptionDisabled() {
        // Reads the flag as last derived, so the result matches the state after the last
        // setMeetingData or setPmiMeeting call.
        return isPmiMeeting;
    }

    /** A recurring meeting has no one start to count the minutes from. */
    public boolean isJbhPriorTimeDisabled() {
        // Reflects isRecurring as of the last updateRecurring call, which setMeetingData,
        // setMeetingDataWithPmi and setPmiMeeting make.
        return isRecurring;
    }

    public void setSelectedAudioType(int audioType) {
        this.selectedAudioType = audioType;
    }

    /** The audio picker answered: the rows compare their choice with the PMI's. */
    public void onAudioOptionSelected() {
        selectOptionLiveData.setValue(true);
    }

    /** The data regions changed: the dial-in countries are checked against them. */
    public void setRegionChangeData(@NonNull RegionChangeData data) {
        // Only a real region change is posted. The true flag separates it from a rule change
        // (false) in setApproveOrBlockRequest. The scroll view is whatever setScrollView last
        // posted, or null if it was never set.
        if (data.isChanged()) {
            dataRegionsConflictLiveData.setValue(new DataRegionsConflictResult(data.getDataRegions(), data.getApproveOrBlock(),
                    true, scrollViewLiveData.getValue()));
        }
    }

    /** The region rule changed: the dial-in countries are checked against it. */
    public void setApproveOrBlockRequest(@NonNull ApproveOrBlockRequest request) {
        // Always posts, with no change check; false marks the result as coming from a region rule
        // rather than from the data regions.
        dataRegionsConflictLiveData.setValue(new DataRegionsConflictResult(request.getDataRegions(), request.getApproveOrBlockItem(),
                false, scrollViewLiveData.getValue()));
    }

    @Override
    public void onCreate() {
        // Only defers to ZmBaseViewModel; this class adds no setup of its own.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Only defers to ZmBaseViewModel; the LiveData fields are not cleared here.
        super.onDestroy();
    }
}
