/*
 * Drives the join-before-host row of the schedule screen through a ScheduleJbhOptionData. initViewData
 * decides visibility and enabled state from the option flags and user settings. It takes the
 * on/off state and prior time from the edited meeting or the account defaults, and sets an
 * accessibility description. A click passes the option to the view model's selectJbhOption, and
 * the result under request code 2006 updates the state and action text. fillMeetingInfo copies
 * the state and time into the meeting proto builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleJbhOptionData;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectOneTimeJbhOptionView extends ZmBaseScheduleSelectOptionItemView {

    private static final String TAG = "ZmScheduleSelectOneTimeJbhOptionView";

    public ZmScheduleSelectOneTimeJbhOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectOneTimeJbhOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectOneTimeJbhOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void initViewData() {
        if (!(optionData instanceof ScheduleJbhOptionData)) {
            return;
        }
        ScheduleJbhOptionData jbh = (ScheduleJbhOptionData) optionData;
        String meetingId = optionData.getUserId();
        boolean isPmi = optionData.isPmi();
        // Any one of these hides the row: the PMI flag, a restriction, support for the new
        // waiting-room join flow, or isAvailable being false.
        if (isPmi ||
                optionData.isForceRestored() ||
                MeetingOptionHelper.isSupportNewWaitingRoomJoinFlow(meetingId) ||
                !optionData.isAvailable()) {
            optionData.setOptionVisible(false);
        } else {
            optionData.setOptionVisible(true);
        }
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        // A join-before-host lock in the account setting disables the row. A missing user setting
        // counts as unlocked.
        boolean isJbhLocked = userSetting != null && userSetting.isJoinBeforeHostLocked(meetingId);
        optionData.setOptionEnabled(!isJbhLocked);
        // When editing, the meeting's stored state and time are kept. A new meeting takes the
        // account's default state and, when settings exist, its prior time; otherwise the time is
        // left as it was.
        ScheduledMeetingItem editedMeeting = optionData.getScheduledMeeting();
        if (editedMeeting != null) {
            jbh.setJbhOn(MeetingOptionHelper.isJoinBeforeHostEnabledForMeeting(editedMeeting, meetingId));
            jbh.setJbhTime(editedMeeting.getJbhTime());
        } else {
            jbh.setJbhOn(MeetingOptionHelper.isJoinBeforeHostEnabled(meetingId));
            if (userSetting != null) {
                jbh.setJbhTime(userSetting.getJbhPriorTime(meetingId));
            }
        }
        // The description only reports checked or not checked, based on the state set just above.
        String description = VideoBoxApplication.getNonNullInstance().getString(jbh.isJbhOn() ? R.string.zm_accessibility_checked_42381 : R.string.zm_accessibility_not_checked_42381);
        jbh.setDescription(description);
    }

    @Override
    protected void onOptionCheckChanged() {
        // Reloads from the settings and the meeting item, so any state chosen since loading is
        // replaced by the stored or default values.
        initViewData();
        refreshViewUI();
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleJbhOptionData();
    }

    @Override
    protected void observeDataRegions(@NonNull ZMActivity activity) {
        //do nothing
    }

    @Override
    protected void handleActivityResult(@NonNull ActivityResultInfo activityResultData) {
        if (!(optionData instanceof ScheduleJbhOptionData)) {
            return;
        }
        // Missing extras fall back to off and a time of 5. Only the action text is refreshed, not
        // the whole row.
        if (activityResultData.getRequestCode() == 2006) {
            Intent data = activityResultData.getData();
            if (data == null) {
                return;
            }
            ScheduleJbhOptionData jbh = (ScheduleJbhOptionData) optionData;
            jbh.setJbhOn(data.getBooleanExtra("selected_jbh_status", false));
            jbh.setJbhTime(data.getIntExtra("selected_jbh_time", 5));
            String activeDescription = jbh.isJbhOn() ? VideoBoxApplication.getNonNullInstance().getString(R.string.zm_accessibility_checked_42381) : VideoBoxApplication.getNonNullInstance().getString(R.string.zm_accessibility_not_checked_42381);
            jbh.setDescription(activeDescription);
            refreshActionText();
        }
    }

    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        // Nothing is written when the view model reports the option disabled, or when the new
        // waiting-room join flow is supported. In those cases the builder keeps whatever
        // join-before-host values it already held.
        if (builder == null || viewModel == null || !(optionData instanceof ScheduleJbhOptionData)) {
            return;
        }
        if (viewModel.isJbhOptionDisabled())
        {
            return;
        }
        ScheduleJbhOptionData scheduleSelectOptionData = (ScheduleJbhOptionData) optionData;
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        String meetingNo = scheduleSelectOptionData.getUserId();
        if (!MeetingOptionHelper.isSupportNewWaitingRoomJoinFlow(meetingNo)) {
            Logger.e(ZMScheduleMeetingOptionLayout.class.getName(), new StringBuilder()
                    .append("fillMeetingOptions isSupportNewWaitingRoomJoinFlow false isJBHOn==")
                    .append(scheduleSelectOptionData.isJbhOn())
                    .toString());
            boolean isSetCanJbhValue = scheduleSelectOptionData.isJbhOn();
            builder.setCanJoinBeforeHost(isSetCanJbhValue);
            // The prior time is written only when join-before-host is on, the account enables
            // prior time, and the view model does not disable it. For example, on with prior time
            // enabled writes the stored time, such as 5.
            if (!isSetCanJbhValue || userSetting == null || !userSetting.isJbhPriorTimeEnabled(scheduleSelectOptionData.getUserId()) ||
                    viewModel.isJbhPriorTimeDisabled()) {
                return;
            }
            builder.setJbhPriorTime(scheduleSelectOptionData.getJbhTime());
        }
    }

    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onJbhOptionClick();
    }

    /**
     * The click is ignored when there is no view model or the option data is of another type.
     */
    private void onJbhOptionClick() {
        if (viewModel == null) {
            return;
        }

        if (!(optionData instanceof ScheduleJbhOptionData)) {
            return;
        }
        Logger.e(TAG,",onClickJBHOption ");
        viewModel.selectJbhOption((ScheduleJbhOptionData) optionData);
    }


}
