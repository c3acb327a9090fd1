/*
 * Backs the schedule-option row that allows or blocks joining the meeting from chosen regions.
 * initViewData enables the row only when the region policy is on, then loadRegionPolicy fills the
 * shared ApproveOrBlockOptionData from the edited meeting's stored policy or the account defaults.
 * A click hands the current selection to the view model, and a region-picker result (request code
 * 2011) is copied into that same selection object. Data-region updates from the view model are
 * wrapped with the current selection into a RegionChangeData. fillMeetingInfo turns the selected
 * type, where -1 means none, into the save request's enable flag and policy.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ApproveOrBlockOptionData;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.RegionChangeData;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * 设置批准 阻止 区域视图
 */
public class ZmScheduleSelectApproveOrBlockOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectApproveOrBlockOptionView";

    public ZmScheduleSelectApproveOrBlockOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectApproveOrBlockOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectApproveOrBlockOptionView(Context context, @Nullable AttributeSet attrs,
                                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Passes the current selected-regions item to the view model, which handles opening the region
     * search.
     */
    private void launchRegionSearch() {
        if (viewModel != null && optionData instanceof ApproveOrBlockOptionData) {
            viewModel.setApproveOrBlock(((ApproveOrBlockOptionData) optionData).getSelectedRegions());
        }
    }

    /**
     * Each data-regions emission from the view model is forwarded to applyRegionResult.
     */
    Observer<DataRegionsParcelItem> regionsObserver = new Observer<DataRegionsParcelItem>() {
        @Override
        public void onChanged(@NonNull DataRegionsParcelItem event) {
            applyRegionResult(event);
        }
    };

    @Override
    protected void initViewData() {

        if (!(optionData instanceof ApproveOrBlockOptionData)) {
            return;
        }

        boolean isRegionPolicyEnabled = MeetingOptionHelper.isRegionPolicyEnabled(optionData.getJid());
        // The policy can only narrow enablement: an option that is already disabled stays disabled
        // even when the policy is on.
        optionData.setOptionEnabled(isRegionPolicyEnabled && optionData.isOptionEnabled());
        optionData.setVisible(true);

        MeetingInfoProtos.MeetingInfoProto editMeetingInfo = null;
        ScheduledMeetingItem editItem = optionData.getScheduledMeeting();
        if (editItem != null) {
            // Stored meeting info is fetched only when an existing meeting is being edited;
            // otherwise null makes loadRegionPolicy use account defaults.
            editMeetingInfo = MeetingOptionHelper.getMeetingInfo(this.optionData.getUserId(), editItem.getMeetingNo(), optionData.getJid());
        }
        loadRegionPolicy(editMeetingInfo, (ApproveOrBlockOptionData) optionData, this.optionData.getJid());
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ApproveOrBlockOptionData();
    }

    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        launchRegionSearch();
    }

    @Override
    protected void observeDataRegions(@NonNull ZMActivity activity) {
        if (viewModel == null) {
            return;
        }

        // Observation is tied to the activity's lifecycle, so updates stop when that activity is
        // destroyed.
        viewModel.getDataRegionsLiveData().observe(activity, regionsObserver);
    }

    @Override
    protected void handleActivityResult(@NonNull ActivityResultInfo data) {
        // result of the approve/block regions picker
        if (data.getRequestCode() == 2011) {
            Intent resultData = data.getData();
            if (resultData == null) {
                return;
            }
            applySelectedRegions(resultData.getParcelableExtra("RESULT_SELECT_REGIONS_ITEM"));
        }
    }

    /**
     * Wraps incoming data regions and the current approve-or-block selection in a RegionChangeData
     * marked changed, and stores it on the view model.
     */
    private void applyRegionResult(@NonNull DataRegionsParcelItem dataRegionsParcelItem) {
        if (viewModel == null) {
            return;
        }

        if (optionData instanceof ApproveOrBlockOptionData) {

            RegionChangeData newRegionChangeData = new RegionChangeData();
            newRegionChangeData.setChanged(true);
            newRegionChangeData.setDataRegions(dataRegionsParcelItem);
            newRegionChangeData.setApproveOrBlock(((ApproveOrBlockOptionData) optionData).getSelectedRegions());
            viewModel.setRegionChangeData(newRegionChangeData);
        }
    }

    /**
     * Copies a picker result into the existing selection, refreshes its text, and notifies the
     * view model only on a real change.
     */
    private void applySelectedRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem selectedRegionsItem) {
        if (!(optionData instanceof ApproveOrBlockOptionData)) {
            return;
        }

        boolean changed;
        ApproveOrBlockRegionsOptionParcelItem selections = ((ApproveOrBlockOptionData) optionData).getSelectedRegions();
        // The comparison must come before the setters below, which overwrite the old selection and
        // would make both sides equal.
        changed = MeetingOptionHelper.isRegionSelectionChanged(selections, selectedRegionsItem);
        // Mutates the selection object held by the option data in place rather than replacing it.
        selections.setmSelectedType(selectedRegionsItem.getmSelectedType());
        selections.setmSelectedCountries(selectedRegionsItem.getmSelectedCountries());
        String regionString = MeetingOptionHelper.getRegionTypeString(selections.getmSelectedType());

        ((ApproveOrBlockOptionData) optionData).setRegionTypeText(regionString);
        // The row text is refreshed on every result, changed or not; only the view-model
        // notification depends on the change.
        refreshActionText();

        if (changed) {
            if (viewModel != null) {
                viewModel.setApproveOrBlockSelect(selections);
            }
        }
    }


    /**
     * 为请求参数设定合适的值
     */
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        if (builder == null || viewModel == null) {
            return;
        }

        if (!(optionData instanceof ApproveOrBlockOptionData)) {
            return;
        }

        ApproveOrBlockRegionsOptionParcelItem item = ((ApproveOrBlockOptionData) optionData).getSelectedRegions();

        // Type -1 means no region type: the flag is written false and no policy is set; any other
        // type writes true plus the item's policy.
        if (item.getmSelectedType() != -1) {
            builder.setIsEnableAllowDenyJoinMeetingRegion(true);
            builder.setJoinMeetingRegionPolicy(item.getJoinMeetingRegionPolicy());
        } else {
            builder.setIsEnableAllowDenyJoinMeetingRegion(false);
        }
    }

    @Override
    protected void onOptionCheckChanged() {

    }

    /**
     * Decides the initial region type and countries, then always loads the full region list,
     * defaults and type text from the account setting.
     */
    private void loadRegionPolicy(@Nullable MeetingInfoProtos.MeetingInfoProto editMeetingInfo,
                                  @NonNull ApproveOrBlockOptionData optionData,
                                  @Nullable String jid) {
        MeetingInfoProtos.JoinMeetingRegionSetting setting = MeetingOptionHelper.getRegionSetting(jid);
        // Without a region setting the selection and its text are left untouched.
        if (setting == null) {
            return;
        }

        MeetingInfoProtos.JoinMeetingRegionPolicy curRegionPolicyPair = null;
        boolean isEnableAllowDenyJoinMeetingRegion = false;
        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        // The edited meeting's own values apply unless the policy is locked for this jid; a
        // missing user setting counts as unlocked.
        if (editMeetingInfo != null && (userSetting == null || !userSetting.isJoinRegionPolicyLocked(jid))) {
            curRegionPolicyPair = editMeetingInfo.getJoinMeetingRegionPolicy();
            isEnableAllowDenyJoinMeetingRegion = editMeetingInfo.getIsEnableAllowDenyJoinMeetingRegion();
        } else {
            // For new meetings or a locked policy, the account's allow/deny switch decides, and
            // only an enabled switch supplies the default policy.
            if (userSetting != null && userSetting.isAllowDenyJoinRegionOn(jid)) {
                isEnableAllowDenyJoinMeetingRegion = true;
            }
            if (isEnableAllowDenyJoinMeetingRegion) {
                curRegionPolicyPair = setting.getSeletedRegionPolicy();
            }
        }
        ApproveOrBlockRegionsOptionParcelItem regionParcelItem = optionData.getSelectedRegions();
        if (curRegionPolicyPair == null) {
            // default: no region type selected
            regionParcelItem.setmSelectedType(-1);
        } else {
            // A stored policy whose switch is off still loads its countries but gets type -1, so
            // it is treated as no selection.
            if (isEnableAllowDenyJoinMeetingRegion) {
                regionParcelItem.setmSelectedType(curRegionPolicyPair.getRegionType());
            } else {
                regionParcelItem.setmSelectedType(-1);
            }
            regionParcelItem.setmSelectedCountries(curRegionPolicyPair.getVregionCodesList());
        }
        // The full region list and default regions come from the account setting in every case,
        // whatever was chosen above.
        regionParcelItem.setmAllCountries(setting.getVtotalRegionCodesList());
        regionParcelItem.setmDefaultRegions(setting.getDefaultRegionCode());
        optionData.setRegionTypeText(MeetingOptionHelper.getRegionTypeString(regionParcelItem.getmSelectedType()));
    }


}
