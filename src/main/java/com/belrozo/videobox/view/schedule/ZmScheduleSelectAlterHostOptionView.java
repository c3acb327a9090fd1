/*
 * Backs the schedule-option row for alternative hosts. It loads the stored hosts of a meeting
 * being edited into the shared AlterHostOptionData and decides whether the row is enabled. On
 * click it serializes the current selection to JSON for the contact picker and hands the
 * parameters to the view model. The picker result (request code 2004) is merged with the previous
 * hosts, redisplayed and reported to the view model, and fillMeetingInfo later copies the host
 * protos into the save request. Methods that read optionData first return unless it is an
 * AlterHostOptionData.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.model.SelectContactsParamter;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.AlterHostConverter;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.AlterHostItemData;
import us.zoom.proguard.AlterHostOptionData;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/**
 * 选择候补主持人视图
 */
public class ZmScheduleSelectAlterHostOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectAlterHostOptionView";

    public ZmScheduleSelectAlterHostOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectAlterHostOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectAlterHostOptionView(Context context, @Nullable AttributeSet attrs,
                                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Builds the contact-picker parameters from the current selection and passes them to the view
     * model, which opens the picker.
     */
    private void launchContactPicker() {
        if (!(optionData instanceof AlterHostOptionData)) {
            return;
        }

        AlterHostOptionData alterHostOptionData = (AlterHostOptionData) optionData;
        List<AlterHostItemData> altHosts = alterHostOptionData.getSelectedHosts();
        // Stays empty when there are no hosts, so the picker opens with nothing preselected and
        // keeps the generic title.
        ArrayList<String> selectItems = new ArrayList<>();
        Gson gson = new Gson();
        String title = getContext().getString(R.string.zm_lbl_schedule_alter_host_127873);
        if (altHosts != null && !altHosts.isEmpty()) {
            for (AlterHostItemData hostItemData : altHosts) {
                // Null entries are skipped, so they are not counted in the title: three hosts with
                // one null give a title formatted with 2.
                if (hostItemData == null) {
                    continue;
                }

                SelectAlterHostItem item = new SelectAlterHostItem();
                item.setEmail(hostItemData.getEmail());
                item.setLastName(hostItemData.getLastName());
                item.setFirstName(hostItemData.getFirstName());
                item.setHostID(hostItemData.getHostId());
                item.setPicUrl(hostItemData.getPicUrl());
                item.setPmi(hostItemData.getPmi());

                // Each preselected host travels as the JSON string of a SelectAlterHostItem, not
                // as an object.
                selectItems.add(gson.toJson(item));
            }

            title = getContext().getString(R.string.zm_title_select_alternative_host_127873, selectItems.size());
        }

        SelectContactsParamter parameters = new SelectContactsParamter();
        parameters.title = title;
        parameters.preSelectedItems = selectItems;
        parameters.btnOkText = getContext().getString(R.string.zm_btn_ok);
        parameters.instructionMessage = null;
        parameters.isAnimBottomTop = true;
        parameters.isOnlySameOrganization = false;
        parameters.includeRobot = false;
        parameters.isContainsAllInGroup = false;
        parameters.isAlternativeHost = true;

        // This check comes after the parameters are built, so without a view model the picker is
        // simply not requested.
        if (viewModel == null) {
            return;
        }

        String altHostEmail = alterHostOptionData.getAltHostEmail();
        // Only a non-empty alternative-host email sets scheduleForAltHostEmail and turns includeMe
        // on; otherwise both keep their defaults.
        if (!StringUtils.isEmptyOrNull(altHostEmail)) {
            parameters.scheduleForAltHostEmail = altHostEmail;
            parameters.includeMe = true;
        }

        viewModel.setContacts(parameters);
    }

    /**
     * Any reset event clears the selected-host list in place, whatever the Boolean value; the
     * display text is not rebuilt here.
     */
    Observer<Boolean> selectionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean event) {
            if (optionData instanceof AlterHostOptionData) {
                List<AlterHostItemData> data = ((AlterHostOptionData) optionData).getSelectedHosts();
                if (data != null) {
                    data.clear();
                }
            }
        }
    };

    @Override
    protected void observeDataRegions(@NonNull ZMActivity activity) {
        if (viewModel == null) {
            return;
        }

        // Bound to the activity's lifecycle, so LiveData stops delivering reset events once that
        // activity is destroyed.
        viewModel.getResetAltHostsLiveData().observe(activity, selectionObserver);
    }

    @Override
    protected void initViewData() {

        if (!(optionData instanceof AlterHostOptionData)) {
            return;
        }

        AlterHostOptionData alterHostOption = (AlterHostOptionData) this.optionData;
        // A non-null scheduled meeting means an existing meeting is being edited, so its stored
        // hosts replace the selection.
        ScheduledMeetingItem editItem = this.optionData.getScheduledMeeting();
        if (editItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingOptionHelper.getMeetingInfo(this.optionData.getUserId(), editItem.getMeetingNo(), this.optionData.getJid());
            if (meetingInfo != null) {
                alterHostOption.setSelectedHosts(AlterHostConverter.fromProtoList(meetingInfo.getAlterHostList()));
            }

            // Runs even when no stored meeting info was found, because the email lookup uses the
            // running conference app, not meetingInfo.
            setAltHostEmail(alterHostOption, this.optionData.getAltHostId());
        }

        List<AlterHostItemData> selections = alterHostOption.getSelectedHosts();
        // A non-null list counts as a selection even when it is empty, and its display text is
        // built from it.
        if (selections != null) {
            alterHostOption.setHasSelection(true);
            alterHostOption.setSelectedHostsText(AlterHostConverter.toDisplayText(VideoBoxApplication.getNonNullInstance(), alterHostOption.getSelectedHosts()));
        } else {
            alterHostOption.setHasSelection(false);
        }

        PTUserSetting userSetting = UserSettingHelper.getUserSetting();
        // Returning here leaves the enabled and visible flags as they were.
        if (userSetting == null) {
            return;
        }
        boolean enabledFlag = false;
        IZmSignService service = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
        LoginApp loginApp = service == null ? null : service.getLoginApp();
        // Enabling needs all three: the option enabled, a logged-in sign service, and the user
        // setting allowing alternative hosts for this jid.
        if (this.optionData.isOptionEnabled() && (loginApp != null && loginApp.isLoggedIn())) {
            if (userSetting.isAlterHostAllowed(this.optionData.getJid())) {
                enabledFlag = true;
            }
        }
        alterHostOption.setEnabledFlag(enabledFlag);
        // Visibility is set to true on every path that reaches this point, even when the row stays
        // disabled.
        alterHostOption.setVisibleFlag(true);

    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new AlterHostOptionData();
    }

    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        launchContactPicker();
    }

    @Override
    protected void handleActivityResult(@NonNull ActivityResultInfo data) {
        // result of the alternative host contact picker
        if (data.getRequestCode() == 2004) {
            Intent resultData = data.getData();
            if (resultData == null) {
                return;
            }
            // The extra is cast to a list of buddy infos and handed on as the picker's selection.
            applySelectedBuddies((ArrayList<ZmBuddyMetaInfo>) resultData.getSerializableExtra("selectedItems"));

            if (viewModel != null) {
                viewModel.notifyScheduleOptionChanged();
            }
        }
    }

    /**
     * Replaces the selection with the picker's buddies merged against the previous hosts, rebuilds
     * the text and row, then informs the view model.
     */
    private void applySelectedBuddies(@NonNull ArrayList<ZmBuddyMetaInfo> selectedObjects) {
        if (!(optionData instanceof AlterHostOptionData)) {
            return;
        }
        AlterHostOptionData alterHostOptionData = (AlterHostOptionData) optionData;
        alterHostOptionData.setSelectedHosts(AlterHostConverter.mergeBuddies(selectedObjects, alterHostOptionData.getPreviousAlterHosts()));
        alterHostOptionData.setSelectedHostsText(AlterHostConverter.toDisplayText(getContext(), alterHostOptionData.getSelectedHosts()));
        refreshActionText();

        if (viewModel != null) {
            viewModel.notifyScheduleOptionChanged();
            viewModel.notifyAltHostChanged();
            // Pushes the updated option data back to the view model under this option's type.
            viewModel.updateOptionFromItem(optionData.getOptionType(), optionData);
        }
    }

    /**
     * Adds alternative hosts to the save request only for a logged-in user allowed them for this
     * jid.
     */
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        if (builder == null || viewModel == null) {
            return;
        }
        if (!(optionData instanceof AlterHostOptionData)) {
            return;
        }
        IZmSignService service = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
        LoginApp loginApp = service == null ? null : service.getLoginApp();
        boolean isLoggedIn = loginApp != null && loginApp.isLoggedIn();
        PTUserSetting userSetting = getUserSetting();
        boolean isAlterHostEnable = false;
        if (isLoggedIn && userSetting != null) {
            if (userSetting.isAlterHostAllowed(optionData.getJid())) {
                isAlterHostEnable = true;
            }
        }
        if (isAlterHostEnable) {
            List<MeetingInfoProtos.AlterHost> alterHosts = ((AlterHostOptionData) optionData).getAlterHostProtos();
            // A null proto list becomes an empty list, so addAllAlterHost always receives a
            // non-null collection.
            builder.addAllAlterHost(alterHosts == null ? new ArrayList<>() : alterHosts);
        }

        // Runs after the builder is filled, whether or not hosts were added.
        AlterHostConverter.updateProtoList(((AlterHostOptionData) optionData).getAlterHostProtos(),
                ((AlterHostOptionData) optionData).getPreviousAlterHosts());
    }

    @Override
    protected void onOptionCheckChanged() {

    }

    /**
     * Finds the email of the host whose ID equals altHostId by scanning the conference app's
     * alternative hosts in order.
     */
    private void setAltHostEmail(@NonNull AlterHostOptionData optionData,
                                 @Nullable String altHostId) {

        // A null ID returns at once and leaves the stored email unchanged.
        if (altHostId == null) {
            return;
        }

        ZmConfApp confApp = ZmPTApp.getInstance().getConfApp();
        int count = confApp.getAltHostCount();
        for (int i = 0; i < count; ++i) {
            MeetingInfoProtos.AlterHost item = confApp.getAltHostAt(i);
            if (item == null) {
                continue;
            }

            String id = item.getHostID();
            if (id == null || !id.equals(altHostId)) {
                continue;
            }

            optionData.setAltEmail(item.getEmail());
            // The first matching host wins; with no match the email keeps its previous value.
            break;
        }
    }
}
