/*
 * Drives one checkbox row on the meeting-scheduling screen, with a single class serving many
 * schedule options told apart by an integer option type read from layout attributes. inflateView
 * builds the widgets, creates a ScheduleCheckBoxOption holding that type and binds the shared
 * ZmScheduleViewModel. initViewData sends each type to its own init method, which sets the
 * option's checked, controlled and editable flags from user settings, policy and any existing
 * meeting item. updateVisibility and refreshViewUI then push those flags onto the widgets. Taps
 * flip the checkbox and report it to the view model, LiveData observers re-run init and refresh
 * when shared schedule state changes, and fillMeetingInfo writes the final state into a
 * meeting-info builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.TraceLogger;
import us.zoom.proguard.ScheduleCheckBoxOption;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.MeetingTrackingHelper;
import us.zoom.proguard.Logger;
import us.zoom.proguard.IntMessageFormatter;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.BooleanMessageFormatter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMAxCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * Fields not declared here (optionData, viewModel, descText, selectPanel) come from the base
 * class. Every method reads optionData, and most return early unless it is a
 * ScheduleCheckBoxOption, so nothing happens until inflateView has created one.
 */
public class ZmScheduleCheckBoxOptionItemView extends ZmBaseScheduleOptionItemView {

    /**
     * Log tag for most log calls here; getTAG returns it to the base class.
     */
    private static final String TAG = "ZmScheduleCheckBoxOptionItemView";
    /**
     * Null when inflation stops early or the layout lacks the title view; setText then does
     * nothing.
     */
    @Nullable
    private ZMCommonTextView titleText;
    /**
     * The checkbox widget. toggleChecked, notifyOptionChanged and openGoogleCalendar read its
     * state rather than the model's, and fillMeetingInfo does too for the add-to-calendar and
     * CN-meeting preferences, so the two must stay in step through refreshViewUI.
     */
    @Nullable
    private ZMAxCheckedTextView checkBox;

    /**
     * Fires on the view model's allow flag. Only options marked advance-controlled store the flag,
     * then re-run init and refresh so the new state reaches the widgets.
     */
    Observer<Boolean> checkableObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean allow) {
            // The instanceof test is false for null, so this also guards an option that was never
            // created.
            if (optionData instanceof ScheduleCheckBoxOption && optionData.isAdvanceControlled()) {
                optionData.setAdvanceState(allow);
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Fires on the recurring flag, but the value is ignored. Only template-controlled options
     * react, by recomputing state that depends on other settings.
     */
    Observer<Boolean> refreshObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean isRecurring) {
            if (optionData instanceof ScheduleCheckBoxOption) {
                if (optionData.isTemplateControlled()) {
                    refreshDependentState();
                }
            }
        }
    };

    /**
     * Each new template setting from the view model is applied, but only to options flagged as
     * template-controlled.
     */
    Observer<MeetingInfoProtos.templateSetting> templateSettingObserver = new Observer<MeetingInfoProtos.templateSetting>() {

        @Override
        public void onChanged(@NonNull MeetingInfoProtos.templateSetting templateSetting) {
            if (optionData instanceof ScheduleCheckBoxOption && optionData.isTemplateControlled()) {
                applyTemplateSetting(templateSetting);
            }
        }
    };

    /**
     * Registered on the PMC LiveData in observeViewModel. The value is ignored and only options
     * flagged notify-on-change re-init and refresh.
     */
    Observer<Boolean> lockStateObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean isLocked) {
            if (optionData instanceof ScheduleCheckBoxOption && optionData.isNotifyOnChange()) {
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * The emitted value becomes the new watermark flag, and only options flagged as
     * watermark-related pass it on to onWaterMarkChanged.
     */
    Observer<Boolean> waterMarkObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean isChecked) {
            if (optionData instanceof ScheduleCheckBoxOption && optionData.isWaterMarkRelated()) {
                onWaterMarkChanged(isChecked);
            }
        }
    };

    /**
     * Only the autoAddExternalUser option reacts. It first copies the view model's PMC flag,
     * PMI-meeting state and scheduled meeting into the option data, so the re-run init and the
     * visibility set in refreshViewUI see current values. With no view model it re-inits from the
     * values already stored.
     */
    Observer<Boolean> externalUserObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean allow) {
            // Compares against the enum ordinal, so the integer from the layout attribute must
            // match the ScheduleOptionType declaration order.
            if (optionData != null && optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal()) {
                if (viewModel != null) {
                    optionData.setPmcEnabled(viewModel.isPmcEnabled());
                    // Option visibility follows isPmiMeeting, and refreshViewUI shows or hides the
                    // whole row from it.
                    optionData.setOptionVisible(viewModel.isPmiMeeting());
                    optionData.setScheduledMeeting(viewModel.getScheduledMeeting());
                }
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Every meeting-info emission is passed on, and openGoogleCalendar decides whether anything
     * happens, so the filtering lives there.
     */
    Observer<MeetingInfoProtos.MeetingInfoProto> meetingInfoObserver = new Observer<MeetingInfoProtos.MeetingInfoProto>() {

        @Override
        public void onChanged(@Nullable MeetingInfoProtos.MeetingInfoProto meetingInfo) {
            openGoogleCalendar(meetingInfo);
        }
    };

    /**
     * Only the addToGoogleCalendar option rebuilds its state when the add-to-calendar flag
     * changes.
     */
    Observer<Boolean> googleCalendarObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(@NonNull Boolean isEnabled) {
            if (optionData != null && optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()) {
                initViewData();
                refreshViewUI();
            }
        }
    };

    public ZmScheduleCheckBoxOptionItemView(Context context) {
        super(context);
    }

    /**
     * Sets up the auto-start-summary option. Controlled becomes the enabled flag only when the
     * setting is allowed and the option is not already controlled, otherwise false. Checked comes
     * from the user default when locked or for a new meeting, otherwise from the meeting's stored
     * value. Editable is the opposite of locked.
     */
    private void initAutoSummary() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        // The test reads the current controlled flag, so a second run that finds it true sets it
        // false. For example, allowed and enabled gives true on the first run and false on the
        // next.
        if (userSetting.isAutoStartSummaryAllowed(userId)
                && !optionData.isControlled()) {
            optionData.setControlled(optionData.isEnabled());
        } else {
            optionData.setControlled(false);
        }
        boolean isLocked = userSetting.isAutoStartSummaryLocked(userId);
        Logger.debug(getTAG(), BooleanMessageFormatter.format(",initSummary isLocked==", isLocked));
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        // A lock outranks the meeting's stored value: a locked user default wins even when an
        // existing meeting says otherwise.
        if (isLocked || currentMeetingItem == null) {
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isAutoStartSummaryOn(userId));
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.isEnableAutoMeetingSummary());
        }
        optionData.setOptionEditable(!isLocked);
    }

    /**
     * The watermark option starts from whether a watermark is available for this user or meeting.
     * setWaterMark then applies permission, lock and the checked value.
     */
    private void initWaterMark() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        setWaterMark(isOptionVisibleForUser(optionData.getUserId(), userSetting));
    }

    /**
     * Returns false for a missing or non-checkbox option, so fillMeetingInfo writes false, or true
     * for the inverted video fields, in that case.
     */
    private boolean isOptionChecked() {
        if (optionData instanceof ScheduleCheckBoxOption) {
            return ((ScheduleCheckBoxOption) optionData).isChecked();
        }

        return false;
    }

    /**
     * Handles a tap: flips the widget, copies the new state into the option, shows or hides the
     * warning text, then tells the view model the value for this option type.
     */
    private void toggleChecked() {
        if (checkBox != null && optionData != null) {
            // The widget is flipped first, and every later line reads the widget, so all of them
            // see the new value.
            checkBox.setChecked(!checkBox.isChecked());
            ((ScheduleCheckBoxOption) optionData).setChecked(checkBox.isChecked());
            if (descText != null) {
                // The warning follows the new state only for toggleable, editable options.
                // Checking shows it and unchecking hides it; other options keep their description
                // as it is.
                if (optionData.isToggleable() && optionData.isEditable()) {
                    optionData.setWarningShown(checkBox.isChecked());
                    descText.setVisibility(checkBox.isChecked()
                            ? View.VISIBLE : View.GONE);
                }
            }
            if (viewModel != null) {
                viewModel.setOptionValue(checkBox.isChecked(),
                        optionData.getOptionType());
            }
        }
    }

    /**
     * need to refresh the dependent option's state
     */
    private void refreshDependentState() {
        // Runs from refreshObserver for template-controlled options. It needs the checkbox, the
        // view model and checkbox data, or nothing changes.
        if (checkBox == null || viewModel == null || !(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        int optionType = optionData.getOptionType();
        // Focus mode is rebuilt fully unless the view model reports a special meeting, in which
        // case its current state is kept.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            if (viewModel.isSpecialMeeting()) {
                return;
            }
            initViewData();
            refreshViewUI();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            // Clears the template setting that applyTemplateSetting stores in the view tag for a
            // locked alt-host poll, so the re-init starts without it.
            setTag(null);
            initViewData();
            refreshViewUI();
            return;
        }

        // Host and attendee video reset to the user's default rather than the meeting's stored
        // value. These two checks have no return, but only one type can match.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            ((ScheduleCheckBoxOption) optionData).setChecked(MeetingOptionHelper.isHostVideoOn(optionData.getUserId()));
            refreshViewUI();
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            ((ScheduleCheckBoxOption) optionData).setChecked(MeetingOptionHelper.isAttendeeVideoOn(optionData.getUserId()));
            refreshViewUI();
        }
    }


    /**
     * Forwards the widget state to the view model only for options flagged to sync. onClick calls
     * it after toggleChecked, so it sends the value after the tap.
     */
    private void notifyOptionChanged() {
        if (optionData == null || !optionData.isSyncToViewModel()) {
            return;
        }

        if (viewModel == null || checkBox == null) {
            return;
        }
        viewModel.updateOptionFromMeeting(optionData.getOptionType(),
                checkBox.isChecked());
    }

    /**
     * The alt-host poll option depends on whether polls are enabled for the user, and
     * applyAltHostLaunchPoll turns that into controlled, editable and checked.
     */
    private void initAllowAltHostEditPoll() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        boolean canLaunchPoll = userSetting.isPollEnabled(userId);
        applyAltHostLaunchPoll(canLaunchPoll);
    }

    /**
     * Attendee video is checked from the meeting when editing and from the user default for a new
     * meeting. It is controlled unless this is a PMI option and the meeting helper always uses
     * PMI, and editable unless the user setting locks it.
     */
    private void initAttendeeVideo() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        String userId = optionData.getUserId();
        boolean isChecked;
        if (currentMeetingItem != null) {
            isChecked = MeetingOptionHelper.isAttendeeVideoOnForMeeting(currentMeetingItem, userId);
        } else {
            isChecked = MeetingOptionHelper.isAttendeeVideoOn(userId);
        }
        boolean controlled = true;
        MeetingHelper meetingHelper;
        // The helper is assigned inside the condition, so it is fetched only for PMI options, and
        // a null helper leaves the option controlled.
        if (optionData.isPmi()
                && (meetingHelper = MeetingHelperProvider.getMeetingHelper()) != null
                && meetingHelper.alwaysUsePMI()) {
            controlled = false;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        // This return happens after the checked value is computed but before anything is written,
        // so a missing setting leaves the option untouched.
        if (userSetting == null) {
            return;
        }
        boolean isLocked = userSetting.isAttendeeVideoLocked(userId);
        optionData.setOptionEditable(!isLocked);
        ((ScheduleCheckBoxOption) optionData).setChecked(isChecked);
        optionData.setControlled(controlled);
    }

    /**
     * Same as initWaterMark, but for the audio watermark, whose permission and lock checks live in
     * setAudioWaterMark.
     */
    private void initAudioWaterMark() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        setAudioWaterMark(isOptionVisibleForUser(optionData.getUserId(), userSetting));
    }

    /**
     * Auto-recording option. Checked is true when auto recording is on and either the meeting is
     * new or recording is locked, or when isRecordingEnabled finds recording on the existing
     * meeting. Controlled follows isShowAutoRecordOption and the enabled flag, and the lock
     * decides editability.
     */
    private void initAutoRecording() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();

        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        // Example: auto recording on, existing meeting, not locked gives false here, so the
        // meeting's own cloud or local recording flags decide the checked state.
        boolean checked = false;
        if (userSetting.isAutoRecordingEnabled(userId)) {
            if (currentMeetingItem != null && !userSetting.isLockAutomaticRecording(userId)) {
                checked = false;
            } else {
                checked = true;
            }
        }
        ((ScheduleCheckBoxOption) optionData).setChecked(checked
                || isRecordingEnabled(currentMeetingItem, optionData.isControlled()));

        // isShowAutoRecordOption also reads the old controlled flag, which is only replaced on the
        // next line.
        if (isShowAutoRecordOption(userId, userSetting, optionData.isControlled())
                &&
                optionData.isEnabled()) {
            optionData.setControlled(true);
        } else {
            optionData.setControlled(false);
        }
        // A shown, locked option is never editable, and it is hidden again when auto recording is
        // off or restricted. A hidden option is editable unless locked.
        if (optionData.isControlled()) {
            if (userSetting.isLockAutomaticRecording(userId)) {
                if (!userSetting.isAutoRecordingEnabled(userId) || userSetting.isAutoRecordingRestricted(userId)) {
                    optionData.setControlled(false);
                }
                optionData.setOptionEditable(false);
            }
        } else {
            boolean locked = userSetting.isLockAutomaticRecording(userId);
            optionData.setOptionEditable(!locked);
        }
    }

    /**
     * Auto-add-external-user option. When not allowed at all, it is hidden, unchecked and its
     * warning cleared. A missing user setting or a user without the permission returns with the
     * option's flags as they were.
     */
    private void initAutoAddExternalUser() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        ScheduleCheckBoxOption checkBoxData = (ScheduleCheckBoxOption) optionData;
        if (!optionData.isAutoAddAllowed()) {
            optionData.setControlled(false);
            checkBoxData.setChecked(false);
            optionData.setWarningShown(false);
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        String userId = optionData.getUserId();
        if (!userSetting.isAutoAddExternalUserAllowed(userId)) {
            return;
        }
        optionData.setControlled(true);
        TraceLogger.trace("initCMCAutoAddExternalUserData");

        boolean isAutoAddExternalUserChecked;
        // Locked uses the user default. Unlocked uses the meeting's stored value when editing and
        // the user default otherwise. Either way the option is editable only when unlocked, and
        // the warning is turned on.
        boolean isLock = userSetting.isAutoAddExternalUserLocked(userId);
        if (isLock) {
            isAutoAddExternalUserChecked = userSetting.isAutoAddExternalUserOn(userId);
        } else {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                isAutoAddExternalUserChecked = currentMeetingItem.isEnableCMCAutoAddExternalUsers();
            } else {
                isAutoAddExternalUserChecked = userSetting.isAutoAddExternalUserOn(userId);
            }
        }
        Logger.debug(getTAG(), BooleanMessageFormatter.format(",isAutoAddExternalUserChecked==", isAutoAddExternalUserChecked));
        checkBoxData.setChecked(isAutoAddExternalUserChecked);
        checkBoxData.setOptionEditable(!isLock);
        optionData.setWarningShown(true);
    }

    /**
     * Use-CMC option. It is controlled only when PMC is supported, the option is not PMI, not
     * already controlled and not controlled by user type. A new meeting then defaults to checked,
     * an existing one uses its stored value, and every other case is hidden and unchecked. The
     * result is always passed to the view model's PMC flag.
     */
    private void initUseCMC() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        boolean pmcSupported = userSetting.isPmcSupported(userId);
        Logger.debug(getTAG(), "initPMC: " + pmcSupported + ", userId = " + userId);
        // Like the other toggled inits, this reads the current controlled flag, so a second run
        // after a true result takes the else branch and clears the option.
        if (pmcSupported && !optionData.isPmi() && !optionData.isControlled() && !optionData.isControlByUserType()) {
            optionData.setControlled(true);
            ScheduledMeetingItem scheduledMeetingItem = optionData.getMeetingItem();
            if (scheduledMeetingItem != null) {
                ((ScheduleCheckBoxOption) optionData).setChecked(scheduledMeetingItem.isEnablePMC());
            } else {
                ((ScheduleCheckBoxOption) optionData).setChecked(true);
            }
        } else {
            optionData.setControlled(false);
            ((ScheduleCheckBoxOption) optionData).setChecked(false);
        }
        if (viewModel != null) {
            viewModel.setPmcEnabled(((ScheduleCheckBoxOption) optionData).isChecked());
        }
    }

    /**
     * CN-meeting option. It is only controlled under the conference policy and when enabled.
     * Checked comes from the meeting or from the saved preference, which defaults to false and is
     * written by fillMeetingInfo. Off policy, the checked state is left as it was.
     */
    private void initEnableCNMeeting() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        boolean underPolicy = ZmPTApp.getInstance().getConfApp().isCNMeetingON();

        if (underPolicy) {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.isCnMeetingOn());
            } else {
                ((ScheduleCheckBoxOption) optionData).setChecked(PreferenceUtil
                        .readBooleanValue("schedule_opt.cn_meeting", false));
            }
        }
        optionData.setControlled(underPolicy && optionData.isEnabled());
    }

    /**
     * Add-to-calendar option. It starts from the saved preference, defaulting to true, and is
     * always controlled. The final checked value is passed to the view model.
     */
    private void initAddToCalendar() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        ScheduleCheckBoxOption checkBoxData = (ScheduleCheckBoxOption) optionData;
        boolean isChecked = PreferenceUtil.readBooleanValue("schedule_opt.add_to_caclendar", true);
        checkBoxData.setChecked(isChecked);
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(32);

        // When the policy query succeeds, its value overrides the preference, and a mandatory
        // policy makes the option read-only. Otherwise the preference value and the existing
        // editable flag stay.
        if (queryResult.isSuccess()) {
            Logger.error(TAG, " initCalendarData queryBooleanPolicy failed");
            boolean editable = !queryResult.isMandatory();
            checkBoxData.setChecked(queryResult.getResult());
            checkBoxData.setOptionEditable(editable);
        }

        checkBoxData.setControlled(true);
        if (viewModel != null) {
            viewModel.setAddToCalendar(checkBoxData.isChecked());
        }

    }

    /**
     * Focus-mode option. The user's setting first decides controlled and allow-host-enable, and a
     * template setting, when one is found, overrides both. Checked is true only for an existing
     * meeting that has focus mode on, so a new meeting starts unchecked.
     */
    private void initFocusMode() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        boolean allowLocalEnableFocuMode = userSetting.isFocusModeAllowed(userId);
        optionData.setControlled(allowLocalEnableFocuMode && optionData.isEnabled());
        optionData.setAllowHostEnable(allowLocalEnableFocuMode);
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        boolean isEnableFocuMode = currentMeetingItem != null
                && currentMeetingItem.ismIsEnableFoucsMode();
        ((ScheduleCheckBoxOption) optionData).setChecked(isEnableFocuMode);
        // getTemplateSetting returns null for new meetings and template-less ones, so the
        // user-setting values above stand in those cases.
        MeetingInfoProtos.templateSetting template = getTemplateSetting(userSetting, currentMeetingItem, optionData.isPmi(), userId);
        if (template != null) {
            boolean allowHostEnableFocuMode = template.getIsAllowHostEnableFocusMode();
            optionData.setControlled(allowHostEnableFocuMode
                    && optionData.isEnabled());
            optionData.setAllowHostEnable(allowHostEnableFocuMode);
        }
    }

    /**
     * Add-to-Google-calendar option. Options controlled by user type become controlled only when
     * the profile can access the calendar. A missing profile or no access leaves the controlled
     * flag unchanged, and all other options are hidden.
     */
    private void initAddToGoogleCalendar() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        if (optionData.isControlByUserType()) {
            PTUserProfile user = UserProfileProvider.getUserProfile();
            if (user == null) {
                return;
            }
            if (user.canAccessGoogleCalendar()) {
                optionData.setControlled(true);
            }
        } else {
            optionData.setControlled(false);
        }

    }

    /**
     * Host video mirrors initAttendeeVideo: meeting or user default for checked, not controlled
     * for always-PMI, editable unless locked, and a missing user setting changes nothing.
     */
    private void initHostVideo() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        String userId = optionData.getUserId();
        boolean isChecked;
        if (currentMeetingItem != null) {
            isChecked = MeetingOptionHelper.isHostVideoOnForMeeting(currentMeetingItem, userId);
        } else {
            isChecked = MeetingOptionHelper.isHostVideoOn(userId);
        }
        boolean controlled = true;
        MeetingHelper meetingHelper;
        if (optionData.isPmi()
                && (meetingHelper = MeetingHelperProvider.getMeetingHelper()) != null
                && meetingHelper.alwaysUsePMI()) {
            controlled = false;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean isLocked = userSetting.isHostVideoLocked(userId);
        optionData.setOptionEditable(!isLocked);
        ((ScheduleCheckBoxOption) optionData).setChecked(isChecked);
        optionData.setControlled(controlled);
    }

    /**
     * Internal-meeting option with three outcomes. Disabled makes it hidden, read-only and
     * unchecked. Allowed makes it controlled with the meeting's value, or unchecked for a new
     * meeting, and read-only for a new recurring meeting. Neither hides it and keeps its checked
     * state.
     */
    private void initInternal() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        ScheduleCheckBoxOption checkBoxData = (ScheduleCheckBoxOption) optionData;

        if (userSetting.isInternalMeetingDisabled(optionData.getUserId())) {
            optionData.setControlled(false);

            optionData.setOptionEditable(false);
            checkBoxData.setChecked(false);
        } else if (userSetting.isInternalMeetingAllowed(optionData.getUserId())) {
            optionData.setControlled(true);

            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                checkBoxData.setChecked(currentMeetingItem.isEnableInternalMeeting());
                if (currentMeetingItem.isNewRecurring()) {
                    checkBoxData.setOptionEditable(false);
                }
            } else {
                checkBoxData.setChecked(false);
            }
        } else {
            optionData.setControlled(false);
        }

        // The description is set on every path that reaches here, but only when a context is
        // available.
        Context context = getContext();
        if (context == null) {
            return;
        }
        optionData.setDescription(context.getString(R.string.zm_description_schedule_internal_526944));

    }

    /**
     * An empty or null title hides the title view. A non-empty one sets the text but does not make
     * a hidden view visible again.
     */
    private void setText(@Nullable CharSequence title) {
        if (titleText == null) {
            return;
        }

        if (title == null || title.length() == 0) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
    }

    /**
     * Language-interpretation option. It is controlled only when enabled, not PMI and allowed. An
     * existing meeting's stored value is used even when the feature is not allowed, while a new
     * meeting takes the user default only when allowed and otherwise keeps its checked state.
     */
    private void initLanguageInterpretation() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        boolean isLanguageInterpretationAllow = userSetting.isLanguageInterpretationAllowed(userId);

        if (optionData.isEnabled() && !optionData.isPmi()) {
            optionData.setControlled(isLanguageInterpretationAllow);
        } else {
            optionData.setControlled(false);
        }
        if (currentMeetingItem != null) {
            Logger.debug("updateLanguageInterpretation",
                    MessageBuilder.create(" ,currentMeetingItem.isEnableLanguageInterpretation()")
                            .append(currentMeetingItem.isEnableLanguageInterpretation()).toString());
            ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.isEnableLanguageInterpretation());
        } else if (isLanguageInterpretationAllow) {
            Logger.debug("updateLanguageInterpretation",
                    MessageBuilder.create(" ").append(userSetting.isLanguageInterpretationOn(userId)).toString());
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isLanguageInterpretationOn(userId));
        }
    }

    /**
     * PMI join-before-host option. It is controlled only for PMI options that are not already
     * controlled and where join-before-host is not disabled, then follows the enabled flag.
     * Editable unless locked; checked from the meeting or the user default.
     */
    private void initPmiEnableJBH() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();

        if (optionData.isPmi() && !optionData.isControlled()
                && !MeetingOptionHelper.isJoinBeforeHostDisabled(userId)) {
            optionData.setControlled(optionData.isEnabled());
        } else {
            optionData.setControlled(false);
        }
        boolean isLocked = userSetting.isJoinBeforeHostLocked(userId);
        optionData.setOptionEditable(!isLocked);

        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            ((ScheduleCheckBoxOption) optionData).setChecked(MeetingOptionHelper.isJoinBeforeHostEnabledForMeeting(currentMeetingItem, userId));
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(MeetingOptionHelper.isJoinBeforeHostEnabled(userId));
        }
    }

    /**
     * Public-calendar option. Checked is the user default when locked or for a new meeting,
     * otherwise the meeting's value. Controlled needs permission and the enabled flag, and
     * editability is the opposite of the lock.
     */
    private void initPublicCalendar() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        boolean isLocked = userSetting.isPublicCalendarLocked(userId);
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        boolean isChecked;
        if (isLocked || currentMeetingItem == null) {
            isChecked = userSetting.isPublicCalendarOn(userId);
        } else {
            isChecked = currentMeetingItem.ismIsEnableMeetingToPublic();
        }
        ((ScheduleCheckBoxOption) optionData).setChecked(isChecked);

        boolean showItem = userSetting.isPublicCalendarAllowed(userId);
        optionData.setControlled(showItem && optionData.isEnabled());
        optionData.setOptionEditable(!isLocked);
    }

    /**
     * Q&A option. An option that is already controlled, or a user without permission, is hidden;
     * otherwise controlled follows the enabled flag. Checked starts as the user default.
     */
    private void initEnableQA() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        if (optionData.isControlled() || !userSetting.isMeetingQAAllowed(userId)) {
            optionData.setControlled(false);
        } else {
            optionData.setControlled(optionData.isEnabled());
        }
        boolean enableMeetingQA = userSetting.isMeetingQAOn(userId);
        boolean isLocked = userSetting.isMeetingQALocked(userId);
        Logger.debug(getTAG(), "isLockMeetingQA=%b, isEnableMeetingQA=%b, mUserId=%s", isLocked, enableMeetingQA, userId);

        optionData.setOptionEditable(!isLocked);
        // Only when unlocked can an existing meeting's stored value replace the user default. A
        // locked setting always shows the user's value.
        if (!isLocked) {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            enableMeetingQA = currentMeetingItem == null ? enableMeetingQA
                    : currentMeetingItem.isEnableMeetingQA();
        }
        ((ScheduleCheckBoxOption) optionData).setChecked(enableMeetingQA);
    }

    /**
     * Auto-start-query option, with the same structure as initAutoSummary: the allowed and
     * not-already-controlled test for controlled, and the lock-or-new-meeting rule for picking the
     * user default over the meeting's value.
     */
    private void initAutoStartQuery() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();
        if (userSetting.isAutoStartQueryAllowed(userId)
                && !optionData.isControlled()) {
            optionData.setControlled(optionData.isEnabled());
        } else {
            optionData.setControlled(false);
        }
        boolean isLocked = userSetting.isAutoStartQueryLocked(userId);
        Logger.debug(getTAG(), BooleanMessageFormatter.format(",initQuery isLocked==", isLocked));
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        if (isLocked || currentMeetingItem == null) {
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isAutoStartQueryOn(userId));
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.isEnableAutoMeetingQuery());
        }
        optionData.setOptionEditable(!isLocked);
    }

    /**
     * Request-unmute option. Checked comes from the meeting's unmute-all flag or the user default.
     * Controlled needs both the enabled flag and permission, and editability is never changed
     * here.
     */
    private void initRequestUnmute() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        String userId = optionData.getUserId();

        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.ismIsEnableUnmuteAll());
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isUnmuteAllOn(userId));
        }
        optionData.setControlled(optionData.isEnabled() && userSetting.isRequestUnmuteAllowed(userId));
    }

    /**
     * Sign-language interpretation follows the same rules as initLanguageInterpretation, using the
     * sign-language settings.
     */
    private void initSlLanguageInterpretation() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();

        boolean isSlLanguageInterpretationAllow = userSetting.isSignLanguageInterpretationAllowed(userId);

        if (optionData.isEnabled() && !optionData.isPmi()) {
            optionData.setControlled(isSlLanguageInterpretationAllow);
        } else {
            optionData.setControlled(false);
        }

        if (currentMeetingItem != null) {
            Logger.debug("initSlLanguageInterpretationViewData",
                    MessageBuilder.create(" ,currentMeetingItem.ismIsEnableSignLangInterpretation()")
                            .append(currentMeetingItem.ismIsEnableSignLangInterpretation()).toString());
            ((ScheduleCheckBoxOption) optionData).setChecked(currentMeetingItem.ismIsEnableSignLangInterpretation());
        } else if (isSlLanguageInterpretationAllow) {
            Logger.debug("initSlLanguageInterpretationViewData",
                    MessageBuilder.create(" ").append(userSetting.isSignLanguageInterpretationOn(userId)).toString());
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isSignLanguageInterpretationOn(userId));
        }
    }

    /**
     * Picks one init method by option type and stops. Types not listed, such as -1 when the layout
     * attribute is missing, leave the option data unchanged.
     */
    @Override
    protected void initViewData() {
        Logger.debug(getTAG(), " initViewData begin");
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        // Each comparison uses ordinal(), so reordering ScheduleOptionType changes which option a
        // layout's integer attribute selects.
        int optionType = optionData.getOptionType();
        Logger.debug(getTAG(), IntMessageFormatter.format(" initViewData optionType==", optionType));
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.internal.ordinal()) {
            initInternal();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal()) {
            initAutoAddExternalUser();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            initHostVideo();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            initAttendeeVideo();
            return;
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            initEnableQA();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            initEnableCNMeeting();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            initAutoSummary();
            return;
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            initAutoStartQuery();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            initFocusMode();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            initAllowAltHostEditPoll();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.addToCalendar.ordinal()) {
            initAddToCalendar();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()) {
            initAddToGoogleCalendar();
            return;
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.useCMC.ordinal()) {
            initUseCMC();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            initRequestUnmute();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            initAudioWaterMark();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            initWaterMark();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()) {
            initPmiEnableJBH();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            initAutoRecording();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            initLanguageInterpretation();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            initSlLanguageInterpretation();
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            initPublicCalendar();
        }
    }

    /**
     * Decides whether the alt-host poll option may show. It needs an option that is not already
     * controlled, is enabled, has polls allowed, a user setting and a login app. Then the alt-host
     * setting must be allowed, not locked to off, and the user signed in.
     */
    protected boolean isSignInAvailable(boolean isAllow) {

        if (optionData == null) {
            return false;
        }
        if (optionData.isControlled() || !optionData.isEnabled() || !isAllow) {
            return false;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return false;
        }
        // The sign service may be missing from the locator, and a null login app then means false.
        IZmSignService zmSignService = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
        LoginApp loginApp = null;
        if (zmSignService != null) {
            loginApp = zmSignService.getLoginApp();
        }
        if (loginApp == null) {
            return false;
        }

        String userId = optionData.getUserId();
        // Example: setting off and locked gives false, while setting off and unlocked passes this
        // part as long as the other checks hold.
        boolean isEnabled = userSetting.isAltHostLaunchPollOn(userId);
        // hidden when the setting is locked to off
        if ((!isEnabled && userSetting.isAltHostLaunchPollLocked(userId))
                || !userSetting.isAltHostLaunchPollAllowed(userId) || !loginApp.isSignedIn()) {
            return false;
        }
        return true;
    }

    /**
     * Sets final visibility and the controlled flag. A disabled option is always hidden. Otherwise
     * visibility defaults to true and some types replace it with a permission or state test, and
     * the result overwrites the controlled flag set during init.
     */
    @Override
    protected void updateVisibility() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        if (!optionData.isEnabled()) {
            optionData.setControlled(false);
            setVisibility(GONE);
            return;
        }

        int optionType = optionData.getOptionType();
        Logger.debug(TAG, IntMessageFormatter.format(",showOrHideViewByAdvanceState optionType==", optionType));

        // Reads the setting from ZmPTApp rather than UserSettingHelper. When it is null, the
        // method returns with visibility and controlled as they were.
        PTUserSetting userSetting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        if (userSetting == null) {
            return;
        }

        boolean visibility = true;
        // The controlled flag is captured before it is overwritten, so tests such as the Q&A and
        // auto-summary ones use the value the init methods left.
        boolean isControlled = optionData.isControlled();
        String userId = optionData.getUserId();
        boolean isPmi = optionData.isPmi();
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            visibility = !isControlled && userSetting.isMeetingQAAllowed(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            visibility = ZmPTApp.getInstance().getConfApp().isCNMeetingON();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            visibility = !isControlled && userSetting.isAutoStartSummaryAllowed(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            visibility = !isControlled && userSetting.isAutoStartQueryAllowed(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            visibility = optionData.isFocusModeEnabled();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            visibility = isSignInAvailable(userSetting.isPollEnabled(userId));

        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            visibility = userSetting.isRequestUnmuteAllowed(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            visibility = optionData.isWaterMarkEnabled() && userSetting.isAudioWatermarkAllowed(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            visibility = (optionData.isWaterMarkEnabled() && userSetting.isWatermarkAllowed(userId));
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()) {
            visibility = isPmi
                    && !isControlled
                    && !MeetingOptionHelper.isJoinBeforeHostDisabled(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            visibility = isShowAutoRecordOption(userId, userSetting, optionData.isControlled());
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            visibility = (!isPmi && userSetting.isLanguageInterpretationAllowed(userId));
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            visibility = (!isPmi && userSetting.isSignLanguageInterpretationAllowed(userId));
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            visibility = userSetting.isPublicCalendarAllowed(userId);
        }
        // Controlled and visible are kept equal from here on, so later inits that test the
        // controlled flag see this result.
        optionData.setControlled(visibility);
        setVisibility(visibility ? VISIBLE : GONE);
        // The checked state and option type go to the view model's auto-recording setter for every
        // option type, not only autoRecording.
        if (viewModel != null) {
            viewModel.setAutoRecordingOption(((ScheduleCheckBoxOption) optionData).isChecked(), ((ScheduleCheckBoxOption) optionData).getOptionType());
        }
    }

    /**
     * Binds all observers to the activity's lifecycle, so updates stop when it is destroyed.
     * Without an activity or view model nothing is observed, and every observer filters by option
     * type itself because all option rows listen to the same streams.
     */
    @Override
    protected void observeViewModel() {
        ZMActivity activity = ActivityUtil.getActivity(this);
        if (activity == null || viewModel == null) {
            return;
        }
        viewModel.getAddToCalendarLiveData().observe(activity, googleCalendarObserver);
        viewModel.getMeetingInfoLiveData().observe(activity, meetingInfoObserver);
        viewModel.getOptionChangedLiveData().observe(activity, externalUserObserver);
        viewModel.getWaterMarkLiveData().observe(activity, waterMarkObserver);
        viewModel.getPmcLiveData().observe(activity, lockStateObserver);
        viewModel.getRecurringLiveData().observe(activity, refreshObserver);
        viewModel.getTemplateSettingLiveData().observe(activity, templateSettingObserver);
        viewModel.getAllowBoolLiveData().observe(activity, checkableObserver);
    }

    /**
     * Copies model state onto the widgets: row and description visibility, description text,
     * enabled state and the checked mark.
     */
    @Override
    protected void refreshViewUI() {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }

        setVisibility(optionData.isOptionVisible() ? VISIBLE : GONE);
        if (descText != null) {
            descText.setVisibility(optionData.isDescriptionVisible() ? VISIBLE : GONE);
            descText.setText(optionData.getDescription());
        }
        setEnabled(optionData.isOptionEnabled());
        if (checkBox != null) {
            checkBox.setEnabled(optionData.isOptionEnabled());
            checkBox.setChecked(((ScheduleCheckBoxOption) optionData).isChecked());
        }
        // A disabled option has its click listener removed, so onClick cannot toggle it. An
        // enabled one gets the listener back, the same one set in inflateView.
        if (selectPanel != null) {
            if (optionData.isOptionEnabled()) {
                selectPanel.setOnClickListener(this);
            } else {
                selectPanel.setOnClickListener(null);
            }
        }
    }

    /**
     * Only taps on the top panel toggle the option. toggleChecked must run before
     * notifyOptionChanged, since the latter reads the widget's new state.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.topOptionPanel) {
            toggleChecked();
            notifyOptionChanged();
        }

    }

    /**
     * Opens the meeting's Google Calendar link only for the add-to-Google-calendar option when it
     * is visible, checked and the link is non-empty, then records the add-to-calendar event.
     */
    private void openGoogleCalendar(@Nullable MeetingInfoProtos.MeetingInfoProto meetingInfo) {
        if (meetingInfo == null) {
            return;
        }
        if (optionData == null || optionData.getOptionType() != ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()) {
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (checkBox == null || !checkBox.isChecked()) {
            return;
        }
        if (!StringUtils.isEmpty(meetingInfo.getGoogleCalendarUrl())) {
            DisplayUtils.openUrl(getContext(), meetingInfo.getGoogleCalendarUrl());
            MeetingTrackingHelper.trackAddToCalendar(meetingInfo, "web google calendar");
        }
    }

    /**
     * Sets up the alt-host poll option from whether polls can be launched. Locked means read-only
     * with the user default. Unlocked uses the meeting's value, and editability then depends on
     * whether the meeting has alternative hosts.
     */
    protected void applyAltHostLaunchPoll(boolean canLaunchPoll) {
        if (!(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        String userId = optionData.getUserId();
        optionData.setControlled(isSignInAvailable(canLaunchPoll));
        boolean isLocked = userSetting.isAltHostLaunchPollLocked(userId);
        optionData.setOptionEditable(!isLocked);
        ScheduleCheckBoxOption checkBoxData = (ScheduleCheckBoxOption) optionData;
        if (isLocked) {
            checkBoxData.setChecked(userSetting.isAltHostLaunchPollOn(userId));
            return;
        }
        // Stays null for a new meeting or missing meeting info, so such options end up read-only.
        List<?> altHostList = null;
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingOptionHelper.getMeetingInfo(optionData.isPmi(),
                    currentMeetingItem.getMeetingNo(), userId);
            if (meetingInfo != null) {
                // The host list is copied only to test its size.
                altHostList = new ArrayList<>(meetingInfo.getAlterHostList());
            }
            checkBoxData.setChecked(currentMeetingItem.ismIsEnableAltHostLaunchPoll());
        } else {
            checkBoxData.setChecked(userSetting.isAltHostLaunchPollOn(userId));
        }
        // Example: an unlocked new meeting has a null list, so editable becomes false and replaces
        // the true set from the lock check above.
        boolean hasNoAltHosts = altHostList == null
                || altHostList.size() == 0;
        optionData.setOptionEditable(!hasNoAltHosts);
    }

    /**
     * Writes the checked state into the builder for the fields this option type owns. The two
     * preference writes also save the state for the next new meeting. A null builder or option
     * writes nothing.
     */
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        if (builder == null || optionData == null) {
            return;
        }
        int optionType = optionData.getOptionType();
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.internal.ordinal()) {
            builder.setIsEnableInternalMeeting(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            // The video fields are stored as "off", so the checked state is inverted: checked host
            // video writes false.
            builder.setHostVideoOff(!isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            builder.setAttendeeVideoOff(!isOptionChecked());
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            builder.setIsEnableMeetingQA(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            builder.setIsCnMeeting(isOptionChecked());
            // The saved preference is what initEnableCNMeeting reads for the next new meeting.
            PreferenceUtil.saveBooleanValue("schedule_opt.cn_meeting", isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            builder.setIsEnableAutoMeetingSummary(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            builder.setIsEnableAutoMeetingQuery(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            builder.setIsEnableFocuMode(isOptionChecked());
        }

        // The add-to-calendar preference reads the widget, and a missing checkbox ends the method
        // before any later type is checked.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.addToCalendar.ordinal()) {
            if (checkBox == null) {
                return;
            }
            PreferenceUtil.saveBooleanValue("schedule_opt.add_to_caclendar", checkBox.isChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            if (checkBox == null) {
                return;
            }
            PreferenceUtil.saveBooleanValue("schedule_opt.cn_meeting", checkBox.isChecked());
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.useCMC.ordinal()) {
            // One checkbox drives three builder fields, so persistent chat, participant messaging
            // and persistent meeting are set together.
            builder.setIsEnablePersistentMeetingChat(isOptionChecked());
            builder.setCanMessageParticipants(isOptionChecked());
            builder.setIsPersistentMeeting(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal()) {
            builder.setIsEnableCMCAutoAddExternalUsers(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            builder.setIsEnableUnmuteAll(isOptionChecked());
        }

        // Join-before-host is written only for PMI options where it is not disabled; otherwise the
        // builder keeps its field as it was.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()
                && optionData.isPmi()
                && !MeetingOptionHelper.isJoinBeforeHostDisabled(optionData.getUserId())) {
            builder.setCanJoinBeforeHost(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            builder.setIsEnableAudioWatermark(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            builder.setIsEnableWatermark(isOptionChecked());
        }

        // Meeting-level-first is always set. Unchecked clears both the local and cloud
        // auto-recording fields, while checked leaves them as the builder already has them.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            builder.setIsEnableAutoRecordingMtgLevelFirst(true);
            if (!isOptionChecked()) {
                builder.setIsEnableAutoRecordingLocal(false);
                builder.setIsEnableAutoRecordingCloud(false);
            }
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            builder.setIsEnableFocuMode(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            builder.setIsEnableAltHostLaunchPoll(isOptionChecked());
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            builder.setIsEnableLanguageInterpretation(isOptionChecked());
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            builder.setIsEnableSignLangInterpretation(isOptionChecked());
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            builder.setIsEnableMeetingToPublic(isOptionChecked());
        }

    }

    /**
     * Applies a watermark value. It stores the flag as selected, controls the option when enabled
     * and allowed, and sets editability from the lock. Checked is false when not shown, otherwise
     * the user default for a new or locked meeting and the meeting's value when editing.
     */
    private void setWaterMark(boolean watermark) {
        if (optionData == null) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        String userId = optionData.getUserId();
        optionData.setSelected(watermark);
        boolean showWatermark = watermark && userSetting.isWatermarkAllowed(userId);
        optionData.setControlled(optionData.isEnabled() && showWatermark);
        boolean isLock = userSetting.isWatermarkLocked(userId);
        optionData.setOptionEditable(!isLock);

        if (!showWatermark) {
            ((ScheduleCheckBoxOption) optionData).setChecked(false);
            return;
        }
        ScheduledMeetingItem item = optionData.getMeetingItem();
        if (item == null || isLock) {
            ((ScheduleCheckBoxOption) optionData).setChecked(userSetting.isWatermarkOn(userId));
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(item.ismIsEnableWaterMark());
        }
    }

    /**
     * Sends the new value to the matching watermark setter for this option type, then refreshes.
     * Any other type only refreshes.
     */
    private void onWaterMarkChanged(boolean isChecked) {
        if (optionData == null) {
            return;
        }
        if (optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            setAudioWaterMark(isChecked);
        } else if (optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            setWaterMark(isChecked);
        }
        refreshViewUI();
    }

    /**
     * Builds the row from the layout and reads the option's configuration from XML attributes.
     * When the context, inflater, view or attributes are missing, it stops before creating option
     * data, and the option then stays inert.
     */
    @Override
    protected void inflateView(@Nullable Context context, @Nullable AttributeSet attrs) {
        Logger.debug(getTAG(), ",nitOptionView");
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.schedule_option_item, this, true);
        if (view == null) {
            return;
        }
        titleText = view.findViewById(R.id.txtItemName);
        checkBox = view.findViewById(R.id.chkItem);
        descText = view.findViewById(R.id.warningPanel);
        selectPanel = view.findViewById(R.id.topOptionPanel);
        if (selectPanel != null) {
            selectPanel.setOnClickListener(this);
        }

        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZmScheduleOptionItemView);

        CharSequence optionName = a.getString(R.styleable.ZmScheduleOptionItemView_zm_optionName);
        setText(optionName);
        Logger.debug(getTAG(), ", initOptionView");
        // A fresh option object replaces any earlier one, so the flags set by the init methods
        // start from the option's own defaults.
        optionData = new ScheduleCheckBoxOption();
        int optionType = a.getInt(R.styleable.ZmScheduleOptionItemView_zm_optionType, -1);
        Logger.debug(TAG, IntMessageFormatter.format(", initOptionView optionType==", optionType));
        optionData.setOptionType(optionType);
        if (descText != null) {
            String descriptionMsg = a.getString(R.styleable.ZmScheduleOptionItemView_zm_DescriptionMsg);
            descText.setText(StringUtils.safeString(descriptionMsg));
            boolean hasDesPanel = a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_hasDescriptionPanel, false);
            boolean isDesControlByChk = a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isDesControlByChk, true);
            optionData.setHasDescriptionPanel(hasDesPanel);
            optionData.setDescription(StringUtils.safeString(descriptionMsg));
            optionData.setDesControlByChk(isDesControlByChk);
            if (hasDesPanel) {
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }
        }

        // offset the ids by option type so each option item gets its own id
        setId(getId() + (optionType + 1) * 10);
        // Example: option type 3 adds 40 to both ids and a missing type (-1) adds 0, so rows with
        // different types avoid id clashes when view state is saved.
        if (checkBox != null) {
            checkBox.setId(checkBox.getId() + (optionType + 1) * 10);
        }

        setSaveFromParentEnabled(true);
        optionData.setNeedCheckPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_needCheckPMI, false));
        optionData.setControlByAdvance(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAdvance, false));
        optionData.setControlByE2e(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByE2e, false));
        optionData.setResetByTemplate(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isResetByTemplate, false));
        optionData.setCanEditOccurrence(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isCanEditOccurrence, false));
        optionData.setControlByUserType(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByUserType, false));
        optionData.setControlByPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByPMI, false));
        optionData.setControlByAltHost(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAltHost, false));

        // The view model comes from an activity-scoped provider, so every option row in the
        // activity shares one instance.
        ZMActivity activity = ActivityUtil.getActivity(this);
        if (activity != null) {
            viewModel = new ViewModelProvider(activity).get(ZmScheduleViewModel.class);
        }
        // The TypedArray must be recycled after its last read, which is why this comes after all
        // attribute reads.
        a.recycle();

    }

    public ZmScheduleCheckBoxOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies a meeting template to the options it affects. Locked user settings block the
     * template for host and attendee video and auto recording, and the template takes the alt-host
     * poll path only when that setting is unlocked.
     */
    private void applyTemplateSetting(@NonNull MeetingInfoProtos.templateSetting setting) {
        if (checkBox == null || viewModel == null
                || !(optionData instanceof ScheduleCheckBoxOption)) {
            return;
        }
        int optionType = optionData.getOptionType();
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            if (!userSetting.isAltHostLaunchPollLocked(optionData.getUserId())) {
                applyAltHostLaunchPoll(setting.getIsEnablePoll());
            } else {
                // The template setting is stored in the view tag, and refreshDependentState clears
                // it before it re-inits.
                setTag(setting);
                initViewData();
            }
            refreshViewUI();
            return;
        }
        String userId = optionData.getUserId();

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()
                && !userSetting.isHostVideoLocked(userId)) {
            ((ScheduleCheckBoxOption) optionData).setChecked(setting.getAlwaysTurnOnHostVideoByDefault());
            refreshViewUI();
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()
                && !userSetting.isAttendeeVideoLocked(userId)) {
            ((ScheduleCheckBoxOption) optionData).setChecked(setting.getAlwaysTurnOnAttendeeVideoByDefault());
            refreshViewUI();
        }

        // Auto recording follows the template only when recording is unlocked and at least one
        // recording kind is enabled. Example: template local true, cloud false, with local
        // recording enabled gives checked true; template cloud true without cloud recording
        // enabled changes nothing.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            if (userSetting.isLockAutomaticRecording(userId)) {
                return;
            }
            if (!userSetting.isEnableCloudRecording(userId)
                    && !userSetting.isEnableLocalRecording(userId)) {
                return;
            }
            boolean enableLocalRecording = setting.getIsDefaultEnableRecording();
            boolean enableCloudRecording = setting.getIsDefaultEnableCloudRecording();
            // When the template asks for both kinds and the option is already controlled, the
            // current checked state is kept.
            if (enableLocalRecording && enableCloudRecording && optionData.isControlled()) {
                return;
            }
            if (enableCloudRecording && !userSetting.isEnableCloudRecording(userId)) {
                return;
            }
            if (!enableCloudRecording && !userSetting.isEnableLocalRecording(userId)) {
                return;
            }
            ((ScheduleCheckBoxOption) optionData).setChecked(enableLocalRecording);
            refreshViewUI();
        }

        // A template always unchecks focus mode and recomputes whether the host may enable it.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            boolean allowHostEnableFocuMode = setting.getIsAllowHostEnableFocusMode();
            optionData.setControlled(allowHostEnableFocuMode
                    && optionData.isEnabled());
            optionData.setAllowHostEnable(allowHostEnableFocuMode);
            ((ScheduleCheckBoxOption) optionData).setChecked(false);
            refreshViewUI();

        }

    }

    /**
     * Audio version of setWaterMark. It sets editability from the lock before the visibility test,
     * and for a new or locked meeting takes the value from MeetingOptionHelper rather than a
     * user-setting flag.
     */
    private void setAudioWaterMark(boolean watermark) {
        if (optionData == null) {
            return;
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return;
        }
        optionData.setSelected(watermark);
        String userId = optionData.getUserId();
        boolean isLock = userSetting.isAudioWatermarkLocked(userId);
        optionData.setOptionEditable(!isLock);
        boolean showAudioWatermark = watermark && userSetting.isAudioWatermarkAllowed(userId);
        optionData.setControlled(optionData.isEnabled() && showAudioWatermark);

        if (!showAudioWatermark) {
            ((ScheduleCheckBoxOption) optionData).setChecked(false);
            return;
        }
        ScheduledMeetingItem item = optionData.getMeetingItem();
        if (item == null || isLock) {
            ((ScheduleCheckBoxOption) optionData).setChecked(MeetingOptionHelper.isAudioWatermarkEnabled(userId));
        } else {
            ((ScheduleCheckBoxOption) optionData).setChecked(item.ismIsEnableAudioWaterMark());
        }
    }

    public ZmScheduleCheckBoxOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns whether a watermark can be offered. An existing meeting asks MeetingOptionHelper
     * about that meeting, while a new one needs a non-empty option list and the user's watermark
     * availability. The result is encoded as 1 or 2, and only 2 means true.
     */
    private boolean isOptionVisibleForUser(@Nullable String userId, @NonNull PTUserSetting userSetting) {
        if (optionData == null) {
            return false;
        }
        int watermarkShareStrategy;
        if (optionData.getMeetingItem() != null) {
            watermarkShareStrategy = !MeetingOptionHelper.isWatermarkAvailableForMeeting(optionData.getMeetingItem(),
                    userId, optionData.isPmi())
                    ? 1
                    :
                    2;
        } else {
            watermarkShareStrategy = MeetingOptionHelper.getWatermarkOptions(userId, optionData.isPmi()).size() != 0
                    && userSetting.isWatermarkAvailable(userId) ? 2 : 1;
        }
        return watermarkShareStrategy == 2;
    }

    /**
     * Returns false for a new meeting, and also when the flag is true and the meeting has cloud
     * recording. Otherwise it returns true if the meeting has cloud or local recording. Example:
     * flag false and local recording only gives true.
     */
    private boolean isRecordingEnabled(@Nullable ScheduledMeetingItem currentMeetingItem,
                                       boolean isEnableCloudRecoding) {
        if (currentMeetingItem == null) {
            return false;
        }
        if (isEnableCloudRecoding && currentMeetingItem.ismIsEnableCloudRecording()) {
            return false;
        }
        return currentMeetingItem.ismIsEnableCloudRecording()
                || currentMeetingItem.ismIsEnableLocalRecording();
    }

    /**
     * A locked auto-recording setting hides the option when auto recording is off, or when the
     * option is controlled and restricted. Otherwise it shows whenever local or cloud recording is
     * enabled.
     */
    private boolean isShowAutoRecordOption(@Nullable String userId, @NonNull PTUserSetting userSetting, boolean isControlled) {
        Logger.info(ZMBaseMeetingOptionLayout.class.getName(),
                "isShowAutoRecordOption isEnableLocalRecording=%b isEnableCloudRecording=%b",
                userSetting.isEnableLocalRecording(userId),
                userSetting.isEnableCloudRecording(userId));

        if (userSetting.isLockAutomaticRecording(userId)) {
            if (!userSetting.isAutoRecordingEnabled(userId)
                    || (isControlled && userSetting.isAutoRecordingRestricted(userId))) {
                return false;
            }
        }
        return userSetting.isEnableLocalRecording(userId)
                || userSetting.isEnableCloudRecording(userId);
    }

    /**
     * Looks up the template setting for a meeting. An existing meeting uses the template in its
     * meeting info, and a missing info gives null. A new meeting with templates enabled gets a
     * placeholder of type 0, which the type check below turns into null, so in practice only
     * existing meetings can return a setting.
     */
    @Nullable
    private MeetingInfoProtos.templateSetting getTemplateSetting(@NonNull PTUserSetting userSetting,
                                               @Nullable ScheduledMeetingItem currentMeetingItem,
                                               boolean isPmiEnabled, @Nullable String userId) {
        TemplateItem templateItem;
        if (currentMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingOptionHelper.getMeetingInfo(isPmiEnabled, currentMeetingItem.getMeetingNo(),
                    userId);
            if (meetingInfo != null) {
                MeetingInfoProtos.MeetingTemplate template = meetingInfo.getMeetingTemplate();
                templateItem = new TemplateItem(template.getId(), template.getType(),
                        template.getName());
            } else {
                templateItem = null;
            }
        } else if (userSetting.isMeetingTemplateEnabled(userId)) {
            templateItem = new TemplateItem("", 0,
                    StringUtils.safeString(VideoBoxApplication.getNonNullInstance().getString(
                            R.string.zm_lbl_repeat_never_in_list)));
        } else {
            return null;
        }
        // A template with an empty id and a non-zero type cannot be looked up, so it yields null.
        if (templateItem == null || (StringUtils.isEmpty(templateItem.getTemplateId())
                && templateItem.getTemplateType() != 0)) {
            return null;
        }
        if (templateItem.getTemplateType() == 0) {
            return null;
        }
        PTUserSetting currentSetting = UserSettingHelper.getUserSetting();
        if (currentSetting == null) {
            return null;
        }
        MeetingInfoProtos.templateSetting template = currentSetting.getTemplateSetting(templateItem.getTemplateId(), userId);
        if (template == null) {
            return null;
        }
        return template;

    }

    /**
     * Gives the base class this view's log tag.
     */
    @Override
    protected String getTAG() {
        return TAG;
    }
}
