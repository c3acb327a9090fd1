/*
 * Tablet toolbar with large buttons. updateShareStatus switches the start button between start and
 * return-to-meeting, based on whether a call is active while the conference process runs, and
 * enables the other buttons to match. A horizontal transfer list chains the base class's extra and
 * transfer adapters, and is shown only when the transfer feature is on and something exists to
 * list. Sign-in and license state come from a LoginApp cached lazily from the sign service. The
 * parent fragment manager comes from the home fragment the host supplies, and only while that
 * fragment is added.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.util.ArrayList;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.ConfCapabilityUtils;
import us.zoom.proguard.FeatureUtils;
import us.zoom.proguard.HomeFragment;
import us.zoom.proguard.LinkOpener;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.videomeetings.R;

public class ZmTabletMeetingToolbar extends BaseMeetingToolbar {

    private static final String TAG = "ZmTabletMeetingToolbar";

    @Nullable
    private Fragment homeFragment;

    /**
     * Filled on first use by isNoMeetingLicense or isWebSignedOn; if the sign service is
     * unavailable it stays null and is looked up again on the next call.
     */
    private LoginApp loginApp = null;

    public ZmTabletMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmTabletMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setupEmptyAdapter(@Nullable Context context) {
        // Does nothing without a list view, context or extraAdapter, or once transferAdapter is
        // already set.
        if (transferListView == null || context == null || extraAdapter == null) {
            return;
        }
        if (transferAdapter != null) {
            return;
        }
        this.transferListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ConcatAdapter concatAdapter = new ConcatAdapter(extraAdapter);
        transferListView.setAdapter(concatAdapter);
    }

    /**
     * The horizontal layout lists extra items before transfer items, since ConcatAdapter shows its
     * adapters in the order given.
     */
    private void setupTransferAdapter(@NonNull Context context) {
        if (transferListView == null || transferAdapter == null) {
            return;
        }
        this.transferListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ConcatAdapter concatAdapter = new ConcatAdapter(extraAdapter, transferAdapter);
        transferListView.setAdapter(concatAdapter);
    }

    private boolean isNoMeetingLicense() {
        if (loginApp == null) {
            IZmSignService signService =
                    ModuleServiceLocator.getInstance().getService(IZmSignService.class);
            if (signService != null) {
                loginApp = signService.getLoginApp();
            }
        }
        // False whenever no LoginApp can be obtained.
        return loginApp != null && loginApp.isNoMeetingLicenseUser();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    private int getLayoutId() {
        return R.layout.zm_meeting_toolbar_tablet;
    }

    private void updateButtonsForLicense() {
        // Applies only to no-license users. It can only turn the start button on, when the device
        // is supported and the conference process is running; otherwise it leaves the state set
        // earlier.
        if (!isNoMeetingLicense() || startButton == null) {
            return;
        }
        if (ConfCapabilityUtils.isSupportedDevice()) {
            if (VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
                startButton.setEnabled(true);
            }
        }
    }

    @Override
    protected void initView(@NonNull Context context) {
        // buttonSize is read before setupButton uses it, and the click listeners are attached only
        // after every button has been looked up.
        inflate(context, getLayoutId(), this);
        buttonSize = this.getResources().getDimensionPixelSize(R.dimen.zm_toolbar_big_size);

        joinButton = findViewById(R.id.btnJoin);
        setupButton(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        startButton = findViewById(R.id.btnStart);
        setupButton(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);

        shareScreenButton = findViewById(R.id.btnShareScreen);
        setupButton(shareScreenButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        scheduleButton = findViewById(R.id.btnSchedule);
        setupButton(scheduleButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        callRoomButton = findViewById(R.id.btnCallRoom);
        setupButton(callRoomButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);

        transferListView = findViewById(R.id.transferListView);
        super.initClickListeners();
        setupTransferAdapter(context);
    }

    @Override
    protected boolean shouldHideLobby() {
        // The lobby is hidden only when both adapters are missing or empty.
        return (transferAdapter == null || transferAdapter.getItemCount() == 0)
                && (extraAdapter == null || extraAdapter.getItemCount() == 0);
    }

    private boolean isWebSignedOn() {
        if (loginApp == null) {
            IZmSignService signService =
                    ModuleServiceLocator.getInstance().getService(IZmSignService.class);
            if (signService != null) {
                loginApp = signService.getLoginApp();
            }
        }
        return loginApp != null && loginApp.isWebSignedOn();
    }

    @Nullable
    @Override
    protected FragmentManager getParentFragmentMgr() {
        // Returns null when no home fragment is set or it isn't added, since
        // getChildFragmentManager throws on a fragment that is not attached.
        return homeFragment != null && homeFragment.isAdded() ? homeFragment.getChildFragmentManager() : null;
    }

    @Override
    public void updateShareStatus() {
        // The buttons are dereferenced without null checks, so this must run only after initView
        // has found them.
        startButton.setVisibility(VISIBLE);
        joinButton.setVisibility(VISIBLE);
        // join button
        joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
        setupButton(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        joinButton.setText(R.string.zm_bo_btn_join_bo);
        // share screen button
        shareScreenButton.setVisibility((LinkOpener.isShareScreenAvailable(getContext()) ? VISIBLE : GONE));
        // call room button
        callRoomButton.setVisibility(ZmPTApp.getInstance().getConfApp().isStartVideoCallWithRoomSystemEnabled() ? VISIBLE : GONE);
        // Return-to-meeting mode needs both an active call and a running conference process; join,
        // share and call room are then disabled.
        if (ZmPTApp.getInstance().getConfApp().hasActiveCall()
                && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            // start button: change to ‘return to meeting’
            startButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            setupButton(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_return_to_conf_21854);
            joinButton.setEnabled(false);
            shareScreenButton.setEnabled(false);
            callRoomButton.setEnabled(false);
        } else {
            startButton.setImageResource(R.drawable.zm_ic_big_start_meeting);
            setupButton(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_start_meeting_21854);
            shareScreenButton.setEnabled((LinkOpener.isShareScreenAvailable(getContext())));
            callRoomButton.setEnabled(ZmPTApp.getInstance().getConfApp().isStartVideoCallWithRoomSystemEnabled());
            joinButton.setEnabled(true);
            // Start and schedule both require web sign-on.
            if (!isWebSignedOn()) {
                startButton.setEnabled(false);
                scheduleButton.setEnabled(false);
            } else {
                startButton.setEnabled(true);
                scheduleButton.setEnabled(true);
            }

            // disable share screen meeting
            shareScreenButton.setEnabled(!ZmPTApp.getInstance().getConfApp().isShareScreenNeedDisabled());
        }
        // The license check runs last, after the base update, so its enabling of the start button
        // wins.
        updateTransferList();
        super.updateShareStatus();
        updateButtonsForLicense();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (homeFragment != null) {
            homeFragment = null;
        }
    }

    // update the transfer list
    public void updateTransferList() {
        // The list is hidden when the feature is off; otherwise it is made visible and then hidden
        // again if there is nothing to show.
        if (transferListView == null) {
            return;
        }
        boolean isTransferEnable = FeatureUtils.isTransferMeetingEnabled();
        if (!isTransferEnable) {
            transferListView.setVisibility(GONE);
            return;
        }
        transferListView.setVisibility(VISIBLE);
        setupEmptyAdapter(getContext());
        MeetingInfoProtos.arrTransferMeeting transferMeetingInfos =
                ZmPTApp.getInstance().getConfApp().getTransferMeeting();
        // Starts from whether both lobby adapters are empty; a non-null transfer array must also
        // be empty. For example, empty adapters with two transfer entries keep the list visible. A
        // null array leaves the adapter result alone.
        boolean isEmpty = shouldHideLobby();
        if (transferMeetingInfos != null) {
            ArrayList<?> items = new ArrayList<>(transferMeetingInfos.getTransferMeetingInfoList());
            isEmpty = isEmpty && CollectionUtils.isEmpty(items);
            Logger.d("MeetingToolbar", MessageBuilder.create("transferMeetingInfos==").append(items.toString()).append(" isEmptyData==").append(isEmpty).toString());
        }
        transferListView.setVisibility(isEmpty ? GONE : VISIBLE);
        if (transferAdapter != null) {
            transferAdapter.setTransferMeeting(transferMeetingInfos);
        }
        // Runs after the adapter has received the new transfer data.
        updateLobbyState();
    }

    public void setHomeFragment(@Nullable HomeFragment homeFragment) {
        // Set by the host and dropped on detach, so it must be set again after each re-attach.
        this.homeFragment = homeFragment;
    }
}
