/*
 * Base for a schedule-screen option row that keeps a ScheduleOption in step with a
 * ZmScheduleViewModel shared through the hosting activity. Subclasses inflate their layout during
 * construction. On attach the row fetches the activity-scoped view model, copies meeting state
 * into the option data, registers observers for meeting-info building, alt-host checks,
 * advanced-state changes and resets, and then calls the subclass hooks initViewData and
 * refreshViewUI. The option data survives configuration changes through a custom saved state, and
 * a restored flag makes the following attach skip initViewData so the restored values are not
 * rebuilt. On detach the view-model reference is dropped, so the next attach looks it up again.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.proguard.ActivityUtil;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.ScheduleOption;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;

public abstract class ZmBaseScheduleOptionItemView extends LinearLayout implements View.OnClickListener {

    @Nullable
    protected ScheduleOption optionData;

    @Nullable
    protected ZmScheduleViewModel viewModel;

    @Nullable
    protected View selectPanel;

    @Nullable
    protected ZMCommonTextView descText;

    /**
     * Set by onRestoreInstanceState and cleared at the end of each onAttachedToWindow; while true,
     * the attach keeps the restored optionData instead of rebuilding it with initViewData.
     */
    private boolean restoredFromState = false;

    public ZmBaseScheduleOptionItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ZmBaseScheduleOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ZmBaseScheduleOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Runs from every constructor, before any subclass field initializers run, so a subclass field
     * assigned in inflateView must be declared without an initializer or it would be reset once
     * this returns.
     */
    private void initView(Context context, AttributeSet attrs) {
        Logger.log(getTAG(), ", initView");
        inflateView(context, attrs);
    }

    protected abstract void inflateView(@Nullable Context context, @Nullable AttributeSet attrs);

    /**
     * Looks up the view model only when none is held, and returns before registering anything if
     * the view is not hosted by a ZMActivity; syncing before the observers are added means
     * optionData already holds the current meeting state when any handler or the later
     * initViewData reads it.
     */
    private void bindViewModel() {
        ZMActivity activity = ActivityUtil.getActivity(this);
        if (activity == null) {
            return;
        }

        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(ZmScheduleViewModel.class);
        }
        syncOptionData();

        // The activity is passed as lifecycle owner for each registration; subclasses add their
        // own observers afterwards through observeViewModel.
        viewModel.getMeetingInfoBuilderLiveData().addObserver(activity, meetingInfoObserver);
        viewModel.getAltHostLiveData().addObserver(activity, controlObserver);
        viewModel.getAddToCalendarOptionLiveData().addObserver(activity, advanceStateObserver);
        viewModel.getResetViewLiveData().addObserver(activity, resetViewObserver);
        observeViewModel();
    }

    protected abstract void fillMeetingInfo(@Nullable MeetingInfoProtos.MeetingInfoProto.Builder builder);

    protected abstract void initViewData();

    protected abstract void updateVisibility();

    protected abstract void observeViewModel();

    protected abstract void refreshViewUI();

    protected abstract String getTAG();

    /**
     * Order matters: binding first gives initViewData and refreshViewUI a view model and synced
     * option data, initViewData is skipped right after a restore so restored values survive, and
     * the flag is then cleared so later re-attaches reinitialize.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log(getTAG(), " onAttachedToWindow");
        bindViewModel();
        if (!restoredFromState){
            Logger.log(getTAG(), " onAttachedToWindow initViewData");
            initViewData();
        }
        refreshViewUI();
        restoredFromState = false;
    }

    /**
     * Dropping the reference makes the next bindViewModel fetch the view model from the activity
     * again.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log(getTAG(), " morgan 0228 onDetachedFromWindow");
        if (null != viewModel){
            viewModel = null;
        }
    }


    /**
     * States not produced by onSaveInstanceState go straight to LinearLayout; otherwise the parent
     * part is unwrapped, the saved option data replaces the current one, and the flag tells the
     * next attach not to reinitialize it.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Logger.log(getTAG(), ", onRestoreInstanceState");
        if (!(state instanceof OptionItemSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        restoredFromState = true;
        OptionItemSavedState ss = (OptionItemSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        optionData = ss.optionData;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Logger.log(getTAG(), ", onSaveInstanceState");
        // The parent state is wrapped with the current option data; a null optionData is written
        // as a null Parcelable and comes back as null.
        Parcelable superState = super.onSaveInstanceState();
        OptionItemSavedState ss = new OptionItemSavedState(superState);
        ss.optionData = optionData;
        return ss;
    }

    /**
     * Lets the subclass write its option into the meeting-info builder each time the view model
     * publishes one.
     */
    Observer<MeetingInfoProtos.MeetingInfoProto.Builder> meetingInfoObserver = new Observer<MeetingInfoProtos.MeetingInfoProto.Builder>() {
        @Override
        public void onChanged(MeetingInfoProtos.MeetingInfoProto.Builder builder) {
            fillMeetingInfo(builder);
        }
    };

    /**
     * Only options marked as controlled follow the alt-host flag: the value becomes the checked
     * state and visibility is recomputed.
     */
    Observer<Boolean> controlObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean checked) {
            if (optionData.isControlled()) {
                optionData.setChecked(checked);
                updateVisibility();
            }
        }
    };

    /**
     * A reset reloads meeting state from the view model and rebuilds the row's data and UI for
     * every option type; the Boolean value is not read.
     */
    Observer<Boolean> resetViewObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean b) {
            Logger.log(getTAG(), MessageBuilder.start(",mOnResetViewObserve mBaseScheduleOptionData.getmOptionType()==")
                    .append(optionData.getOptionType()).toString());
            syncOptionData();
            initViewData();
            refreshViewUI();
        }
    };

    /**
     * Same rebuild as a reset, but only for options whose isAdvanceControlled is true.
     */
    Observer<Boolean> advanceStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@NonNull Boolean b) {
            if (optionData.isAdvanceControlled()) {
                Logger.log(getTAG(), MessageBuilder.start(",mBaseScheduleOptionData.getmOptionType()==")
                        .append(optionData.getOptionType()).toString());
                syncOptionData();
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Copies the view model's current meeting state into the option data.
     */
    private void syncOptionData() {
        // Does nothing until both the option data and the view model exist, which is why
        // bindViewModel calls it only after obtaining the view model.
        if (optionData == null || viewModel == null) {
            return;
        }
        optionData.setChecked(viewModel.getMeetingNo());
        optionData.setPmiMeeting(viewModel.isPmiMeeting());
        optionData.setScheduledMeeting(viewModel.getScheduledMeeting());
        optionData.setDefaultFalse(viewModel.isDefaultFalse());
        optionData.setPmcEnabled(viewModel.isPmcEnabled());
        optionData.setHostId(viewModel.getHostId());
        optionData.setRecurring(viewModel.isRecurring());
        optionData.setSpecialMeeting(viewModel.isSpecialMeeting());
    }

    /**
     * Carries the option data through save and restore; the parcel holds the parent state first
     * and then the option, and the reading constructor must keep that order.
     */
    private static class OptionItemSavedState extends BaseSavedState {

        @Nullable
        protected ScheduleOption optionData;

        private OptionItemSavedState(Parcel source) {
            super(source);
            // Reading with the ScheduleOption class loader lets a subclass instance written by
            // writeParcelable be recreated.
            optionData = source.readParcelable(ScheduleOption.class.getClassLoader());
        }

        OptionItemSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(optionData, flags);
        }

        /**
         * Required by the Parcelable contract; it rebuilds this state from a parcel.
         */
        public static final Parcelable.Creator<OptionItemSavedState> CREATOR
                = new Parcelable.Creator<OptionItemSavedState>() {
            public OptionItemSavedState createFromParcel(Parcel in) {
                return new OptionItemSavedState(in);
            }

            public OptionItemSavedState[] newArray(int size) {
                return new OptionItemSavedState[size];
            }
        };

    }

}
