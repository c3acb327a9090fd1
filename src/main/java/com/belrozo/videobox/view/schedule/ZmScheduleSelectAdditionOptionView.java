/*
 * Option row for choosing additional data-center regions for a meeting. On initialization it loads
 * regions already saved in the scheduled meeting's info and builds the action label from the
 * selected count. A tap hands the current regions to the view model, and an activity result with
 * request code 2008 applies the regions that come back. When the view model publishes an
 * approve-or-block item, the row posts a request pairing that item with its current regions, and
 * when a meeting-info builder is published it writes the region-customization flag and the
 * selected regions into it.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.AdditionalOption;
import us.zoom.proguard.ApproveOrBlockRequest;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.ScheduleSelectOption;
import us.zoom.proguard.TextJoiner;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmScheduleSelectAdditionOptionView extends ZmBaseScheduleSelectOptionItemView {

    private static final String logTag = "ZmScheduleSelectAdditionOptionView";

    public ZmScheduleSelectAdditionOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectAdditionOptionView(Context context,
                                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectAdditionOptionView(Context context,
                                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void handleActivityResult(@NonNull ActivityResultInfo resultInfo) {
        // Only results for request code 2008 are handled; results with no intent or no region item
        // are ignored.
        if (resultInfo.getRequestCode() == 2008) {
            Intent data = resultInfo.getData();
            if (data == null) {
                return;
            }
            // The selection result is read from this extra key.
            DataRegionsParcelItem dataRegionsParcelItem = data.getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
            if (dataRegionsParcelItem != null) {
                applySelectedRegions(dataRegionsParcelItem);
            }
        }
    }

    @Override
    protected void initViewData() {
        // Needs the AdditionalOption created during inflation, so rows built without XML
        // attributes are skipped.
        if (!(optionData instanceof AdditionalOption)) {
            return;
        }
        String meetingConfig = optionData.getMeetingConfig();
        boolean supportRegions = MeetingOptionHelper.isAdditionalEnabled(meetingConfig);
        // The row is enabled whenever the config supports regions, but shown only if the option is
        // also available.
        boolean visible = supportRegions && optionData.isAvailable();
        optionData.setVisible(visible);
        optionData.setOptionEnabled(supportRegions);
        ScheduledMeetingItem scheduledMeeting = optionData.getScheduledMeeting();
        AdditionalOption additionalOption = (AdditionalOption) optionData;
        // For an existing meeting, regions saved in its meeting info replace the current
        // selection; an empty saved list keeps the current selection.
        if (scheduledMeeting != null) {
            MeetingInfoProtos.MeetingInfoProto meetingItem = MeetingOptionHelper.getMeetingInfo(
                    optionData.canEdit(), scheduledMeeting.getMeetingNo(), meetingConfig);
            if (meetingItem != null) {
                List<String> list = meetingItem.getAdditionalDCRegionsList();
                if (!list.isEmpty()){
                    additionalOption.getDataRegions().setmSelectDataRegions(list);
                }
            }

        }
        // The label is built from the selected count; for example, after three saved regions are
        // loaded the count passed is 3.
        String actionStr = MeetingOptionHelper.formatRegionsActionText(VideoBoxApplication.getNonNullInstance(),
                additionalOption.getDataRegions().getmSelectDataRegions().size(), meetingConfig);
        Logger.log(logTag, TextJoiner.join(",initViewData actionStr==", actionStr));
        additionalOption.setActionText(actionStr);
    }

    @Override
    protected ScheduleSelectOption getScheduleSelectOptionData() {
        // A fresh option per inflation, so rows never share option state.
        return new AdditionalOption();
    }

    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    protected String getTAG() {
        return logTag;
    }

    @Override
    public void onClick(View view) {
        requestRegionsSelection();
    }

    /**
     * Publishes the current region data to the view model as the selection request; does nothing
     * before the view model is bound or when the option data is missing.
     */
    private void requestRegionsSelection() {
        if (viewModel == null) {
            return;
        }
        if (optionData instanceof AdditionalOption) {
            viewModel.setDataRegionsSelect(((AdditionalOption) optionData).getDataRegions());
        }
    }


    @Override
    protected void observeDataRegions(@NonNull ZMActivity zmActivity) {
        if (viewModel == null) {
            return;
        }
        // Approve-or-block updates are routed to applyApproveOrBlockRegions through
        // regionsObserver.
        viewModel.getApproveOrBlockLiveData().addObserver(zmActivity, regionsObserver);
    }

    Observer<ApproveOrBlockRegionsOptionParcelItem> regionsObserver = new Observer<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public void onChanged(@NonNull ApproveOrBlockRegionsOptionParcelItem approveOrBlockRegionsOptionParcelItem) {
            applyApproveOrBlockRegions(approveOrBlockRegionsOptionParcelItem);
        }
    };

    /**
     * Sends the view model a request with enabled set to false, carrying the published item
     * together with this row's current region data.
     */
    private void applyApproveOrBlockRegions(@NonNull ApproveOrBlockRegionsOptionParcelItem parcelItem) {
        if (viewModel == null || !(optionData instanceof AdditionalOption)){
            return;
        }
        ApproveOrBlockRequest approveOrBlockRequest = new ApproveOrBlockRequest();
        approveOrBlockRequest.setEnabled(false);
        approveOrBlockRequest.setApproveOrBlockItem(parcelItem);
        approveOrBlockRequest.setDataRegions(((AdditionalOption) optionData).getDataRegions());
        viewModel.setApproveOrBlockRequest(approveOrBlockRequest);
    }

    private void applySelectedRegions(@NonNull DataRegionsParcelItem dataRegionsParcelItem){
        if(!(optionData instanceof AdditionalOption)){
            return;
        }
        AdditionalOption additionalOption = (AdditionalOption) optionData;
        // The change check compares old and new regions, so it must run before setDataRegions
        // replaces the old item.
        boolean isChanged = MeetingOptionHelper.isRegionsChanged(additionalOption.getDataRegions(), dataRegionsParcelItem);
        additionalOption.setDataRegions(dataRegionsParcelItem);
        // Example: picking two regions gives a count of 2 for the label, which refreshActionText
        // then shows without a full UI refresh.
        int selectedCount = dataRegionsParcelItem.getmSelectDataRegions().size();
        String actionText = MeetingOptionHelper.formatRegionsActionText(getContext(), selectedCount, additionalOption.getMeetingConfig());
        additionalOption.setActionText(actionText);
        refreshActionText();
        // The view model is told about regions only when they changed, so reselecting the same set
        // sends nothing.
        if (isChanged) {
            if (viewModel != null) {
                viewModel.setDataRegions(dataRegionsParcelItem);
            }
        }
    }

    /**
     * Check changes from the view model need no reaction for this option.
     */
    @Override
    protected void onOptionCheckChanged() {
    }

    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (!(optionData instanceof AdditionalOption)) {
            return;
        }
        if (meetingInfoBuilder == null || viewModel == null) {
            return;
        }
        AdditionalOption additionalOption = (AdditionalOption) optionData;
        // Region customization is turned on whenever the meeting config offers any region codes,
        // whether or not any region is selected.
        if (!MeetingOptionHelper.getRegionCodes(additionalOption.getMeetingConfig()).isEmpty()) {
            meetingInfoBuilder.setIsEnableRegionCustomization(true);
        } else {
            meetingInfoBuilder.setIsEnableRegionCustomization(false);
        }
        List<String> selectDataCenterRegions = additionalOption.getDataRegions().getmSelectDataRegions();
        // Regions are appended only when some are selected; an empty selection leaves the
        // builder's list as it was.
        if (!selectDataCenterRegions.isEmpty()) {
            meetingInfoBuilder.addAllAdditionalDCRegions(selectDataCenterRegions);
        }
    }

}
