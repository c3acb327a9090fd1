/*
 * Shared base for option rows that show a name, an action text and an optional description inside
 * a clickable panel whose taps go to the subclass's onClick. Inflation reads XML attributes into a
 * fresh option object supplied by the subclass, including an option type that drives both the view
 * ids and the visibility rules. updateVisibility decides whether the row shows from the option's
 * availability and, per option type, sign-in, alt-host count and meeting-config checks;
 * refreshViewUI then copies the option data onto the widgets. Subclasses add observers through
 * observeDataRegions and receive activity results and check changes through abstract hooks.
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

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.IntMessageFormatter;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.RecordLocationOption;
import us.zoom.proguard.ScheduleSelectOption;
import us.zoom.proguard.UserSettingHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public abstract class ZmBaseScheduleSelectOptionItemView extends ZmBaseScheduleOptionItemView {

    @Nullable private ZMCommonTextView nameText;
    @Nullable private ZMCommonTextView actionText;

    protected abstract void setupClickListener();

    protected abstract ScheduleSelectOption getScheduleSelectOptionData();

    protected abstract void onOptionCheckChanged();

    protected abstract void observeDataRegions(@NonNull ZMActivity zmActivity);

    protected abstract void handleActivityResult(ActivityResultInfo resultInfo);

    public ZmBaseScheduleSelectOptionItemView(Context context) {
        super(context);
    }

    public ZmBaseScheduleSelectOptionItemView(Context context,
                                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseScheduleSelectOptionItemView(Context context,
                                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateView(@Nullable Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }
        // Inflating with attachToRoot true adds the layout under this LinearLayout and returns
        // this view, so the lookups below search the row itself.
        View view = inflater.inflate(R.layout.schedule_select_option_item, this, true);
        if (view == null) {
            return;
        }

        nameText = view.findViewById(R.id.txtOptionName);
        actionText = view.findViewById(R.id.txtOptionAction);
        descText = view.findViewById(R.id.txtDesc);
        selectPanel = view.findViewById(R.id.selectTopOptionPanel);
        if (selectPanel != null) {
            selectPanel.setOnClickListener(this);
        }

        // Without attributes, as for a row built in code, optionData stays null, so every method
        // here that guards with an instanceof check on optionData does nothing for that row.
        if (context == null || attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZmScheduleOptionItemView);
        CharSequence name = a.getString(R.styleable.ZmScheduleOptionItemView_zm_optionName);
        if (nameText != null) {
            nameText.setText(name);
        }

        // The subclass supplies a new option object on each inflation, and the attributes below
        // configure it.
        optionData = getScheduleSelectOptionData();
        // The option type defaults to -1, which makes the id offset below zero.
        int optionType = a.getInt(R.styleable.ZmScheduleOptionItemView_zm_optionType, -1);
        // Give each option item its own id so its saved state is kept apart
        setId(getId() + (optionType + 1) * 10);
        // Keeps this row in its parent's save and restore pass, which is what delivers
        // OptionItemSavedState to the base class.
        setSaveFromParentEnabled(true);
        if (actionText != null) {
            // The action text gets the same offset, keeping its id distinct across rows inflated
            // from this layout.
            actionText.setId(actionText.getId() + (optionType + 1) * 10);
        }
        boolean shouldDrawDesc = a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_hasDescriptionPanel, false);
        if (optionData != null) {
            optionData.setOptionType(optionType);
            optionData.setNeedCheckPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_needCheckPMI, false));
            optionData.setControlByAdvance(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAdvance, false));
            optionData.setControlByE2e(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByE2e, false));
            optionData.setResetByTemplate(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isResetByTemplate, false));
            optionData.setCanEditOccurrence(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isCanEditOccurrence, false));
            optionData.setControlByApproveOrBlock(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_select_isControlByApproveOrBlock, false));
            optionData.setControlByPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByPMI, false));
            optionData.setHasDescriptionPanel(shouldDrawDesc);
        }
        if (descText != null) {
            descText.setVisibility(shouldDrawDesc ? View.VISIBLE : View.GONE);
        }
        a.recycle();
    }

    @Override
    protected void updateVisibility() {
        // Rows without option data, or whose data is not a select option, keep their current
        // visibility.
        if (!(optionData instanceof ScheduleSelectOption)) {
            return;
        }
        // An unavailable option is hidden outright and skips the per-type checks below.
        boolean visible = optionData.isAvailable();
        if (!visible) {
            optionData.setVisible(false);
            setVisibility(GONE);
            return;
        }

        int optionType = optionData.getOptionType();
        Logger.log(getTAG(), IntMessageFormatter.format(",showOrHideSelectViewByAdvanceState optionType==", optionType));
        PTUserSetting userSetting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        // With no user setting the method returns without touching visibility, so the row keeps
        // whatever state it had.
        if (userSetting == null) {
            return;
        }

        boolean canEdit = optionData.canEdit();
        boolean isForceRestored = optionData.isForceRestored();
        String meetingConfig = optionData.getMeetingConfig();
        // Each check compares against an enum ordinal, so the option type from XML must match
        // ScheduleOptionType's declaration order; types with no check stay visible once available.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.RecordLocation.ordinal()) {
            // A RecordLocation row whose option is not a RecordLocationOption stays visible.
            if (optionData instanceof RecordLocationOption) {
                RecordLocationOption recordLocationOption = (RecordLocationOption) optionData;
                visible = recordLocationOption.isRecordLocation();
            }
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.AlterHost.ordinal()) {
            visible = ZmPTApp.getInstance().getLoginApp().isSignedIn()
                    && userSetting.isAlterHostEnabled(meetingConfig);
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.Additional.ordinal()) {
            visible = MeetingOptionHelper.isAdditionalEnabled(meetingConfig);
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.ApproveOrBlock.ordinal()) {
            visible = !MeetingOptionHelper.isApproveOrBlockRestricted(meetingConfig);
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.ScheduleFor.ordinal()) {
            // With an alt-host count of 0 the row is hidden.
            visible = ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0;
        }

        // Shown only when the option cannot be edited, is not force-restored and the config does
        // not restrict it.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.OneTimeJbh.ordinal()) {
            visible = !canEdit && !isForceRestored && !MeetingOptionHelper.isJbhRestricted(meetingConfig);
        }

        // Visibility is stored on the option too, which refreshViewUI reads back.
        optionData.setVisible(visible);
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void observeViewModel() {
        // Runs at the end of bindViewModel, after the base observers; the subclass's own observers
        // are registered before the three below.
        ZMActivity activity = ActivityUtil.getActivity(this);
        if (activity != null && viewModel != null) {
            observeDataRegions(activity);
            viewModel.getAllowBoolLiveData().addObserver(activity, optionCheckObserver);
            viewModel.getSelectOptionLiveData().addObserver(activity, selectedOptionObserver);
            viewModel.getActivityResultLiveData().addObserver(activity, activityResultObserver);
        }
    }

    @Override
    protected void refreshViewUI() {
        if (!(optionData instanceof ScheduleSelectOption)) {
            return;
        }

        // The action text is made visible on every refresh, whatever the layout set.
        if (actionText != null) {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(((ScheduleSelectOption) optionData).getActionText());
            Logger.log(getTAG(), MessageBuilder.start(",refreshViewUI actionStr==")
                    .append(((ScheduleSelectOption) optionData).getActionText()).toString());
        }

        // Visibility comes from the stored flag set by updateVisibility or initViewData, and the
        // enabled state follows the option.
        setVisibility(optionData.isVisible() ? View.VISIBLE : View.GONE);
        setEnabled(optionData.isEnabled());

        if (descText != null) {
            // The description shows only when the option asks for it and the XML declared a
            // description panel.
            descText.setVisibility(optionData.isShowDescription() && optionData.hasDescriptionPanel() ? View.VISIBLE : View.GONE);
            descText.setText(optionData.getDescription());
        }
        // A disabled option detaches the click listener so taps on the panel do nothing;
        // re-enabling puts this view back as the listener.
        if (selectPanel != null) {
            if (optionData.isEnabled()) {
                selectPanel.setOnClickListener(this);
            } else {
                selectPanel.setOnClickListener(null);
            }
        }
    }

    @Nullable
    protected PTUserSetting getUserSetting() {
        return UserSettingHelper.getCurrentUserSetting();
    }

    /**
     * Forwards each activity result published by the view model to the subclass; filtering by
     * request code is left to handleActivityResult.
     */
    Observer<ActivityResultInfo> activityResultObserver = new Observer<ActivityResultInfo>() {
        @Override
        public void onChanged(@NonNull ActivityResultInfo resultInfo) {
            handleActivityResult(resultInfo);
        }
    };

    /**
     * Updates only the action label, for callers that change the action text without a full
     * refresh.
     */
    protected void refreshActionText() {
        if (!(optionData instanceof ScheduleSelectOption)) {
            return;
        }
        ScheduleSelectOption scheduleSelectOption = (ScheduleSelectOption) optionData;
        if (null != actionText){
            actionText.setText(scheduleSelectOption.getActionText());
        }
    }

    /**
     * On a selection signal, options that opt in push themselves back to the view model under
     * their option type; the Boolean is not read.
     */
    Observer<Boolean> selectedOptionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean b) {
            if (optionData == null) {
                return;
            }
            if (optionData.shouldUpdateOnSelect() && viewModel != null) {
                viewModel.updateOptionFromItem(optionData.getOptionType(), optionData);
            }
        }
    };

    /**
     * For check-controlled select options, the published value is stored through setSpecialMeeting
     * before the subclass reacts in onOptionCheckChanged.
     */
    Observer<Boolean> optionCheckObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean b) {
            if (optionData instanceof ScheduleSelectOption && optionData.isCheckControlled()) {
                optionData.setSpecialMeeting(b);
                onOptionCheckChanged();
            }
        }
    };

}
