/*
 * Shows the user's scheduled meetings in a swipe-to-refresh list that loads more items when
 * scrolled to the bottom. On attach it registers with the meeting manager singleton. It also gets
 * a view model shared with the hosting activity and observes two of its live data streams: the
 * load-done signal rebuilds the list, and the calendar result stops the spinners. Pull-to-refresh
 * and paging both ask the meeting manager for cloud meetings, and the results come back through
 * those observers. Detach undoes every registration, unhooks the adapter's click listener and drops
 * the view model and fragment manager, so attach and detach must come in pairs.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrozo.videobox.MeetingInfoActivity;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.AccessibilityUtils;
import us.zoom.proguard.BoolMessageFormatter;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.FragmentRouteHelper;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingRouteHelper;
import us.zoom.proguard.MeetingTrackingHelper;
import us.zoom.proguard.MeetingsFragment;
import us.zoom.proguard.MessageFormatter;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.PTUIListener;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public class ZmMeetingListView extends LinearLayout implements PTUIListener, ZmMeetingListRecyclerAdapter.OnItemViewClickListener {

    private static final String TAG = "ZmMeetingListViewUI";

    @Nullable
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    private ZMRecyclerView recyclerView;

    @Nullable
    private View loadingPanel;

    @Nullable
    private ProgressBar loadingProgress;

    @Nullable
    private View loadMorePanel;

    @Nullable
    private ProgressBar loadMoreProgress;

    @Nullable
    private View largeNoItemMsgPanel;

    /**
     * Phone-sized empty message; setNoItemMsgVisible always keeps it hidden on tablets, where
     * largeNoItemMsgPanel is used instead.
     */
    private View noItemMsgPanel;

    @Nullable
    private ZmMeetingListViewModel viewModel;

    @Nullable
    private ZmMeetingListRecyclerAdapter meetingAdapter;

    /**
     * Set when a load-more starts and cleared whenever the load-more panel hides; while set, the
     * next list rebuild that grows the list scrolls to the first new row.
     */
    private boolean needScrollToBottom = false;

    /**
     * Supplied by the host; when present on a tablet, item clicks are sent as a fragment result
     * through it instead of opening an activity. Reset to null on detach.
     */
    @Nullable
    private FragmentManager parentFragmentMgr;

    /**
     * The Boolean value is ignored; any load-done change rebuilds the list with needCheck false,
     * so the can-load check is skipped.
     */
    Observer<Boolean> meetingListObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            refreshMeetingView(false);
        }
    };

    /**
     * Calendar results only stop the spinners; the list contents are not touched.
     */
    Observer<Boolean> loadingStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            hideLoadingPanel();
        }
    };

    public ZmMeetingListView(Context context) {
        super(context);
        initView();
    }


    public ZmMeetingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflateAndBindViews();
    }

    // check if adapter is empty
    private boolean isAdapterEmpty() {
        // A null adapter, as when the layout has no recycler view, counts as empty, so
        // updateNoItemMsg shows the empty message in that case.
        return meetingAdapter == null || meetingAdapter.isEmpty();
    }

    /**
     * Tries to page in more already-held data through the view model first. Only if that returns
     * false and more meetings exist is a paging cloud pull (flag true) started. If nothing more
     * exists, the panel just shown is hidden again at once. Otherwise the panel stays until
     * refreshMeetingView hides it.
     */
    private void loadMoreMeetings() {
        if (viewModel == null) {
            return;
        }
        showLoadMorePanel();
        if (!viewModel.loadMoreMeetingList()) {
            if (viewModel.hasMoreMeetingPage()) {
                ZMPTIMeetingMgr.getInstance().pullCloudMeetings(true);
            } else {
                hideLoadMorePanel();
            }
        }
    }

    /**
     * With a view model, a fresh non-paging pull starts and the swipe spinner stays on until
     * hideLoadingPanel runs from a list rebuild or the calendar observer. Without one, no observer
     * would ever stop it, so it is turned off here.
     */
    private void onRefreshMeetings() {
        if (this.viewModel != null) {
            ZMPTIMeetingMgr.getInstance().pullCloudMeetings(false);
        } else if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called on attach when web sign-on is active and again from onWebLogin; the loading panel
     * shows until a list rebuild or calendar result hides it.
     */
    private void pullAllMeetingData() {
        showLoadingPanel();
        ZMPTIMeetingMgr.getInstance().pullCalendarIntegrationConfig();
        ZMPTIMeetingMgr.getInstance().pullCloudMeetings(false);
    }

    private void showLoadMorePanel() {
        if (loadMorePanel != null) {
            loadMorePanel.setVisibility(View.VISIBLE);
        }
        Animation rotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.zm_pull_down_refresh_rotate_to_down);
        rotate.setInterpolator(new LinearInterpolator());
        // Keeps the progress bar on the animation's last frame after it ends, until clearAnimation
        // in hideLoadMorePanel.
        rotate.setFillAfter(true);
        if (loadMoreProgress != null) {
            loadMoreProgress.startAnimation(rotate);
        }
        // Read by checkAndScrollToBottomItem on the next rebuild so the user lands on the newly
        // loaded rows.
        needScrollToBottom = true;
    }

    private void showLoadingPanel() {
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.VISIBLE);
        }
        Animation rotate = AnimationUtils.loadAnimation(getContext(),
                R.anim.zm_pull_down_refresh_rotate_to_down);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setFillAfter(true);
        if (loadingProgress != null) {
            loadingProgress.startAnimation(rotate);
        }
    }

    private void updateNoItemMsg() {
        if (isAdapterEmpty()) {
            setNoItemMsgVisible(View.VISIBLE);
        } else {
            setNoItemMsgVisible(View.GONE);
        }
    }

    /**
     * Takes View.VISIBLE or View.GONE. On tablets only the large panel follows the value and the
     * small one is forced GONE; on phones it is the reverse.
     */
    private void setNoItemMsgVisible(int visible) {
        boolean isTablet = ZmDeviceUtils.isTabletNew(getContext());
        if (this.noItemMsgPanel != null) {
            this.noItemMsgPanel.setVisibility(isTablet ? View.GONE : visible);
        }
        if (this.largeNoItemMsgPanel != null) {
            this.largeNoItemMsgPanel.setVisibility(isTablet ? visible : View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.d(TAG, "onAttachedToWindow");
        // Every registration made here with the meeting manager is reversed in
        // onDetachedFromWindow.
        ZMPTIMeetingMgr.getInstance().clearPullingFlags();
        ZMPTIMeetingMgr.getInstance().addMySelfToPTUIListener();
        ZMPTIMeetingMgr.getInstance().addMySelfToMeetingMgrListener();
        final Context context = getContext();
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            // The view model is scoped to the activity, so it outlives this view and is shared
            // with anything else in that activity requesting the same class; the observers are
            // tied to the activity's lifecycle. The status listener is added only in this branch,
            // matching its guarded removal on detach.
            viewModel = new ViewModelProvider(activity)
                    .get(ZmMeetingListViewModel.class);
            viewModel.getLoadDoneLiveData().addObserver(activity, meetingListObserver);
            viewModel.getCalendarEventResultLiveData().addObserver(activity, loadingStateObserver);
            ZMPTIMeetingMgr.getInstance().addIPTUIStatusListener(this);
        }
        if (meetingAdapter != null) {
            meetingAdapter.setOnItemViewClickListener(this);
            // needCheck true means that if the view model reports data can't be loaded yet, only
            // the loading panel is shown.
            refreshMeetingView(true);
        }
        IZmSignService signService = ModuleServiceLocator.getInstance().getService(IZmSignService.class);
        LoginApp loginApp = signService != null ? signService.getLoginApp() : null;
        // Data is pulled here only for a web-signed-on user; otherwise onWebLogin starts the same
        // pull later.
        if (loginApp != null && loginApp.isWebSignedOn()) {
            pullAllMeetingData();
        }
    }

    @Override
    public void onCallStatusChanged(long status) {
        // Rebinds every visible row on any call status change without reloading data.
        if (meetingAdapter != null) {
            meetingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d(TAG, "onDetachedFromWindow");
        ZMPTIMeetingMgr.getInstance().removeMySelfFromPTUIListener();
        ZMPTIMeetingMgr.getInstance().removeMySelfFromMeetingMgrListener();
        if (meetingAdapter != null) {
            // The adapter is kept, as the recycler view keeps it too; clearing the click listener
            // leaves it holding no reference back to this view until the next attach sets it again.
            meetingAdapter.setOnItemViewClickListener(null);
        }
        // The status listener and observers were only registered when a view model was obtained,
        // so they are removed under the same condition.
        if (viewModel != null) {
            ZMPTIMeetingMgr.getInstance().removeIPTUIStatusListener(this);
            viewModel.getLoadDoneLiveData().removeObserver(meetingListObserver);
            viewModel.getCalendarEventResultLiveData().removeObserver(loadingStateObserver);
            viewModel = null;
        }
        parentFragmentMgr = null;
    }

    @Override
    public void onWebLogin(long statusCode) {
        pullAllMeetingData();
    }

    /**
     * Must be set by the host for tablet routing, and set again after each re-attach because
     * detach clears it.
     */
    public void setParentFragmentMgr(@Nullable FragmentManager parentFragmentMgr) {
        this.parentFragmentMgr = parentFragmentMgr;
    }

    // 取消显示loadmorePanel，恢复状态
    private void hideLoadMorePanel() {
        // needScrollToBottom is cleared even when the panel is missing, so later rebuilds that are
        // not load-mores never jump the scroll position.
        if (loadMorePanel != null) {
            if (loadMoreProgress != null) {
                loadMoreProgress.clearAnimation();
            }
            loadMorePanel.setVisibility(View.GONE);
        }
        needScrollToBottom = false;
    }

    // 取消显示loadingPanel，恢复状态
    private void hideLoadingPanel() {
        // Also ends the swipe refresh indicator, so one call finishes both a full load and a
        // pull-to-refresh.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loadingPanel != null) {
            if (loadingProgress != null) {
                loadingProgress.clearAnimation();
            }
            loadingPanel.setVisibility(View.GONE);
        }
    }

    // 加载View，并且获取View的指针
    private void inflateAndBindViews() {
        // Inflates into this view itself. findViewById returns null for ids missing from the
        // layout, which is why the fields below are nullable and checked before use.
        View.inflate(getContext(), R.layout.zm_scheduled_meetings, this);
        loadingPanel = this.findViewById(R.id.panelContentLoading);
        loadingProgress = this.findViewById(R.id.progressBar);
        loadMorePanel = this.findViewById(R.id.panelLoadMore);
        loadMoreProgress = this.findViewById(R.id.loadMoreProgressBar);
        swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.meetingListRecyclerView);
        noItemMsgPanel = findViewById(R.id.panelNoItemMsg);
        largeNoItemMsgPanel = findViewById(R.id.largePanelNoItemMsg);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRefreshMeetings();
                }
            });
        }
        if (recyclerView != null) {
            Logger.d(TAG, " bindAdapterAndListener mRecyclerView != null");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // With accessibility enabled, item animations are turned off and the adapter is given
            // stable ids; the adapter also receives the same flag.
            boolean accessibilityEnabled = AccessibilityUtils.isAccessibilityEnabled(getContext());
            meetingAdapter = new ZmMeetingListRecyclerAdapter(accessibilityEnabled, getContext());
            if (accessibilityEnabled) {
                recyclerView.setItemAnimator(null);
                meetingAdapter.setHasStableIds(true);
            }
            recyclerView.setAdapter(meetingAdapter);
            recyclerView.setItemViewCacheSize(-1);

            meetingAdapter.setOnItemViewClickListener(this);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Uses the field rather than the callback parameter. It runs on every scroll
                    // event, so loadMoreMeetings can be called several times while the list stays
                    // at the bottom.
                    if (ZmMeetingListView.this.recyclerView.isScrollToBottom()) {
                        loadMoreMeetings();
                    }
                }
            });
        }
    }

    /**
     * needCheck is true only from attach; observer-driven rebuilds pass false. Without an adapter
     * or view model, for example after detach, nothing happens.
     */
    private void refreshMeetingView(boolean needCheck) {
        Logger.d(TAG, BoolMessageFormatter.format(" refreshMeetingView needCheck==", needCheck));
        if (meetingAdapter == null || viewModel == null) {
            return;
        }
        if (needCheck && !viewModel.isCanLoadData()) {
            showLoadingPanel();
            return;
        }
        List<ScheduledMeetingItem> meetingItemList = viewModel.getShowMeetingListData();
        Logger.d(TAG, " refreshMeetingView meetingItemList==" + meetingItemList);
        // The old count is taken before setItems so a paging load can scroll to the first new row:
        // 20 rows before and 30 after scrolls to position 20.
        int lastItemSize = meetingAdapter.getItemCount();
        meetingAdapter.setItems(meetingItemList);
        if (!meetingItemList.isEmpty()) {
            checkAndScrollToBottomItem(meetingItemList.size(), lastItemSize);
        }
        // Every completed rebuild hides both progress panels and updates the empty message, even
        // when the new list is empty.
        hideLoadingPanel();
        hideLoadMorePanel();
        updateNoItemMsg();
    }

    private void checkAndScrollToBottomItem(int itemSize, int lastItemSize) {
        // Scrolls only after a load-more, and only when the list grew; a same-size or shorter list
        // keeps its position.
        if (!needScrollToBottom || recyclerView == null) {
            return;
        }
        Logger.d(TAG, MessageFormatter.format(" checkAndScrollToBottomItem itemSize==", itemSize, ",lasItemSize==", lastItemSize));
        if (itemSize > lastItemSize) {
            recyclerView.scrollToPosition(lastItemSize);
        }
    }

    @Override
    public void onItemViewClick(ScheduledMeetingItem meetingItem) {
        Context context = getContext();
        // An item whose extended type is -999 only copies the personal meeting id to the
        // clipboard, and only when a profile with a non-empty id exists.
        if (meetingItem.getExtendMeetingType() == -999) {
            PTUserProfile userProfile = UserProfileProvider.getUserProfile();
            if (userProfile != null && !StringUtils.isEmpty(userProfile.getPersonalMeetingId())) {
                DisplayUtils.copyToClipboard(context, userProfile.getPersonalMeetingId());
            }
        } else if (meetingItem.ismIsCanViewDetail()) {
            MeetingTrackingHelper.trackMeetingItemClick();
            // Tablet routing needs both a parent fragment manager and a tablet device; otherwise
            // the details open as MeetingInfoActivity with request code 104, provided the context
            // is a ZMActivity.
            if (this.parentFragmentMgr != null && ZmDeviceUtils.isTabletNew(context)) {
                Bundle args = new Bundle();
                if (meetingItem.getExtendMeetingType() == 1) {
                    // For extended type 1, the route helper is called with the meetings fragment
                    // class before the two route flags are added to args.
                    FragmentRouteHelper.route(
                            MeetingsFragment.class, args, "route_classname",
                            "route_action", "fragment_route_open");
                    args.putBoolean("fragment_route_args_returnable", true);
                    args.putBoolean("fragment_route_args_clear_all_stack", true);
                } else {
                    // Other types carry the item, the invitee flag, the route flags and the target
                    // fragment class name in the bundle delivered under
                    // "tablet_meetings_fragment_route".
                    args.putSerializable("meetingItem", meetingItem);
                    args.putBoolean("autoAddInvitee", false);
                    args.putBoolean("fragment_route_args_returnable", true);
                    args.putBoolean("fragment_route_args_clear_all_stack", true);
                    args.putString(
                            "route_classname", MeetingRouteHelper.getMeetingFragmentClassName());
                    args.putString("route_action", "fragment_route_open");
                }
                this.parentFragmentMgr.setFragmentResult("tablet_meetings_fragment_route", args);
            } else if (context instanceof ZMActivity) {
                MeetingInfoActivity.show((ZMActivity) context, meetingItem, false, 104);
            }
        }
    }

    @Override
    public void onRefreshMyNotes() {

    }

    @Override
    public void onProfileChangeDisablePMI(long profileCode) {

    }

    @Override
    public void onCalendarConfigReady(long status) {

    }
}
