/*
 * Drives the schedule-screen row for choosing a meeting template, keeping its state in the
 * inherited optionData (a ScheduleTemplateOptionData) and talking to the inherited viewModel.
 * initViewData decides from user settings whether the row shows, loads the template list and sets
 * the current selection and label. Clicks, the two LiveData observers and the activity result for
 * request code 2012 then move the selection and the deleted-template warning flow forward. The
 * deleteWarningShown flag lets that warning appear once. fillMeetingInfo finally writes the
 * selected template into the meeting proto builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleTemplateOptionData;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * 选择会议模板
 */
public class ZmScheduleSelectTemplateOptionView extends ZmBaseScheduleSelectOptionItemView {

    /**
     * Returned by getTAG and used as the log tag.
     */
    private static final String TAG = "ZmScheduleSelectTemplateOptionView";

    public ZmScheduleSelectTemplateOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectTemplateOptionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectTemplateOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the selected template is still in the list, or the warning was already shown, the
     * selection goes to setTemplateSelect. Otherwise it goes to setTemplateItem and the flag is
     * set, so the next click takes the first path.
     */
    private void onClickOptionTemplate() {
        if (viewModel == null || !(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        ScheduleTemplateOptionData templateOption = (ScheduleTemplateOptionData) optionData;
        Logger.log(TAG, ",onClickOptionTemplate mOptionData==" + templateOption);
        if (!MeetingOptionHelper.isTemplateDeleted(templateOption.getTemplateList(), templateOption.getSelectedTemplate())
                || templateOption.isDeleteWarningShown()) {
            viewModel.setTemplateSelect(templateOption.getSelectedTemplate());
            return;
        }
        viewModel.setTemplateItem(templateOption.getSelectedTemplate());
        templateOption.setDeleteWarningShown(true);
    }

    /**
     * Runs on every emission of the template update LiveData. Only a shown and confirmed delete
     * warning finishes; all other flag combinations just refresh.
     */
    private void updateTemplateState() {
        if (viewModel == null || !(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        ScheduleTemplateOptionData templateOption = (ScheduleTemplateOptionData) optionData;

        if (templateOption.isDeleteWarningShown()) {
            if (templateOption.isDeleteConfirmed()) {
                viewModel.notifyFinish();
            } else {
                viewModel.notifyRefresh();
            }
        } else {
            viewModel.notifyRefresh();
        }
    }

    /**
     * The row starts visible, then is hidden for read-only data or when templates are disabled and
     * locked. For example, enabled false and locked true hides it at once. Enabled false and
     * locked false continues, but a new meeting is then hidden below.
     */
    @Override
    protected void initViewData() {
        if (!(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        PTUserSetting setting = UserSettingHelper.getUserSetting();
        if (setting == null) {
            return;
        }

        // The user id is the key for every settings and template lookup here.
        String templateId = optionData.getUserId();

        if (optionData.isReadOnly() ||
                (!setting.isMeetingTemplateEnabled(templateId) && setting.isMeetingTemplateLocked(templateId))) {
            optionData.setOptionVisible(false);
            return;
        }
        optionData.setOptionVisible(true);
        ScheduleTemplateOptionData templateOption = (ScheduleTemplateOptionData) optionData;
        templateOption.setTemplateList(MeetingOptionHelper.getTemplateList(templateId));
        // A single-entry list hides the row. For an existing meeting, the check below can show it
        // again.
        if (templateOption.getTemplateList().size() == 1) {
            optionData.setOptionVisible(false);
        }

        ScheduledMeetingItem curMeeting = optionData.getMeetingItem();
        if (curMeeting != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = MeetingOptionHelper.getMeetingInfo(optionData.isReadOnly(), curMeeting.getMeetingNo(), templateId);
            if (meetingInfo != null) {
                templateOption.setMeetingTemplate(meetingInfo.getMeetingTemplate());
            }
            // A nonzero template type on the stored selection forces the row visible even with one
            // template.
            if (templateOption.getSelectedTemplate() != null && templateOption.getSelectedTemplate().getTemplateType() != 0) {
                optionData.setOptionVisible(true);
            }
        } else {
            // With no meeting item, a default selection exists only when templates are enabled.
            if (setting.isMeetingTemplateEnabled(templateId)) {
                templateOption.initDefaultTemplate();
            } else {
                optionData.setOptionVisible(false);
                return;
            }
        }

        if (templateOption.getSelectedTemplate() != null) {
            // An empty or null template name falls back to a fixed string resource for the label.
            if (!StringUtils.isEmptyOrNull(templateOption.getSelectedTemplate().getTemplateName())) {
                templateOption.setSelectedText(templateOption.getSelectedTemplate().getTemplateName());
            } else  {
                templateOption.setSelectedText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_repeat_never_in_list));
            }
        }
    }

    /**
     * The casts throughout this class need this type; with any other type, every method here
     * returns early.
     */
    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleTemplateOptionData();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickOptionTemplate();
    }

    /**
     * Without a view model nothing is observed, so later deletion checks and state updates never
     * run.
     */
    @Override
    protected void observeDataRegions(@NonNull ZMActivity activity) {
        if (viewModel == null) {
            return;
        }
        viewModel.getScrollViewLiveData().observe(activity, scrollObserver);
        viewModel.getTemplateUpdateLiveData().observe(activity, stateObserver);
    }

    @Override
    protected void onOptionCheckChanged() {
    }

    /**
     * Only request code 2012 is handled. Other codes and a result without an Intent are ignored.
     */
    @Override
    protected void handleActivityResult(@NonNull ActivityResultInfo activityResult) {
        if (!(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        switch (activityResult.getRequestCode()) {
            case 2012: {
                Intent data = activityResult.getData();
                if (data == null) {
                    return;
                }
                // The chosen item arrives as a parcelable extra under this key.
                applyTemplateItem(data.getParcelableExtra("ARG_SELECT_TEMPLATE_ITEM"));
                break;
            }
        }
    }

    /**
     * Ids are compared through StringUtils.safeString, so re-picking the current template does
     * nothing. With no current selection, any item counts as new.
     */
    private void applyTemplateItem(@NonNull TemplateItem newTemplateItem) {
        if (viewModel == null || !(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        ScheduleTemplateOptionData templateOption = (ScheduleTemplateOptionData) optionData;
        TemplateItem existingTemplateItem = templateOption.getSelectedTemplate();

        boolean isNewTemplate = !(existingTemplateItem != null &&
                StringUtils.safeString(newTemplateItem.getTemplateId())
                        .equals(StringUtils.safeString(existingTemplateItem.getTemplateId())));
        if (!isNewTemplate) {
            return;
        }
        templateOption.setSelectedTemplate(newTemplateItem);
        // Continues with the value the getter returns after the set and stops if that is null.
        TemplateItem newItem = templateOption.getSelectedTemplate();
        if (newItem == null) {
            return;
        }
        // An empty name leaves the previous label in place and skips refreshActionText.
        if (!StringUtils.isEmptyOrNull(newItem.getTemplateName())) {
            templateOption.setSelectedText(newItem.getTemplateName());
            refreshActionText();
        }

        // Type 0 only raises the recurring-change notice, and only when isFromTemplate is false.
        // Other types look up the template's settings by template id and user id, and stop quietly
        // when settings or user setting are missing.
        if (newItem.getTemplateType() == 0) {
            if (!viewModel.isFromTemplate()) {
                viewModel.notifyRecurringChanged();
            }
        } else if (!StringUtils.isEmptyOrNull(newItem.getTemplateId()) ||
                newItem.getTemplateType() == 0) {
            PTUserSetting setting = UserSettingHelper.getUserSetting();
            if (setting == null) {
                return;
            }
            MeetingInfoProtos.templateSetting templateSetting = setting.getTemplateSetting(newItem.getTemplateId(), templateOption.getUserId());
            if (templateSetting == null) {
                return;
            }

            viewModel.setTemplateSetting(templateSetting);
        }
    }

    /**
     * Runs on each scroll LiveData emission. Once the warning has been shown, or when the
     * selection still exists, it only sends notifyTopicChanged.
     */
    private void confirmTemplateDelete(@NonNull ScrollView scrollView) {
        if (viewModel == null || !(optionData instanceof ScheduleTemplateOptionData)) {
            return;
        }
        ScheduleTemplateOptionData templateOption = (ScheduleTemplateOptionData) optionData;
        if (templateOption.isDeleteWarningShown()) {
            viewModel.notifyTopicChanged();
            return;
        }
        if (MeetingOptionHelper.isTemplateDeleted(templateOption.getTemplateList(), templateOption.getSelectedTemplate())) {
            // The flag is set before the context check, so a missing context still counts as shown
            // and the dialog is not retried.
            templateOption.setDeleteWarningShown(true);
            Context context = getContext();
            if (context == null) {
                return;
            }
            // The dialog title includes the deleted template's name; this view and the scroll view
            // are passed along with the texts.
            MeetingOptionHelper.showTemplateDeleteWarning(context,
                    context.getString(R.string.zm_template_delete_warning_title_220898, templateOption.getSelectedTemplate().getTemplateName()),
                    context.getString(R.string.zm_msg_template_delete_warning_220898),
                    this, scrollView);
        } else {
            viewModel.notifyTopicChanged();
        }

    }

    /**
     * Nothing is written for a null builder, a missing view model or data, or when isPmiMeeting is
     * true.
     */
    @Override
    protected void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        if (builder == null) {
            return;
        }
        if (viewModel != null && optionData instanceof ScheduleTemplateOptionData) {
            if (viewModel.isPmiMeeting()) {
                return;
            }
            builder.setMeetingTemplate(getTemplateBuilder((ScheduleTemplateOptionData) optionData));
        }
    }

    /**
     * With nothing selected, the default template is set up first, so the builder comes from the
     * selection that initDefaultTemplate produces.
     */
    @NonNull
    private MeetingInfoProtos.MeetingTemplate.Builder getTemplateBuilder(@NonNull ScheduleTemplateOptionData templateOption) {
        if (templateOption.getSelectedTemplate() == null) {
            templateOption.initDefaultTemplate();
        }
        return templateOption.getSelectedTemplate().getMeetingTemplateBuilder();
    }

    /**
     * Feeds scroll events into the delete-warning check; observeDataRegions binds it to the
     * activity's lifecycle.
     */
    Observer<ScrollView> scrollObserver = new Observer<ScrollView>() {
        @Override
        public void onChanged(@NonNull ScrollView scrollView) {
            confirmTemplateDelete(scrollView);
        }
    };

    /**
     * The emitted TemplateItem is ignored; only the fact of an update matters.
     */
    Observer<TemplateItem> stateObserver = new Observer<TemplateItem>() {
        @Override
        public void onChanged(@NonNull TemplateItem templateItem) {
            updateTemplateState();
        }
    };

}
