/*
 * Drives the schedule-option row that chooses where a meeting is auto-recorded: local, cloud, or
 * not offered (RECORD_NONE). initViewData derives the selected and default location and the
 * editable, enabled and checked flags from the PTUserSetting policy and the ScheduledMeetingItem.
 * It runs again whenever the checked state changes or the recurring LiveData fires. The observers
 * attached in observeDataRegions feed menu picks, template settings and auto-recording visibility
 * into the RecordLocationOptionData held in optionData. fillMeetingInfo then copies the result
 * into the proto builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.RecordLocationMenuItem;
import us.zoom.proguard.RecordLocationOptionData;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectRecordLocationOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectRecordLocationOptionView";
    
    /**
     * Location codes stored in selectedRecordLocation and defaultRecordLocation; RECORD_NONE marks
     * the option as not offered and is never given action text.
     */
    public static final int RECORD_LOCAL = 0;
    public static final int RECORD_CLOUD = 1;
    public static final int RECORD_NONE = -1;
    
    public ZmScheduleSelectRecordLocationOptionView(Context context) {
        super(context);
    }
    
    public ZmScheduleSelectRecordLocationOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ZmScheduleSelectRecordLocationOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * A click only forwards to viewModel.notifyHistoryChanged; without a viewModel it does
     * nothing.
     */
    private void onItemClicked() {
        if (viewModel == null) {
            return;
        }
        
        viewModel.notifyHistoryChanged();
    }
    
    @Override
    protected void initViewData() {
        if (optionData instanceof RecordLocationOptionData) {
            RecordLocationOptionData recordLocationOption = (RecordLocationOptionData) this.optionData;

            ScheduledMeetingItem scheduledMeetingItem = this.optionData.getMeetingItem();
            
            // visible is false when the user policy hides auto-recording, and the selection is
            // then forced to RECORD_NONE instead of a computed default.
            boolean visible = isShowAutoRecordOption(recordLocationOption.getUserId(),
                    recordLocationOption.isCloudRecordRestricted());
            recordLocationOption.setSelectedRecordLocation(visible
                    ? getDefaultRecordOption(scheduledMeetingItem, recordLocationOption.isCloudRecordRestricted(),
                    recordLocationOption.getUserId()) : RECORD_NONE);
           
            // 初始化录像位置
            int location = recordLocationOption.getSelectedRecordLocation();
            
            Logger.debug("initRecordLocation", "selectedRecordLocation==" + location);
            // For RECORD_NONE the action text is left as it was, not cleared.
            if (location != RECORD_NONE) {
                recordLocationOption.setActionText(location == RECORD_LOCAL
                        ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_local_computer_152688)
                        : VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_in_the_cloud_152688));
            }

            // With no user settings, the editable, enabled, checked and default-location fields
            // keep their earlier values. Here isShowAutoRecordOption also returned false, so the
            // selection is already RECORD_NONE.
            PTUserSetting userSetting = UserSettingHelper.getUserSetting();
            if (userSetting == null) {
                return;
            }
            
            String myUserId = recordLocationOption.getUserId();
            boolean autoRecordIsVisible;
            boolean lockedDisabled = false;
            // A cloud-restricted user can never edit the row. lockedDisabled is set when recording
            // is locked and the locked default is either off or cloud.
            if (recordLocationOption.isCloudRecordRestricted()) {
                recordLocationOption.setOptionEditable(false);
                if (userSetting.isLockAutomaticRecording(myUserId) &&
                        (!userSetting.isDefaultEnableRecording(myUserId) ||
                        userSetting.isDefaultEnableCloudRecording(myUserId))) {
                    lockedDisabled = true;
                }
            } else {
                recordLocationOption.setOptionEditable(!userSetting.isLockAutomaticRecording(myUserId));
            }

            // The meeting's own flags are consulted only when recording is not locked; otherwise
            // the user's default decides.
            if (scheduledMeetingItem != null && !userSetting.isLockAutomaticRecording(myUserId)) {
                autoRecordIsVisible = isAutoRecordEnabled(scheduledMeetingItem,
                        recordLocationOption.isCloudRecordRestricted());
            } else {
                autoRecordIsVisible = userSetting.isDefaultEnableRecording(myUserId);
            }
            // Enabled needs three things: not lockedDisabled, auto-record on, and the option
            // available; checked follows auto-record alone. Example: restricted, lock on, default
            // recording on and default cloud on gives lockedDisabled true, so enabled is false
            // while checked is true.
            recordLocationOption.setOptionEnabled(!lockedDisabled && autoRecordIsVisible
                    && recordLocationOption.isOptionAvailable());
            recordLocationOption.setOptionChecked(autoRecordIsVisible);
            // The default location is computed from the meeting item MeetingOptionHelper returns
            // for this user, not from the meeting being edited.
            ScheduledMeetingItem tmpMeeting = MeetingOptionHelper.getScheduledMeetingItem(myUserId);
            recordLocationOption.setDefaultRecordLocation(visible
                    ? getDefaultRecordOption(tmpMeeting, recordLocationOption.isCloudRecordRestricted(),
                    recordLocationOption.getUserId())
                    : RECORD_NONE);

        }
    }
    
    /**
     * Re-derives every flag from policy and meeting data and then redraws, so flags set directly
     * by the observers are overwritten.
     */
    @Override
    protected void onOptionCheckChanged() {
        initViewData();
        refreshViewUI();
    }

    @Override
    protected void handleActivityResult(ActivityResultInfo result) {
        
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new RecordLocationOptionData();
    }
    
    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        onItemClicked();
    }
    
    @Override
    protected void observeDataRegions(@NonNull ZMActivity activity) {
        // With no viewModel, no observers are attached and the row never reacts to LiveData
        // changes.
        if (viewModel == null) {
            return;
        }
        
        // 监听模板设置状态
        viewModel.getRecurringLiveData().attachObserver(activity, refreshObserver);
        viewModel.getTemplateSettingLiveData().attachObserver(activity, templateObserver);
        
        // 监听菜单项选择
        viewModel.getRecordLocationMenuItemLiveData().attachObserver(activity, menuItemObserver);
        
        // 监听自动录制选项可见性
        viewModel.getAutoRecordingLiveData().attachObserver(activity, visibilityObserver);
    }
    
    // 设置录制选项可见性
    private void setRecordVisible(boolean visible) {
        // Checked and enabled both follow the visibility flag, replacing the lock and availability
        // logic of initViewData. notifyBool2Changed fires only when auto-record is on and the
        // location is not RECORD_LOCAL, which includes RECORD_NONE.
        if (viewModel != null) {
            if (!(optionData instanceof RecordLocationOptionData)) {
                return;
            }
            RecordLocationOptionData recordLocationOption = (RecordLocationOptionData) this.optionData;
            recordLocationOption.setOptionChecked(visible);
            recordLocationOption.setOptionEnabled(visible);
            setVisibility(visible ? View.VISIBLE : View.GONE);
            if (recordLocationOption.isAutoRecordOn() 
            		&& recordLocationOption.getSelectedRecordLocation() != RECORD_LOCAL) {
                viewModel.notifyBool2Changed();
            }
        }
    }
    

    // 可见性变化监听器
    Observer<Boolean> visibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean visible) {
            setRecordVisible(visible);
        }
    };

    // 菜单项选择监听器
    Observer<RecordLocationMenuItem> menuItemObserver = new Observer<RecordLocationMenuItem>() {
        @Override
        public void onChanged(@NonNull RecordLocationMenuItem itemSelectData) {
            onMenuItemSelected(itemSelectData);
        }
    };

    // 菜单项选择处理
    private void onMenuItemSelected(@NonNull RecordLocationMenuItem itemSelectData) {
        // The menu item's action is stored unchanged as the location code, and its label becomes
        // the action text. The model is updated only when a viewModel exists.
        if (!(optionData instanceof RecordLocationOptionData)) {
            return;
        }
        RecordLocationOptionData recordLocationOption = (RecordLocationOptionData) this.optionData;

        recordLocationOption.setSelectedRecordLocation(itemSelectData.getAction());
        recordLocationOption.setActionText(itemSelectData.getLabel());
        refreshActionText();
        
        if (viewModel != null) {
            viewModel.updateOptionFromItem(this.optionData.getOptionType(), recordLocationOption);
            viewModel.notifyBool2Changed();
        }
    }
    
    // 模板设置监听器
    Observer<MeetingInfoProtos.templateSetting> templateObserver = new Observer<MeetingInfoProtos.templateSetting>() {
        @Override
        public void onChanged(@NonNull MeetingInfoProtos.templateSetting templateSetting) {
            onTemplateSettingChanged(templateSetting);
        }
    };
    
    // 监听器
    Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean isRecurring) {
            // The boolean value is unused; only the option-data type check gates the refresh.
            if (optionData instanceof RecordLocationOptionData) {
                refreshOption();
            }
        }
    };

    private void refreshOption() {
        // 初始化状态
        initViewData();
        
        // 刷新UI
        refreshViewUI();
    }
    
    // 模板设置变化处理
    private void onTemplateSettingChanged(@NonNull MeetingInfoProtos.templateSetting templateSetting) {
        // Visibility and text are refreshed only when applyTemplateSetting reports a change; a
        // rejected template leaves the row as it was.
        if (viewModel == null || !(optionData instanceof RecordLocationOptionData)) {
            return;
        }
        RecordLocationOptionData recordLocationOption = (RecordLocationOptionData) this.optionData;

        boolean isPmiChanged = applyTemplateSetting(templateSetting, recordLocationOption);
        
        if (isPmiChanged) {
            // 更新可见性
            setVisibility(recordLocationOption.isOptionVisible() ? View.VISIBLE : View.GONE);
            refreshActionText();
        }
    }

    
    /**
     * Returns false and changes nothing in four cases: user settings are missing; the template
     * asks for cloud auto-recording while the user is cloud-restricted; the template asks for
     * cloud but cloud recording is not enabled for the user; or the template does not ask for
     * cloud and local recording is not enabled. Otherwise it updates the flags and returns true.
     */
    private boolean applyTemplateSetting(@NonNull MeetingInfoProtos.templateSetting templateSetting,
                                         @NonNull RecordLocationOptionData recordLocationOption) {

        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return false;
        }
        
        boolean applyAutoRecord = templateSetting.getIsDefaultEnableRecording();
        boolean applyCloudRecord = templateSetting.getIsDefaultEnableCloudRecording();
        
        // Cloud restriction blocks the template only when auto-recording is also on.
        if (applyAutoRecord && applyCloudRecord) {
            if (recordLocationOption.isCloudRecordRestricted()) {
                return false;
            }
        }

        if (applyCloudRecord && !userSetting.isEnableCloudRecording(recordLocationOption.getUserId())) {
            return false;
        }

        // A template with both flags false still needs local recording enabled to be applied.
        if (!applyCloudRecord && !userSetting.isEnableLocalRecording(recordLocationOption.getUserId())) {
            return false;
        }

        // Enabled needs both availability and template auto-record, while checked takes the
        // template value directly.
        boolean checkOn = recordLocationOption.isOptionAvailable() && applyAutoRecord;

        recordLocationOption.setOptionEnabled(checkOn);
        recordLocationOption.setOptionChecked(applyAutoRecord);
        Logger.info("updateRecordLocationByTemplate",
                "autoRecordCheckOn==" + applyAutoRecord + " defaultCloudRecord==" + applyCloudRecord);
        // When the template turns auto-recording off, the previous selected location and text are
        // kept.
        if (applyAutoRecord) {
            recordLocationOption.setSelectedRecordLocation(applyCloudRecord ? RECORD_CLOUD : RECORD_LOCAL);
            
            recordLocationOption.setActionText(applyCloudRecord
                    ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_in_the_cloud_152688)
                    : VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_local_computer_152688));
        }
        return true;
    }
    
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder meetingInfo) {
        // Writes nothing when there is no builder, no viewModel, or the wrong option-data type.
        if (meetingInfo == null || viewModel == null) {
            return;
        }
        
        if (!(optionData instanceof RecordLocationOptionData)) {
            return;
        }
        RecordLocationOptionData recordLocationOption = (RecordLocationOptionData) this.optionData;

        // The flags are written only when auto-record is on, and exactly one of them is true:
        // isRecordLocal picks it and the other gets its negation. With auto-record off, the
        // builder's existing values stay.
        if (recordLocationOption.isAutoRecordOn()) {
            meetingInfo.setIsEnableAutoRecordingLocal(recordLocationOption.isRecordLocal());
            meetingInfo.setIsEnableAutoRecordingCloud(!recordLocationOption.isRecordLocal());
        }
    }
    
    /**
     * Returns false for a null meeting. For a cloud-restricted user, a meeting with cloud set
     * returns false even if local is also set. Otherwise it returns true if either flag is on.
     */
    private boolean isAutoRecordEnabled(@Nullable ScheduledMeetingItem meeting,
                                        boolean isRecordAsCloud) {
        if (meeting == null) {
            return false;
        }

        if (isRecordAsCloud && meeting.ismIsEnableCloudRecording()) {
            return false;
        }

        return meeting.ismIsEnableCloudRecording() || meeting.ismIsEnableLocalRecording();
    }

    /**
     * The option is shown when recording is unlocked, or when it is locked with recording on by
     * default and either the user is not restricted or the default is not cloud. In both cases
     * local or cloud recording must also be enabled. Example: locked, default on, default cloud,
     * restricted gives false.
     */
    private boolean isShowAutoRecordOption(@Nullable String userID, boolean isRecordAsCloud) {
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            return false;
        }

        Logger.verbose(ZMBaseMeetingOptionLayout.class.getName(),
                "isShowAutoRecordOption isEnableLocalRecording=%b isEnableCloudRecording=%b",
                userSetting.isEnableLocalRecording(userID), userSetting.isEnableCloudRecording(userID));
        if (!userSetting.isLockAutomaticRecording(userID) ||
                (userSetting.isDefaultEnableRecording(userID) 
                        && (!isRecordAsCloud 
                                || !userSetting.isDefaultEnableCloudRecording(userID)))) {
            return userSetting.isEnableLocalRecording(userID) || userSetting.isEnableCloudRecording(userID);
        }
        return false;
    }

    /**
     * Priority order: first the meeting's flags when unlocked (local before cloud), then the
     * user's default, then whether cloud recording is enabled. For a restricted user every cloud
     * answer becomes RECORD_LOCAL, and the method never returns RECORD_NONE. Example: unlocked,
     * meeting cloud only, restricted gives RECORD_LOCAL.
     */
    private int getDefaultRecordOption(@Nullable ScheduledMeetingItem meeting,
                                            boolean isRecordAsCloud,
                                            @Nullable String userID) {
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        if (userSetting == null) {
            // Without settings the fallback is RECORD_CLOUD. Callers that first check
            // isShowAutoRecordOption never use this value, because that check is false in the same
            // case.
            return RECORD_CLOUD;
        }

        Logger.verbose(ZMBaseMeetingOptionLayout.class.getName(),
                "getDefaultRecordOption isLockAutomaticRecording=%b isDefaultEnableRecording=%b isDefaultEnableCloudRecording=%b",
                userSetting.isLockAutomaticRecording(userID), userSetting.isDefaultEnableRecording(userID),
                userSetting.isDefaultEnableCloudRecording(userID));
        if (meeting != null) {
            Logger.verbose(ZMScheduleMeetingOptionLayout.class.getName(),
                    "getDefaultRecordOption ismIsEnableLocalRecording=%b ismIsEnableCloudRecording=%b ",
                    meeting.ismIsEnableLocalRecording(), meeting.ismIsEnableCloudRecording());
        }

        if (!userSetting.isLockAutomaticRecording(userID) && meeting != null) {
            if (meeting.ismIsEnableLocalRecording()) {
                return RECORD_LOCAL;
            }

            if (meeting.ismIsEnableCloudRecording()) {
                return isRecordAsCloud ? RECORD_LOCAL : RECORD_CLOUD;
            }
        }

        if (userSetting.isDefaultEnableRecording(userID)) {
            return userSetting.isDefaultEnableCloudRecording(userID) ? (isRecordAsCloud ? RECORD_LOCAL : RECORD_CLOUD)
                    : RECORD_LOCAL;
        }
        return userSetting.isEnableCloudRecording(userID) ? (isRecordAsCloud ? RECORD_LOCAL : RECORD_CLOUD)
                : RECORD_LOCAL;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

}
