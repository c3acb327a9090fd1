/*
 * Drives the schedule-option row that chooses the user a meeting is scheduled for. initViewData
 * shows either the chosen name or the schedule-for-myself label, and enables the row only when the
 * conf app reports alternative hosts. scheduleForItemObserver handles a menu pick: it updates the
 * ScheduleForOptionData in optionData, sets the host id on viewModel, and pushes the option back
 * through setScheduleForOptionValue. The Bool6 LiveData commits a saved selection, and the int
 * LiveData raises an error alert. fillMeetingInfo copies a non-empty schedule-for id into the
 * proto builder's host id.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.ResourceConfigHelper;
import us.zoom.proguard.ScheduleForMenuItem;
import us.zoom.proguard.ScheduleForOptionData;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.StringUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectScheduleForOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectScheduleForOptionView";
    
    public ZmScheduleSelectScheduleForOptionView(Context context) {
        super(context);
    }
    
    public ZmScheduleSelectScheduleForOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ZmScheduleSelectScheduleForOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * A click only forwards to viewModel.notifyBoolChanged5; without a viewModel it does nothing.
     */
    private void onItemClicked() {
        if (viewModel == null) {
            return;
        }
        
        viewModel.notifyBoolChanged5();
    }
    
    @Override
    protected void initViewData() {
        if (this.optionData instanceof ScheduleForOptionData) {
        	ScheduleForOptionData scheduleForOption = (ScheduleForOptionData) this.optionData;
            // A stored name is ignored when the id matches the current user, so the myself label
            // is shown.
            if (scheduleForOption.getScheduleForName() == null
                    || StringUtils.isSameString(MeetingOptionHelper.getMyUserId(),
                    		scheduleForOption.getScheduleForId())) {
            	scheduleForOption.setActionText(
                        VideoBoxApplication.getNonNullInstance()
                                .getString(R.string.zm_lbl_schedule_for_myself)
                );
            } else {
            	scheduleForOption.setActionText(scheduleForOption.getScheduleForName());
            }

            // Selectable is only ever cleared here, never set back to true.
            if (scheduleForOption.isScheduleForLocked()) {
            	scheduleForOption.setOptionSelectable(false);
            }

            // Enabled needs an alternative-host count above zero and an available option. Editable
            // is always set to true.
            if (ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0 && scheduleForOption.isOptionAvailable()) {
                scheduleForOption.setOptionEnabled(true);
            } else {
                scheduleForOption.setOptionEnabled(false);
            }
            
            scheduleForOption.setOptionEditable(true);
        }
    }
    
    @Override
    protected void handleActivityResult(ActivityResultInfo result) {
        
    }
    
    @Override
    protected void onOptionCheckChanged() {
        
    }
    
    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleForOptionData();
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
        // With no viewModel, no observers are attached.
        if (viewModel == null) {
            return;
        }
        viewModel.getScheduleForMenuItemLiveData().attachObserver(activity, scheduleForItemObserver);
        viewModel.getBool6LiveData().attachObserver(activity, scheduleForSelectedObserver);
        viewModel.getIntSelectLiveData().attachObserver(activity, scheduleTypeObserver);
    }
    
    // 选中监听器
    Observer<Boolean> scheduleForSelectedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean selected) {
            // The boolean value is unused. This observer applies the item saved by
            // scheduleForItemObserver, including one saved before that observer returned early for
            // a profile missing from the buffer. It does nothing when no item is saved.
            if (!(optionData instanceof ScheduleForOptionData)) {
                return;
            }
            ScheduleForOptionData scheduleForOption = (ScheduleForOptionData) 
                    optionData;

            ScheduleForMenuItem scheduleForItemData = scheduleForOption.getSelectedScheduleForItem();
            if (scheduleForItemData != null) {
            	scheduleForOption.setScheduleForId(scheduleForItemData.getUserId());
                if (viewModel != null) {
                    viewModel.setHostIdValue(scheduleForOption.getScheduleForId());
                }
                scheduleForOption.setScheduleForName(scheduleForItemData.getLabel());
                scheduleForOption.setScheduleForEmail(scheduleForItemData.getEmail());
                scheduleForOption.setActionText(scheduleForOption.getScheduleForName());
                refreshActionText();
                if (viewModel != null) {
                	// Checked is cleared before the option is pushed back, matching the non-myself
                	// branch of scheduleForItemObserver.
                	scheduleForOption.setOptionChecked(false);
                    viewModel.setScheduleForOptionValue(scheduleForOption);
                }
            }
        }
    };

    Observer<Integer> scheduleTypeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer errorType) {
            // The error code is passed unchanged to showUnableScheduleAlert.
            showUnableScheduleAlert(errorType);
        }
    };
    
    Observer<ScheduleForMenuItem> scheduleForItemObserver = new Observer<ScheduleForMenuItem>() {
        @Override
        public void onChanged(ScheduleForMenuItem scheduleForItemData) {
            // The first guard returns when viewModel is null, so every later call in this observer
            // has a viewModel.
            if (viewModel == null || !(optionData instanceof ScheduleForOptionData)) {
                return;
            }


            String mySelectedId = StringUtils.safeString(scheduleForItemData.getUserId());
            String oldSelectedId = ((ScheduleForOptionData) optionData).getScheduleForId();
            // Ids are compared after safeString, so re-selecting the current host returns before
            // any notification or state change.
            if (mySelectedId.equals(StringUtils.safeString(oldSelectedId))) {
                return;
            }
            String preScheduleForName = ((ScheduleForOptionData) optionData).getScheduleForName();
            Logger.info("onSelectScheduleForMenuItem begin",
                    " mScheduleForId==" + oldSelectedId
                            + " mScheduleForName==" + preScheduleForName
                            + " ZMScheduleUtil.getMyUserId()==" + MeetingOptionHelper.getMyUserId());

            String scheduledForEmail = scheduleForItemData.getEmail();
            String schedulingForEmail = ((ScheduleForOptionData) optionData).getScheduleForEmail();
            // notifyBool4Changed fires only when the two emails differ after safeString.
            if (scheduledForEmail != null || schedulingForEmail != null) {
                if (!StringUtils.safeString(scheduledForEmail).equals(StringUtils.safeString(schedulingForEmail))) {
                    viewModel.notifyBool4Changed();
                }
            }

            ((ScheduleForOptionData) optionData).setSelectedScheduleForItem(scheduleForItemData);
            // The item is saved before the branch below, so it stays saved even if the profile
            // lookup fails.
            viewModel.notifyEmpty();
            
            // When the PMI config is on (the default is true) and the item's action is 0, the id,
            // email and name are cleared and the row reverts to myself with checked set to true.
            if (ResourceConfigHelper.getBoolean(getContext(), R.bool.zm_config_pmi_enabled, true)
                    && scheduleForItemData.getAction() == 0) {
                ((ScheduleForOptionData) optionData).setScheduleForId(null);
                if (viewModel != null) {
                    viewModel.setHostIdValue(null);
                }
                ((ScheduleForOptionData) optionData).setScheduleForEmail(null);
                ((ScheduleForOptionData) optionData).setScheduleForName(null);
                ((ScheduleForOptionData) optionData).setActionText(
                        getContext().getString(R.string.zm_lbl_schedule_for_myself));
                refreshActionText();
                if (viewModel != null) {
                    viewModel.setSpecialMeeting(true);
                    ((ScheduleForOptionData) optionData).setOptionChecked(true);
                    viewModel.setScheduleForOptionValue((ScheduleForOptionData) optionData);
                }
            } else {
                // If the profile is not in the buffer, the id goes to setStringValue and the
                // method returns. The id, name and text stay at their old values, although the
                // selected item is already saved.
                if(!ZmPTApp.getInstance().getConfApp().getScheduleForProfileByIdFromBuffer(mySelectedId)){
                    viewModel.setStringValue(mySelectedId);
                    return;
                }
                ((ScheduleForOptionData) optionData).setScheduleForId(mySelectedId);
                if (viewModel != null) {
                    viewModel.setHostIdValue(mySelectedId);
                }
                ((ScheduleForOptionData) optionData).setScheduleForEmail(scheduleForItemData.getEmail());
                ((ScheduleForOptionData) optionData).setScheduleForName(scheduleForItemData.getLabel());
                ((ScheduleForOptionData) optionData).setActionText(scheduleForItemData.getLabel());
                refreshActionText();
                Logger.info("onSelectScheduleForMenuItem",
                        " mScheduleForId==" + oldSelectedId
                                + " mScheduleForName==" + preScheduleForName);
                if (viewModel != null) {
                    viewModel.setSpecialMeeting(true);
                    ((ScheduleForOptionData) optionData).setOptionChecked(false);
                    viewModel.setScheduleForOptionValue((ScheduleForOptionData) optionData);
                }
            }
        }
    };
    
    /**
     * The message names the current schedule-for user and email, both passed through safeString.
     * Nothing is shown without a ZMActivity.
     */
    private void showUnableScheduleAlert(int errorType) {
        if (!(optionData instanceof ScheduleForOptionData)) {
            return;
        }

        ZMActivity activity = ActivityUtil.getZMActivity(this);

        if (activity == null) {
            return;
        }

        String message = activity.getString(R.string.zm_alert_unable_schedule_for_289102,
                StringUtils.safeString(((ScheduleForOptionData) optionData).getScheduleForName()),
                StringUtils.safeString(((ScheduleForOptionData) optionData).getScheduleForEmail()));
        MeetingOptionHelper.showScheduleErrorAlert(errorType, "", optionData.getExtraData(), activity, message);
    }
    
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder meetingInfo) {
        if (meetingInfo == null || viewModel == null) {
            return;
        }
        
        if (!(optionData instanceof ScheduleForOptionData)) {
            return;
        }
        ScheduleForOptionData scheduleForOption = (ScheduleForOptionData) this.optionData;
        
        // For myself the id is null, so the builder's host id is left untouched.
        if (!StringUtils.isEmptyOrNull(scheduleForOption.getScheduleForId())) {
            meetingInfo.setMeetingHostID(scheduleForOption.getScheduleForId());
        }
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

}
