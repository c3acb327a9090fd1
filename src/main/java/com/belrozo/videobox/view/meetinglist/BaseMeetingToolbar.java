/*
 * Base home-screen toolbar with start, schedule, join, call-room and share-screen buttons, plus an
 * optional list of transfer and minimized-lobby items. Subclasses build the views in initView,
 * which the constructor calls, and then call initClickListeners to wire clicks and create the
 * adapters. On attach, the toolbar takes an activity-scoped view model and registers observers
 * that refresh share status, license-based button state and lobby visibility. Clicks open a dialog
 * through the subclass's fragment manager on tablets, or a full activity on phones. Most button
 * clicks also record a tracking event.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.CallRoomActivity;
import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ShareScreenDialogHelper;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ToolbarButton;

import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.ZmModules;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.AccessibilityUtils;
import us.zoom.proguard.CallRoomDialog;
import us.zoom.proguard.ConfActivityLauncher;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.JoinMeetingDialog;
import us.zoom.proguard.Logger;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.MeetingState;
import us.zoom.proguard.MinimizeLobbyAdapter;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.ScheduleMeetingDialog;
import us.zoom.proguard.StartMeetingDialog;
import us.zoom.proguard.StartMeetingFragment;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.ToolbarItemAdapter;
import us.zoom.proguard.TransferMeetingDialogHelper;
import us.zoom.proguard.ZappLobbyTypes;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;

public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

    protected ToolbarButton startButton;
    protected ToolbarButton scheduleButton;
    protected ToolbarButton joinButton;
    protected ToolbarButton callRoomButton;
    protected ToolbarButton shareScreenButton;
    /**
     * Fetched lazily from the sign service on the first license check and cached after that. It
     * stays null when the service is missing, and the lookup is tried again on the next check.
     */
    private LoginApp loginApp = null;
    protected int displayMode;
    protected int buttonSize;
    @Nullable
    protected ZMRecyclerView transferListView;
    @Nullable
    protected View emptyView;
    @Nullable
    protected ToolbarItemAdapter transferAdapter;
    @Nullable
    protected MinimizeLobbyAdapter extraAdapter;
    @Nullable
    protected ZmMeetingListViewModel viewModel;

    /**
     * Request code passed to ScheduleActivity on phones so the parent fragment can match the
     * returned result.
     */
    public static final int REQUEST_SCHEDULE = 1002;

    public BaseMeetingToolbar(Context context) {
        this(context, null);
    }

    public BaseMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before any subclass field initializer or constructor body, so initView
        // implementations cannot rely on their own class's initialized fields.
        initView(context);
        setFocusable(false);
    }

    /**
     * 初始化View
     * @param context
     */
    protected abstract void initView(@NonNull Context context);

    /**
     * Returns early unless a subclass has assigned transferListView in initView; in that case
     * extraAdapter stays null, and updateLobbyState skips the item update.
     */
    private void initAdapters() {
        if (transferListView == null) {
            return;
        }

        extraAdapter = new MinimizeLobbyAdapter(new MinimizeLobbyAdapter.Listener() {
            @Override
            public void onOpenLobby() {
                openMinimizeLobby();
            }
        });

        boolean accessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
        // An item's primary action shows the standard transfer dialog and its secondary action
        // shows the alternate one, both through the subclass's fragment manager.
        transferAdapter = new ToolbarItemAdapter(accessibilityEnabled, new ToolbarItemAdapter.Listener() {
            @Override
            public void onSecondaryAction(String title, String description) {
                showOtherDialog(title, description);
            }

            @Override
            public void onPrimaryAction(String title, String description) {
                showDialog(title, description);
            }
        });

        // With accessibility on, removing the item animator applies list changes without
        // animation, and stable ids let the RecyclerView match items across updates.
        if (accessibilityEnabled) {
            transferListView.setItemAnimator(null);
            transferAdapter.setHasStableIds(true);
        }
    }

    private boolean isNoMeetingLicense() {
        if (loginApp == null) {
            IZmSignService service = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
            if (service != null) {
                loginApp = service.getLoginApp();
            }
        }
        // False when the sign service is unavailable, so in that case the buttons keep their
        // enabled state.
        return loginApp != null && loginApp.isNoMeetingLicenseUser();
    }

    /**
     * onClick only calls this after isInMeeting was true, but it checks again. If the meeting has
     * ended since then, it only refreshes share and license state; otherwise it returns the user
     * to the running meeting.
     */
    private void handleRunningConf() {
        if (!MeetingState.isInMeeting()) {
            updateShareStatus();
        } else {
            ConfActivityLauncher.returnToConf(getContext());
        }
    }

    private void startMeeting() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Tablets get a dialog hosted by the parent fragment manager. Phones open a full activity,
        // which needs a ZMActivity context; any other context is reported and nothing opens.
        if (ZmDeviceUtils.isTabletNew(context)) {
            StartMeetingDialog.show(getParentFragmentMgr());
        } else {
            if (!(getContext() instanceof ZMActivity)) {
                ExceptionReporter.report(new ClassCastException("-> onClickActionItemHostMeeting: " + getContext()));
                return;
            }
            StartMeetingFragment.showAsActivity((ZMActivity) getContext());
        }
    }

    private void joinByNumber() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Same tablet-or-phone split as startMeeting, passing null for both optional arguments.
        if (ZmDeviceUtils.isTabletNew(context)) {
            JoinMeetingDialog.show(getParentFragmentMgr(), null, null);
        } else {
            JoinConfActivity.showJoinByNumber(context, null, null);
        }

    }

    private void callRoom() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (ZmDeviceUtils.isTabletNew(context)) {
            CallRoomDialog.show(getParentFragmentMgr(), null, null);
        } else {
            CallRoomActivity.showJoinByNumber(context, null);
        }
    }

    private void scheduleMeeting() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (ZmDeviceUtils.isTabletNew(context)) {
            ScheduleMeetingDialog.show(getParentFragmentMgr(), null, false);
        } else {
            // On phones the activity is started through parentFragment with REQUEST_SCHEDULE. That
            // field comes from setParentFragment and is cleared on detach.
            ScheduleActivity.show(parentFragment, REQUEST_SCHEDULE);
        }
    }

    /**
     * Buttons are only ever disabled here, never re-enabled, and only when the user has no meeting
     * license.
     */
    private void updateButtonsForLicense() {
        if (isNoMeetingLicense()) {
            if (scheduleButton != null) {
                scheduleButton.setEnabled(false);
            }
            if (callRoomButton != null) {
                callRoomButton.setEnabled(false);
            }
        }
    }

    /**
     * 分享屏幕
     */
    public void shareScreen() {
        if (getContext() == null) {
            return;
        }
        // Share screen needs a ZMActivity host; any other context is reported as a
        // ClassCastException and ignored.
        if (!(getContext() instanceof ZMActivity)) {
            ExceptionReporter.report(new ClassCastException("-> onClickBtnShareScreen: " + getContext()));
            return;
        }
        ShareScreenDialogHelper.getInstance().showShareScreen((ZMActivity) getContext(), false);
    }

    /**
     * 更新候会议室室状态
     */
    protected void updateLobbyState() {
        IZmZappInternalPtService service = ModuleServiceLocator.getInstance().getService(IZmZappInternalPtService.class);
        // Without the service, the lobby views keep whatever visibility and items they already
        // have.
        if (service == null) {
            return;
        }
        List<ZappLobbyTypes.MinimizeLobbyParam> minimizeLobbyParams = service.getMinimizeLobbyParams();
        // Both conditions must hold to hide. With shouldHideLobby true and a null or empty list,
        // emptyView and the list both become GONE. With shouldHideLobby false, both stay VISIBLE
        // even when the list is empty.
        boolean isLobbyEmpty = shouldHideLobby() && (minimizeLobbyParams == null || minimizeLobbyParams.size() == 0);
        if (emptyView != null) {
            emptyView.setVisibility(isLobbyEmpty ? GONE : VISIBLE);
        }
        if (transferListView != null) {
            transferListView.setVisibility(isLobbyEmpty ? GONE : VISIBLE);
        }
        if (extraAdapter != null) {
            // The list from the service is passed on as is, including null.
            extraAdapter.setItems(minimizeLobbyParams);
        }
    }

    public void updateShareStatus() {
        if (ZmPTApp.getInstance().getConfApp().isShowPresentToRoomCancelStatus()) {
            // The flag is cleared before the toast is shown. Several observers call this method,
            // so clearing it first keeps the hint to one toast each time the flag is set.
            ZmPTApp.getInstance().getConfApp().setShowPresentToRoomCancelStatus(false);// set the flag to false
            ToastUtils.showToast(getResources().getString(R.string.zm_hint_share_screen_stopped_52777), Toast.LENGTH_LONG, Gravity.CENTER, 1500L);
        }
        updateButtonsForLicense();
    }

    /**
     * Subclasses must call this after initView has assigned all five button fields, since each one
     * is dereferenced. transferListView must also be set by then for the adapters to be created.
     */
    protected void initClickListeners() {
        joinButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        scheduleButton.setOnClickListener(this);
        shareScreenButton.setOnClickListener(this);
        callRoomButton.setOnClickListener(this);

        initAdapters();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // The view model is scoped to the activity, so every toolbar in that activity shares
            // one instance and its live data. The observers follow the activity's lifecycle rather
            // than this view's attach state.
            viewModel = new ViewModelProvider(activity).get(ZmMeetingListViewModel.class);
            viewModel.getWebLoginLiveData().addObserver(activity, webLoginObserver);
            viewModel.getCallStatusLiveData().addObserver(activity, callStatusObserver);
            // Conference start, conference stop and device-list changes share one observer,
            // because each of them only needs a share-status refresh.
            viewModel.getConfProcessStartedLiveData().addObserver(activity, presentStatusObserver);
            viewModel.getConfProcessStoppedLiveData().addObserver(activity, presentStatusObserver);
            viewModel.getMyDeviceListLiveData().addObserver(activity, presentStatusObserver);
            viewModel.getLobbyRefreshLiveData().addObserver(activity, lobbyStateObserver);
        }
        // Runs even when the context is not a FragmentActivity, so license state and any pending
        // toast are handled on every attach.
        updateShareStatus();
    }

    Observer<Boolean> lobbyStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean b) {
            updateLobbyState();
        }
    };

    Observer<Long> webLoginObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long errorCode) {
            updateShareStatus();
        }
    };

    Observer<Long> callStatusObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long status) {
            // The waiting dialog for a meeting transfer is dismissed before share status is
            // refreshed.
            dismissTransferWaitingDialog();
            updateShareStatus();
        }
    };

    Observer<Boolean> presentStatusObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean b) {
            updateShareStatus();
        }
    };

    @Override
    public void onClick(View v) {
        // Join and start both return to the running meeting when one is active and its process is
        // running. Every branch except call room records a tracking event after its action.
        if (v.getId() == R.id.btnJoin) {
            // Join a conference
            if (MeetingState.isInMeeting() && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
                handleRunningConf();
            } else {
                joinByNumber();
            }
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(111);
            ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(7);
        } else if (v.getId() == R.id.btnStart) {
            // Quick start
            if (MeetingState.isInMeeting() && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
                handleRunningConf();
            } else {
                startMeeting();
            }
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(110);
            ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(6);
        } else if (v.getId() == R.id.btnSchedule) {
            scheduleMeeting();
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(1);
            ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(27);
        } else if (v.getId() == R.id.btnShareScreen) {
            shareScreen();
            ZoomLogEventTracking.eventTrackHomeTabMeetingBar(10);
            ZmPTApp.getInstance().getCommonApp().trackingHomeTabInteract(9);
        } else if (v.getId() == R.id.btnCallRoom) {
            callRoom();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewModel != null) {
            viewModel = null;
        }

        // After a reattach, setParentFragment must be called again before scheduling on a phone,
        // because this reference is cleared here.
        if (parentFragment != null) {
            parentFragment = null;
        }
    }

    private void dismissTransferWaitingDialog() {
        Logger.log(getTAG(), "checkAndDismissTransferMeetingWaitingDialog==");
        // The fragment manager comes from the subclass and may be null.
        TransferMeetingDialogHelper.dismissWaitingDialog(getParentFragmentMgr());
    }

    private void openMinimizeLobby() {
        // Asks the internal app module, addressed by enum ordinals, to open the minimized lobby;
        // the message carries no payload.
        ModuleServiceLocator.getInstance().sendMessage(new ModuleMessage(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(), ZmZappMsgType.OPEN_MINIMIZE_LOBBY_CONTEXT.ordinal(), null));
    }

    @Nullable
    protected abstract FragmentManager getParentFragmentMgr();

    private void showDialog(String title, String description) {
        TransferMeetingDialogHelper.showDialog(title, description, getParentFragmentMgr());
    }

    private void showOtherDialog(String title, String description) {
        TransferMeetingDialogHelper.showOtherDialog(title, description, getParentFragmentMgr());
    }

    protected void setupButton(@NonNull ToolbarButton button, int size, int iconBackgroundResource) {
        // The icon is centered without scaling inside a square of size by size.
        button.setIconBackgroundResource(iconBackgroundResource);
        button.setIconScaleType(ImageView.ScaleType.CENTER);
        button.setIconSize(size, size);
    }

    /**
     * When true, an empty lobby list hides both the transfer list and the empty view.
     */
    protected abstract boolean shouldHideLobby();

    protected abstract String getTAG();

    /**
     * Used only to start ScheduleActivity on phones.
     */
    @Nullable
    private Fragment parentFragment;

    public void setParentFragment(@Nullable Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
