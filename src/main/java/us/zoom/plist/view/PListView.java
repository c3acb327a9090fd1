/*
 * Shows a meeting's participant list: it sorts conference users into adapter sections for regular
 * participants, child users grouped under their parent, view-only attendees who can talk, green
 * room users, waiting (silent-mode) users and, in end-to-end encrypted meetings, users who have
 * left. A full rebuild (refreshList → loadAllItems → sortAll) runs on demand or through a delayed
 * Runnable on a Handler. Incremental join, update, leave, promote and silent-mode events patch the
 * adapter in place and re-sort only the sections they touched. Every path applies the same
 * searchKeyword and the same visibility rules, so a maintainer changing one filter should change
 * it everywhere.
 */
package us.zoom.plist.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManagerForJava;
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.AttendeeNavHelper;
import us.zoom.proguard.ChatUserItem;
import us.zoom.proguard.ConfFeatureUtils;
import us.zoom.proguard.ConfInnerMsgEvent;
import us.zoom.proguard.ConfStatusObj;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.EventBusManager;
import us.zoom.proguard.GreenRoomItem;
import us.zoom.proguard.LeftUserItem;
import us.zoom.proguard.ListConfig;
import us.zoom.proguard.LocaleHelper2;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MultiInstUtils;
import us.zoom.proguard.PAttendeeItem;
import us.zoom.proguard.PListHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.UserActionHelper;
import us.zoom.proguard.UserListHelper;
import us.zoom.proguard.WaitingUserItem;
import us.zoom.proguard.WebinarUtils;
import us.zoom.proguard.ZmConfInstMgr;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public class PListView extends ListView implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "PListView";

    /**
     * Set only by filterByKeyword, already trimmed and lowercased; it stays null until the first
     * call, and an empty or null value means no search is active.
     */
    @Nullable
    private String searchKeyword;
    /**
     * Created once in initView as either the E2E subclass or the plain adapter, so later
     * instanceof checks decide which E2E-only features (left users, label counts, sortAllItems)
     * are available.
     */
    private PListAdapter adapter;
    /**
     * Both flags are read from the conference context in initView and never change afterwards;
     * together they decide whether silent users are routed to the waiting section.
     */
    private boolean silentModeEnabled = false;
    private boolean waitingListEnabled = false;
    @Nullable
    private View viewAttendeeButton;
    @Nullable
    private View viewWaitingAttendeeButton;

    /**
     * A Handler made with the no-arg constructor is bound to the Looper of the thread that builds
     * the view, so the delayed refresh runs on that same thread.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Only one copy of this Runnable is ever pending, because scheduleRefresh removes it before
     * posting it again.
     */
    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshList();
        }
    };

    public PListView(Context context) {
        super(context);
        initView();
    }

    public PListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * The adapter type is fixed here from the E2E flag at construction time, and the footer is
     * added before setAdapter so that the list wraps the adapter together with its footer.
     */
    private void initView() {
        setDivider(null);

        IDefaultConfContext confContext = ZmConfInstMgr.getInstance().getConfContext();
        boolean isE2E = false;
        if (confContext != null) {
            isE2E = confContext.isE2EEncMeeting();
        }
        Context context = getContext();
        if (isE2E) {
            adapter = new PListE2EAdapter(context, this);
        } else {
            adapter = new PListAdapter(context, this);
        }

        setItemsCanFocus(true);
        if (confContext != null) {
            // The footer exists only for webinars with the attendee list enabled; otherwise both
            // button fields stay null and updateFooterVisibility changes nothing.
            if (WebinarUtils.isWebinarAttendeeListEnabled() && confContext.isWebinar()) {
                View viewFoot = View.inflate(context, R.layout.zm_plist_foot_attendees, null);

                viewAttendeeButton = viewFoot.findViewById(R.id.btnViewAttendee);
                viewWaitingAttendeeButton = viewFoot.findViewById(R.id.btnViewWaitingAttendeeOld);
                // Only the attendee button gets a click listener, and onClick handles only its id;
                // the waiting-attendee button shows text and nothing else.
                viewFoot.findViewById(R.id.btnViewAttendee).setOnClickListener(this);

                addFooterView(viewFoot, null, false);
                adapter.setIsWebinar(true);
            }

            // When breakout rooms open above the main window, the silent-mode and waiting-list
            // capabilities come from the master conference rather than from the current one.
            if (ConfFeatureUtils.isOpenBOAboveMainWindow()) {
                silentModeEnabled = confContext.isMasterConfSupportSilentMode();
                waitingListEnabled = confContext.isMasterConfSupportPutUserinWaitingListUponEntry();
            } else {
                silentModeEnabled = confContext.isMeetingSupportSilentMode();
                waitingListEnabled = confContext.supportPutUserinWaitingListUponEntryFeature();
            }
            adapter.setEnableWaitingList(waitingListEnabled);
            adapter.setIsInGR(GRMgr.getInstance().isInGR());
        }

        setAdapter(adapter);
        setOnItemClickListener(this);

        updateFooterVisibility(false);
    }

    /**
     * Returns true when the user should be hidden by the search. It is only meaningful after the
     * user's own name has failed to match, as in loadAllItems. Example with keyword "anna": a
     * child user named "Room 1" whose parent is named "anna lee" is kept, because the parent's
     * name matches. A top-level user whose own name does not match is hidden.
     */
    private boolean shouldFilterUser(@NonNull CmmUser user) {
        if (StringUtils.isEmptyOrNull(searchKeyword)) {
            return false;
        }

        Logger.debug(TAG, "needFilter");

        if (user.isParentUserAndContainsFilter(searchKeyword)) {
            Logger.debug(TAG, "needFilter isParentUserAndContainsFilter");

            return false;
        }

        // A child whose parent can no longer be found is kept rather than hidden, so orphaned
        // children still show during a search.
        if (user.getParentUserId() != 0) {
            CmmUser parentUser = ZmConfInstMgr.getInstance().getUserList().getUserById(user.getParentUserId());
            Logger.debug(TAG, "needFilter getParentUserId");
            if (parentUser == null) {
                return false;
            }

            return !parentUser.containsKeyInScreenName(searchKeyword);
        } else {
            Logger.debug(TAG, "needFilter end");

            return true;
        }
    }

    /**
     * Does a full rebuild: it clears the adapter, reloads every section from the user lists, and
     * only then notifies. Without the clear, every call would add each user a second time.
     */
    private void refreshList() {
        adapter.clear();
        loadAllItems(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * These three public entry points all take the delayed path, so with large meetings the
     * rebuild may be postponed and merged with other pending refreshes.
     */
    public void refreshItems() {
        scheduleRefresh(false);
    }

    public void refreshItemsAgain() {
        scheduleRefresh(false);
    }

    public void refreshItemsOnce() {
        scheduleRefresh(false);
    }

    /**
     * Has an effect only for the E2E adapter; the plain adapter is sorted at the end of
     * loadAllItems and by the sortAttendee and sortPanelist calls on incremental paths.
     */
    public void sortAllItems() {
        if (adapter instanceof PListE2EAdapter) {
            adapter.sortAll();
            adapter.notifyDataSetChanged();
        }
    }

    public boolean getInSearchProgress() {
        if (adapter != null) {
            return adapter.getInSearchProgress();
        }

        return false;
    }
    
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds only the waiting section from the master user list, and only when breakout rooms
     * open above the main window and the local user can admit others. It notifies even when no
     * silent users are found, so a section that has just been cleared disappears from the screen.
     */
    public void loadSilentUsersToWaitList() {
        if ((silentModeEnabled || waitingListEnabled) && ConfFeatureUtils.isOpenBOAboveMainWindow() && ConfFeatureUtils.canAdmitUsers() && adapter != null) {
            adapter.clearWaitItem();
            CmmMasterUserList masterUserList = ZmConfInstMgr.getInstance().getConfMasterRoleHelper().getMasterUserList();
            ArrayList<WaitingUserItem> waitingUserItems = new ArrayList<>();
            if (masterUserList != null) {
                int userCount = masterUserList.getUserCount();

                for(int i = 0; i < userCount; ++i) {
                    CmmUser confUserItem = masterUserList.getUserAt(i);
                    if (confUserItem != null && confUserItem.inSilentMode()) {
                        waitingUserItems.add(new WaitingUserItem(confUserItem));
                    }
                }
            }

            if (!waitingUserItems.isEmpty()) {
                adapter.addWaitItems(waitingUserItems);
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.btnViewAttendee) {
            AttendeeNavHelper.showAttendeeList(getContext(), 0);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the footer references makes any later updateFooterVisibility call a no-op, and
        // dropping pending callbacks stops refreshRunnable from running on a detached view.
        viewAttendeeButton = null;
        viewWaitingAttendeeButton = null;

        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ignore repeated clicks
        if (DisplayUtils.isFastClick(view)) {
            return;
        }

        // Adapter positions exclude header rows, so a click on a header (position below zero after
        // the shift) or on the footer (position at or past getCount) is ignored. For example, with
        // one header, a click at list position 3 maps to adapter item 2.
        position -= getHeaderViewsCount();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }

        // The status object is only used for the isMyself check below, but if it cannot be
        // obtained, the whole click is dropped for every item type.
        boolean multInst = MultiInstUtils.isMultiInstEnabled();
        ConfStatusObj confStatusObj = null;
        if (multInst) {
            confStatusObj = ZmConfMultiInstHelper.getInstance().getSceneSetting().getConfStatusObj();
        } else {
            confStatusObj = ZmConfInstMgr.getInstance().getConfStatusObj(1);
        }

        if (confStatusObj == null) { // cannot get 'confStatusObj'
            Logger.error(TAG, "onItemClick, cannot get CmmConfStatus");
            return;
        }

        Object object = adapter.getItem(position);
        if (object == null) {
            return;
        }

        // Green room items skip every other check and always open the action sheet; showUserDialog
        // then passes their separate greenRoomUserId.
        if (object instanceof GreenRoomItem) {
            showUserDialog((PListItem) object);
            return;
        }

        if (object instanceof PListItem) {
            PListItem listItem = (PListItem) object;
            // A non-zero labelType marks the synthetic admin rows built in loadAllItems; labelType
            // 1 passes true to the admin sheet and labelType 2 passes false.
            if (listItem.labelType != 0) {
                ZMActivity activity = (ZMActivity) getContext();
                if (activity != null) {
                    AttendeeNavHelper.showAdminActionSheet(activity.getSupportFragmentManager(),
                            listItem.labelType == 1);
                }
                return;
            }

            IDefaultConfContext confContext = ZmConfInstMgr.getInstance().getConfContext();
            if (confContext == null) {
                return;
            }

            if (listItem.isDirectActionItem()) {
                showUserDialog(listItem);
                return;
            }

            if (confStatusObj.isMyself(listItem.userId)) {
                showUserDialog(listItem);
                return;
            }

            // In multi-instance mode the user is looked up in the scene instance; otherwise in
            // instance 1. A user who is no longer present makes the click do nothing.
            CmmUser user = null;
            if (multInst) {
                user = ZmCmmUserMultiHelper.getInstance().getSceneInstUserSetting().getUserById(listItem.userId);
            } else {
                user = ZmConfInstMgr.getInstance().getConfInst(1).getUserById(listItem.userId);
            }

            if (user == null) {
                return;
            }

            // The checks below decide whether the action sheet would offer anything. A regular
            // participant opens it if camera control applies to them, or if chat is on and either
            // they are host, co-host or breakout moderator or the attendee chat privilege differs
            // from 3. Call-in users open it only when the local user can control them; in every
            // other case the click has no visible effect.
            boolean isZoomRoomsCall = ConfFeatureUtils.isZoomRoomsCall();
            if (isZoomRoomsCall) {
                showUserDialog(listItem);
                return;
            } else if (!user.isH323User() && !user.isPureCallInUser()
                    && !user.inSilentMode()) {
                // camera control is available for users sending video
                if (isVideoActive(user)) {
                    // Camera control counts only when the user is actively sending video from a
                    // camera that can be switched or has a non-zero getCamFecc value, as computed
                    // in isVideoActive.
                    if (confContext.isMeetingSupportCameraControl()) {
                        showUserDialog(listItem);
                        return;
                    }
                }

                if (!confContext.isChatOff()) {
                    IDefaultConfStatus confInstStatusObj = ZmConfInstMgr.getInstance().getDefaultConfStatus();
                    if (!user.isHost() && !user.isCoHost() && !user.isBOModerator()) {
                        // A null conference status is treated like a permissive chat privilege, so
                        // the sheet still opens.
                        if (confInstStatusObj == null
                                || confInstStatusObj.getAttendeeChatPriviledge() != 3) {
                            showUserDialog(listItem);
                            return;
                        }
                    } else {
                        showUserDialog(listItem);
                        return;
                    }
                }

            } else if (user.isPureCallInUser()) {
                if (ConfFeatureUtils.canControlCallInUser(1, user.getNodeId())) {
                    showUserDialog(listItem);
                    return;
                }
            }

            return;
        }

        if (object instanceof PAttendeeItem) {
            PAttendeeItem attendeeItem = (PAttendeeItem) object;
            // Attendee rows react only for users allowed to manage attendees; for anyone else the
            // click is swallowed.
            if (!ConfFeatureUtils.canManageAttendees(1)) {
                return;
            }

            ZMActivity activity = (ZMActivity) getContext();
            if (activity != null) {
                AttendeeNavHelper.showPAttendeeActionSheet(activity.getSupportFragmentManager(),
                        attendeeItem.userId);
            }
            return;
        }
    }

    /**
     * The flag is stored in the adapter, and getInSearchProgress reads it back from there.
     */
    public void setInSearchProgress(boolean inSearchProgress) {
        adapter.setInSearchProgress(inSearchProgress);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true for users that loadAllItems keeps out of the regular sections. Outside E2E this
     * means users in silent mode. In E2E meetings it means users whose auth status is not 3 or who
     * are not in Kb crypto; a user is shown only when both conditions hold.
     */
    private boolean shouldShowUser(@NonNull CmmUser user, boolean useE2E) {
        if (!useE2E) {
            return user.inSilentMode();
        }

        return user.getUserAuthStatus() != 3 || !user.isUserInKbCrypto();
    }

    /**
     * Patches the given users in place without re-sorting, so the order of rows may lag behind the
     * new data until the next sort or full refresh. The adapter is notified after each user, not
     * once at the end.
     */
    public void updateUsersWithoutSort(int instType, @Nullable Collection<Long> userIds, int originalEvent) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        Logger.debug(TAG, "updateUserAndNotReSort: instType: " + instType + ", originalEvent = " + originalEvent);

        // A user no longer in the active list is looked up among left users, and the event is then
        // forced to 1 so the adapter treats the row as a departure.
        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(instType);
        for (long userId : userIds) {
            int modifyEvent = originalEvent;
            CmmUser user = confInst.getUserById(userId);
            // left user
            if (user == null) {
                CmmUserList userList = confInst.getUserList();
                if (userList == null) {
                    continue;
                }

                user = userList.getLeftUserById(userId);
                if (user == null) {
                    continue;
                }
                modifyEvent = 1;
            }
            if (user == null || user.isRSGateway()) {
                continue;
            }

            // Users hidden by failover visibility or not matching the current keyword are skipped,
            // leaving any existing row for them unchanged.
            if (!isUserVisible(user)) {
                continue;
            }

            if (!user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }

            adapter.updateItem(instType, user, ConfFeatureUtils.canAdmitUsers(), modifyEvent);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds every section in one pass over the active user list. The collections are filled first
     * and handed to the adapter afterwards, and sortAll runs last so the order does not depend on
     * the order in which users appear in the list. In multi-instance mode the scene instance
     * supplies users (instance type 8); otherwise instance 1 does.
     */
    private void loadAllItems(@NonNull PListAdapter adapter) {
        IDefaultConfContext defaultConfContext = ZmConfInstMgr.getInstance().getConfContext();
        if (defaultConfContext == null) {
            return;
        }
        boolean isWebinar = defaultConfContext.isWebinar();
        boolean isInGR = GRMgr.getInstance().isInGR();
        boolean isM2MSubscribe = defaultConfContext.isMMRSupportSubscribeVirtualUser();
        boolean isE2E = defaultConfContext.isE2EEncMeeting();
        // Only the adapter field is updated here, not the parameter; refreshList always passes
        // that same adapter, so both refer to one object.
        this.adapter.setIsInGR(isInGR);

        CmmUserList userList = null;
        IConfStatus confStatusObj = null;
        int instanceType = 1;
        boolean multInst = MultiInstUtils.isMultiInstEnabled();
        if (multInst) {
            instanceType = 8;
            userList = ZmCmmUserMultiHelper.getInstance().getSceneInstUserSetting().getUserList();
            confStatusObj = ZmConfMultiInstHelper.getInstance().getSceneSetting().getConfStatusObj();
        } else {
            userList = UserListHelper.getUserList(1);
            confStatusObj = ZmConfInstMgr.getInstance().getConfStatusObj(1);
        }

        if (userList == null) {
            return;
        }

        int userCount = userList.getUserCount();
        boolean isOpenBOAboveMainWindowEnabled = ConfFeatureUtils.isOpenBOAboveMainWindow();
        boolean supportSilentMode = silentModeEnabled || waitingListEnabled;

        // build item list
        ArrayList<WaitingUserItem> waitingUserItems = new ArrayList<>();
        // Each list collects one section; childItems is keyed by a Long and viewItems by a String,
        // and both are grouped by the PListHelper methods called below.
        ArrayList<PAttendeeItem> pAttendeeItems = new ArrayList<>();
        ArrayList<GreenRoomItem> greenRoomItems = new ArrayList<>();
        HashMap<Long, ArrayList<PListItem>> childItems = new HashMap<>();
        HashMap<String, List<PListItem>> viewItems = new HashMap<>();
        for (int i = 0; i < userCount; ++i) {
            CmmUser user = userList.getUserAt(i);
            if (!PListHelper.isUserValid(user, isE2E)) {
                continue;
            }
            if (user.isRSGateway()) {
                continue;
            }

            Logger.debug(TAG, "loadallitems, userlist, silent=" + user.inSilentMode() + ", " + "name=" + StringUtils.safeString(user.getScreenName()) +
                    ", kb=" + user.isUserInKbCrypto() + ", auth=" + user.getUserAuthStatus() + ", uuid=" + user.getUniqueUserID() +
                    ", ismmr = " + user.isVirtualUser() + ", isInGr = " + user.isInGreenRoom() + ", isInBO = " + user.isInBOMeeting() + ",user.isInCompanionMode=" + user.isInCompanionMode() + ",user.getParentUserId()=" + user.getParentUserId() + ", user.isFilteredByEnterPBO()==" + user.isFilteredByEnterPBO());

            // Outside E2E, users already in a breakout meeting are dropped unless breakout rooms
            // open above the main window.
            if (!isE2E && !isOpenBOAboveMainWindowEnabled && user.isInBOMeeting()) {
                continue;
            }

            // The user's own name is checked first; shouldFilterUser is consulted only on a miss,
            // so a child or parent match can still keep the user.
            if (!user.containsKeyInScreenName(searchKeyword) && shouldFilterUser(user)) {
                continue;
            }

            if (user.isJoiningGR()) {
                // drop this user.
                continue;
            }

            // here we handle silent users also.
            if ((isOpenBOAboveMainWindowEnabled || !supportSilentMode
                    || !shouldShowUser(user,isE2E) || !ConfFeatureUtils.canAdmitUsers())) {
                // Reached unless all four hold: breakout rooms do not open above the main window,
                // silent or waiting support is on, shouldShowUser is true, and the local user can
                // admit. When all four hold, the user goes to the waiting section instead. Inside
                // this branch, view-only talkers go to attendees, shouldShowUser users are
                // dropped, and green room users are kept only when the local user is not in the
                // green room.
                if (user.isViewOnlyUserCanTalk()) {
                    pAttendeeItems.add(new PAttendeeItem(user));
                    continue;
                }

                if (shouldShowUser(user, isE2E)) {
                    continue;
                }

                if (user.isInGreenRoom()) {
                    // build green room items when !isInGR
                    if (!isInGR) {
                        // The false flag marks green room users collected from the main list, as
                        // opposed to the true flag used for users from the green room's own list
                        // below.
                        greenRoomItems.add(new GreenRoomItem(user, false));
                    }
                    continue;
                }

                PListItem item = new PListItem(user);
                item.setWebinar(isWebinar);
                // Child users never appear as top-level rows; a visible child is stored under its
                // parent and handed to the adapter through addChildUserItems.
                if (item.isChildUser()) {
                    // child users are grouped under their parent
                    if (PListHelper.isChildUserVisible(user)) {
                        PListHelper.addChildItem(item, childItems);
                    }
                } else {
                    PListHelper.addViewItem(instanceType, item, user, viewItems, confStatusObj);
                }
            } else {
                waitingUserItems.add(new WaitingUserItem(user));
            }
        }

        if (isInGR) {
            // While the local user is in the green room, green room rows come only from the
            // instance 4 list, which replaces the main-list green room users skipped above.
            CmmUserList grUserList = UserListHelper.getUserList(4);
            if (grUserList != null) {
                int nCount = grUserList.getUserCount();
                for (int j = 0; j < nCount; j++) {
                    CmmUser user = grUserList.getUserAt(j);
                    if (user != null) {
                        Logger.debug(TAG, "userListgr: name = " + user.getScreenName() + ", gr = " + user.isInGreenRoom() + ", id = " + user.getNodeId());
                    }
                }
            }

            if (grUserList != null) {
                int nCount = grUserList.getUserCount();
                for (int j = 0; j < nCount; ++j) {
                    CmmUser user = grUserList.getUserAt(j);
                    if (user == null || !user.containsKeyInScreenName(searchKeyword)) {
                        continue;
                    }

                    greenRoomItems.add(new GreenRoomItem(user, true));
                }
            }
        }

        // put waiting users here
        if ((multInst || isOpenBOAboveMainWindowEnabled) && supportSilentMode
                && ConfFeatureUtils.canAdmitUsers()) {
            // With breakout rooms above the main window the loop above never adds waiting users,
            // so the master list is the only source of silent users here; in multi-instance mode
            // it adds to the list built above.
            CmmMasterUserList masterUserList = ZmConfInstMgr.getInstance().getConfMasterRoleHelper().getMasterUserList();
            if (masterUserList != null) {
                for (int i = 0; i < masterUserList.getUserCount(); ++i) {
                    CmmUser user = masterUserList.getUserAt(i);
                    if (user != null && user.inSilentMode()) {
                        waitingUserItems.add(new WaitingUserItem(user));
                    }
                }
            }
        }

        if (!waitingUserItems.isEmpty()) {
            adapter.addWaitItems(waitingUserItems);
        }

        boolean hasRemoteAdmin = false;
        IDefaultConfStatus confInstStatusObj = ZmConfInstMgr.getInstance().getDefaultConfStatus();
        // The remote-admin flag is read only when both status objects exist, so a missing instance
        // status means no remote admin label.
        if (confInstStatusObj != null && confStatusObj != null) {
            hasRemoteAdmin = confInstStatusObj.isRemoteAdminExisting();
        }
        // Child items are handed over only inside this block, so they appear only when there is at
        // least one view item or a remote admin exists.
        if (!viewItems.isEmpty() || hasRemoteAdmin) {
            ArrayList<PListItem> viewListItems = new ArrayList<>();
            ArrayList<PListItem> viewExcludeListItems = new ArrayList<>();
            PListHelper.splitViewItems(viewItems, viewListItems, viewExcludeListItems);

            // still show 'remote admin' & 'assistant admin' tags
            if (hasRemoteAdmin && viewExcludeListItems.isEmpty()) {
                // The label row carries a null user and labelType 1, which onItemClick routes to
                // the admin action sheet. It is added only when no excluded view items exist, and
                // it is subject to the search keyword like a real user.
                if (!ConfFeatureUtils.isOpenBOAboveMainWindow()) { // do NOT show 'remote admin' on open BO above main window!
                    PListItem pListItem = new PListItem(null);
                    pListItem.labelType = 1;
                    pListItem.screenName = getResources().getString(R.string.zm_remote_admin_label_218048);
                    if (pListItem.matchesFilter(searchKeyword)) {
                        viewListItems.add(pListItem);
                    }
                }
            }
            if (!isM2MSubscribe) {
                boolean isAssistantAdmin = false;
                if (confInstStatusObj != null && confStatusObj != null) {
                    isAssistantAdmin = confInstStatusObj.isAssistantAdminExisting();
                }
                if (isAssistantAdmin && viewExcludeListItems.isEmpty()) {
                    if (!ConfFeatureUtils.isOpenBOAboveMainWindow()) { // do NOT show 'assistant admin' on open BO above mw!
                        // labelType 2 is the assistant admin row; it is skipped when the meeting
                        // subscribes virtual users (isM2MSubscribe).
                        PListItem pListItem = new PListItem(null);
                        pListItem.labelType = 2;
                        pListItem.screenName = getResources().getString(R.string.zm_assistant_admin_name_255811);
                        if (pListItem.matchesFilter(searchKeyword)) {
                            viewListItems.add(pListItem);
                        }
                    }
                }
            }

            adapter.addViewPlistItems(viewListItems);
            adapter.addExcludeViewPlistItems(viewExcludeListItems);
            adapter.addChildUserItems(childItems);
        }

        if (!pAttendeeItems.isEmpty()) {
            adapter.addPAttendeeItems(pAttendeeItems);
        }

        if (!greenRoomItems.isEmpty()) {
            adapter.addGreenRoomItems(greenRoomItems);
        }

        if (isE2E) {
            ArrayList<LeftUserItem> userItems = new ArrayList<>();
            // The shared E2E id map is cleared and then refilled from the current left users, so
            // it always reflects this rebuild alone.
            ConfMultiInstStorageManagerForJava.getSharedStorage().clearE2eIdMap();
            List<CmmUser> leftUsers = userList.getLeftUsers();
            if (leftUsers != null) {
                for (int i = 0; i < leftUsers.size(); ++i) {
                    CmmUser user = leftUsers.get(i);
                    if (user == null) {
                        continue;
                    }
                    if (!user.containsKeyInScreenName(searchKeyword)) {
                        continue;
                    }

                    long id = user.getUniqueUserID();
                    // A left user is listed only when they were in Kb crypto, are not a failover
                    // user, can still be found by unique id among left users, and are not marked
                    // as hideable.
                    boolean isValid = user.isUserInKbCrypto() && !user.isFailoverUser() &&
                            userList.getLeftUserByUniqueUserId(id) != null && !user.isKbLeftUserCanBeHidden();

                    Logger.debug(TAG, "loadallitems, leftuserlist, isvalid=" + isValid +
                            ", name=" + user.getScreenName() + ", kb=" + user.isUserInKbCrypto() +
                            ", auth=" + user.getUserAuthStatus() + ", uuid=" + user.getUniqueUserID() + ", ismmr=" + user.isVirtualUser() + ", isKbHidden=" + user.isKbLeftUserCanBeHidden());

                    if (isValid) {
                        // A left user who already has an active or waiting row in the E2E adapter
                        // gets no second row, but is still recorded in the E2E id map.
                        boolean hasUser = false;
                        if (this.adapter instanceof PListE2EAdapter) {
                            PListE2EAdapter e2eAdapter = (PListE2EAdapter) this.adapter;
                            hasUser = e2eAdapter.hasUser(user) || e2eAdapter.hasUserInWaiting(user);
                        }

                        if (!hasUser) {
                            userItems.add(new LeftUserItem(user));
                        }
                        ConfMultiInstStorageManagerForJava.getSharedStorage().updateE2eIdMap(user.getConfUserID() + user.getUserDeviceId());
                    }
                }
            }

            if (!userItems.isEmpty() && adapter instanceof PListE2EAdapter) {
                ((PListE2EAdapter) adapter).addLeftUserItems(userItems);
            }
        }

        // Sorting runs once after every section has been added, which is why the individual add
        // calls above do not sort.
        adapter.sortAll();
    }

    /**
     * Unlike updateUsersWithoutSort, a user who is missing or is an RS gateway has their row
     * removed by id. Only the sections actually touched are re-sorted, and the adapter is notified
     * once at the end.
     */
    public void updateUsers(int instType, @Nullable Collection<Long> userIds, int originalEvent) {
        Logger.debug(TAG, "updateUser: instType: " + instType + ", originalEvent = " + originalEvent);

        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(instType);
        boolean sortAttendee = false;
        boolean sortPanelist = false;
        for (long userId : userIds) {
            int modifyEvent = originalEvent;
            CmmUser user = confInst.getUserById(userId);
            Logger.debug(TAG, "updateUser: userId = " + userId + ", is null " + (user == null));

            // left user
            if (user == null) {
                CmmUserList userList = confInst.getUserList();
                if (userList != null) {
                    user = userList.getLeftUserById(userId);
                    if (user != null) {
                        Logger.debug(TAG, "updateUser: modifyEvent: userId = " + userId);
                        modifyEvent = 1;
                    }
                }
            }

            if (user == null || user.isRSGateway()) {
                adapter.removeUserById(userId);
                continue;
            }

            if (!isUserVisible(user)) {
                continue;
            }

            if (!user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            // View-only talkers live in the attendee section and everyone else in the panelist
            // section, so each flag marks which section needs re-sorting.
            if (user.isViewOnlyUserCanTalk()) {
                sortAttendee = true;
            } else {
                sortPanelist = true;
            }
            adapter.updateItem(instType, user, ConfFeatureUtils.canAdmitUsers(), modifyEvent);
        }

        if (sortAttendee) {
            adapter.sortAttendee();
        }

        if (sortPanelist) {
            adapter.sortPanelist();
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Small meetings, or callers passing true, rebuild at once. Larger ones wait userCount / 10
     * milliseconds, so 3000 users means a 300 ms delay. Repeated calls inside that window keep
     * only the latest post, so a burst of events costs a single rebuild.
     */
    public void scheduleRefresh(boolean immediately) {
        int userCount = ZmConfInstMgr.getInstance().getUserList().getUserCount(true);

        if (immediately || userCount < ListConfig.getDelayRefreshThreshold()) {
            refreshList();
            return;
        }

        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, userCount / 10);
    }

    /**
     * Non-failover users are always visible. A failover user is visible when their breakout state
     * matches whether breakout rooms open above the main window, or when all failover users are
     * shown.
     */
    private boolean isUserVisible(@NonNull CmmUser user) {
        return !user.isFailoverUser() || ConfFeatureUtils.isOpenBOAboveMainWindow() == user.isInBOMeeting() || ConfFeatureUtils.showAllFailoverUsers();
    }

    /**
     * Follows the same lookup and filtering as updateUsers, but adds rows through joinItem and
     * passes silentModeEnabled so the adapter can place silent joiners. Missing users are skipped
     * instead of removed.
     */
    public void joinUsers(int instType, @Nullable Collection<Long> userIds, int originalEvent) {
        Logger.debug(TAG, "onUserJoin: instType: " + instType + ", originalEvent = " + originalEvent
                + " ZmConfInstMgr.getInstance().getCurrentConfInstType()==" + ZmConfInstMgr.getInstance().getCurrentConfInstType());

        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(instType);
        boolean sortAttendee = false;
        boolean sortPanelist = false;
        for (long userId : userIds) {
            int modifyEvent = originalEvent;
            CmmUser user = confInst.getUserById(userId);
            // left user
            if (user == null) {
                CmmUserList userList = confInst.getUserList();
                if (userList == null) {
                    continue;
                }

                user = userList.getLeftUserById(userId);
                if (user == null) {
                    continue;
                }
                modifyEvent = 1;
            }

            if (user == null || user.isRSGateway()) {
                continue;
            }

            if (!isUserVisible(user)) {
                continue;
            }

            if (!user.containsKeyInScreenName(searchKeyword)) {
                continue;
            }
            if (user.isViewOnlyUserCanTalk()) {
                sortAttendee = true;
            } else {
                sortPanelist = true;
            }
            adapter.joinItem(instType, user, ConfFeatureUtils.canAdmitUsers(), silentModeEnabled, modifyEvent);
        }

        if (sortAttendee) {
            adapter.sortAttendee();
        }

        if (sortPanelist) {
            adapter.sortPanelist();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Always reads instance 1 and looks users up by unique user id rather than by node id. Event 0
     * joins, event 1 adds a left-user row (E2E adapter only, though true is returned either way),
     * event 2 updates, and any other event returns false. It does not notify the adapter, so the
     * change appears after a later notify such as redrawItems.
     */
    public boolean handleUserEvent(int instType, long userId, int event) {
        CmmUserList userList = UserListHelper.getUserList(1);
        if (userList == null) {
            return false;
        }

        switch (event) {
            case 0:
                CmmUser user = userList.getUserByUniqueUserId(userId);
                if (null == user) {
                    return false;
                }
                adapter.joinItem(1, user, ConfFeatureUtils.canAdmitUsers(), silentModeEnabled, event);
                return true;
            case 1:
                CmmUser leftUser = userList.getLeftUserByUniqueUserId(userId);
                if (null == leftUser) {
                    return false;
                }
                Logger.debug(TAG, "leftUser = " + leftUser.getScreenName() + ", id = " + leftUser.getUniqueUserID());
                if (adapter instanceof PListE2EAdapter) {
                    ((PListE2EAdapter) adapter).addLeftUserItem(leftUser, searchKeyword);
                }
                return true;
            case 2:
                CmmUser updateUser = userList.getUserByUniqueUserId(userId);
                if (null == updateUser) {
                    return false;
                }
                adapter.updateItem(1, updateUser, ConfFeatureUtils.canAdmitUsers(), event);
                return true;
        }
        return false;
    }

    public void redrawItems() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The footer buttons exist only for webinars with the attendee list, so every branch
     * null-checks them. Outside a practice session the attendee button is always shown.
     */
    public void updateFooterVisibility(boolean isPlistMode) {
        if (ConfFeatureUtils.isInPracticeSession()) {
            if (isPlistMode) {
                if (viewAttendeeButton != null) {
                    viewAttendeeButton.setVisibility(View.VISIBLE);
                }
                if (viewWaitingAttendeeButton != null) {
                    viewWaitingAttendeeButton.setVisibility(View.GONE);
                }
            } else {
                if (viewAttendeeButton != null) {
                    viewAttendeeButton.setVisibility(View.GONE);
                }
                if (viewWaitingAttendeeButton != null) {
                    viewWaitingAttendeeButton.setVisibility(View.VISIBLE);
                    ZMCommonTextView textView = viewWaitingAttendeeButton.findViewById(R.id.txtWaitingAttendeeOld);

                    if (textView != null) {
                        // Zero practice-session users shows a fixed string. Otherwise a plural
                        // string is chosen by the local user's role, with the count used both to
                        // pick the form and as the argument; for example, 3 users selects the form
                        // for 3 and fills in 3.
                        int pracNum = ZmConfInstMgr.getInstance().getConfMasterRoleHelper().getPracticeSessionUserCount();
                        if (pracNum == 0) {
                            textView.setText(R.string.zm_webinar_txt_no_attendees_658805);
                        } else {
                            textView.setText(
                                    getResources().getQuantityString(
                                            ConfFeatureUtils.isMyselfHostOrCoHost() ? R.plurals.zm_webinar_txt_attendees_count_host_689188 : R.plurals.zm_webinar_txt_attendees_count_panelist_689188,
                                            pracNum,
                                            pracNum
                                    ));
                        }
                    }
                }
            }
        } else {
            if (viewAttendeeButton != null) {
                viewAttendeeButton.setVisibility(View.VISIBLE);
            }
            if (viewWaitingAttendeeButton != null) {
                viewWaitingAttendeeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The keyword is normalized before it is stored, and it is stored before the comparison, so
     * searchKeyword always holds the latest value even on the early return.
     */
    public void filterByKeyword(@Nullable String keyword) {
        keyword = keyword == null ? "" : keyword;

        keyword = keyword.trim().toLowerCase(LocaleHelper2.getLocale());
        String previous = searchKeyword;
        searchKeyword = keyword;
        if (previous == null) {
            previous = "";
        }

        if (previous.equals(keyword)) {
            return;
        }

        // Clearing the search, starting a new one, or typing a keyword that does not contain the
        // previous one (for example, going from "jo" to "ja") needs a full rebuild, because rows
        // removed earlier must come back. Going from "jo" to "joh" only narrows the current rows
        // through adapter.filter.
        if (StringUtils.isEmptyOrNull(keyword)) {
            scheduleRefresh(true);
            return;
        }

        if (StringUtils.isEmptyOrNull(previous) || !keyword.contains(previous)) {
            scheduleRefresh(true);
            return;
        }

        adapter.filter(keyword);
        adapter.notifyDataSetChanged();
    }

    /**
     * Because && binds tighter than ||, the switch test is (supportSwitchCam and sending) or
     * getCamFecc above 0. The result also requires sending video and a camera, so a user with
     * getCamFecc 2 who is not sending video still returns false.
     */
    private boolean isVideoActive(@NonNull CmmUser user) {
        ConfAppProtos.CmmVideoStatus videoStatusObj = user.getVideoStatusObj();
        boolean isSendingVideo = user.isSendingVideo();
        boolean hasCamera = user.hasCamera();

        int camFecc = videoStatusObj != null ? videoStatusObj.getCamFecc() : 0;
        boolean supportsVideoSwitch = user.supportSwitchCam() && isSendingVideo || camFecc > 0;

        return supportsVideoSwitch && isSendingVideo && hasCamera;
    }

    /**
     * Casts the context to ZMActivity, so this view must be hosted in one. Green room items pass
     * their greenRoomUserId and type 4; other items pass their userId twice with 8 in
     * multi-instance mode or 1 otherwise.
     */
    private void showUserDialog(PListItem item) {
        if (item instanceof GreenRoomItem) {
            // gr
            UserActionHelper.showUserActionSheet(((ZMActivity) getContext()).getSupportFragmentManager(),
                    item.userId, ((GreenRoomItem) item).greenRoomUserId, 4);
        } else if (MultiInstUtils.isMultiInstEnabled()) {
            UserActionHelper.showUserActionSheet(((ZMActivity) getContext()).getSupportFragmentManager(),
                    item.userId, item.userId, 8);
        } else {
            UserActionHelper.showUserActionSheet(((ZMActivity) getContext()).getSupportFragmentManager(),
                    item.userId, item.userId, 1);
        }
    }

    /**
     * Instance type 4 means the green room: those ids are removed directly without a user lookup.
     * Other ids are removed only if they are found among the left users of the matching list.
     */
    public void onUsersLeave(int instType, @Nullable Collection<Long> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        if (instType == 4) {
            adapter.removeGRUsers(userIds);
            adapter.sortPanelist();
            adapter.notifyDataSetChanged();
            return;
        }

        CmmUserList userList = null;
        if (MultiInstUtils.isMultiInstEnabled()) {
            userList = ZmCmmUserMultiHelper.getInstance().getUserListByInstType(instType);
        } else {
            userList = UserListHelper.getUserList(1);
        }
        if (userList == null) {
            return;
        }

        boolean sortAttendee = false;
        boolean sortPanelist = false;
        for (long userId : userIds) {
            CmmUser user = userList.getLeftUserById(userId);

            if (user == null) {
                continue;
            }

            Logger.debug(TAG, "onUserLeave user!= null user==" + user.getNodeId() + " user.getScreenName()==" + user.getScreenName());
            if (user.isViewOnlyUserCanTalk()) {
                sortAttendee = true;
            } else {
                sortPanelist = true;
            }

            // The combined silent and waiting flag tells the adapter whether the user's row may
            // also sit in the waiting section.
            adapter.removeItem(instType, userId, silentModeEnabled || waitingListEnabled);
        }

        if (sortAttendee) {
            adapter.sortAttendee();
        }

        if (sortPanelist) {
            adapter.sortPanelist();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The row is removed first, then the section matching the user's current role is re-sorted.
     * The event is posted last, so listeners receive it after the list has been updated.
     */
    public void onPromoteUser(long userId) {
        adapter.removeItem(1, userId, silentModeEnabled || waitingListEnabled);
        CmmUser user = ZmConfInstMgr.getInstance().getConfInst(1).getUserById(userId);
        if (null != user) {
            if (user.isViewOnlyUserCanTalk()) {
                adapter.sortAttendee();
            } else {
                adapter.sortPanelist();
            }
        }
        adapter.notifyDataSetChanged();

        EventBusManager.getInstance().post(this, new ConfInnerMsgEvent(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE, userId));
    }

    /**
     * Always uses instance 1, whatever instType says. Departed users are resolved from the left
     * list with the event forced to 1, the usual visibility and keyword filters apply, and the
     * adapter is notified once at the end.
     */
    public void onSilentModeChanged(int instType, @Nullable Collection<Long> userIds, int originalEvent) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        Logger.debug(TAG, "onLeavingSilentModeStatusChanged: instType: " + instType + ", originalEvent = " + originalEvent);

        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(1);
        for (long id : userIds) {
            int modifyEvent = originalEvent;
            CmmUser user = confInst.getUserById(id);
            // left user
            if (user == null) {
                CmmUserList userList = confInst.getUserList();
                if (userList == null) {
                    continue;
                }

                user = userList.getLeftUserById(id);
                if (user == null) {
                    continue;
                }
                modifyEvent = 1;
            }

            if (user != null) {
                if (!isUserVisible(user)) {
                    continue;
                }

                if (!user.containsKeyInScreenName(searchKeyword)) {
                    continue;
                }
                adapter.onLeavingSilentModeStatusChanged(user, ConfFeatureUtils.canAdmitUsers(), modifyEvent);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter rebuilds its green room section from its own data and filters it by the search
     * keyword, and the view then notifies.
     */
    public void onGreenRoomChanged(List<ChatUserItem> greenRoomUsers) {
        adapter.refreshGRAdapter(searchKeyword);
        adapter.notifyDataSetChanged();
    }

    /**
     * Works on instance 1. Event 1 removes a departed user's row, but only through the E2E
     * adapter, and it passes searchKeyword. Otherwise an existing, visible, matching user is
     * joined for event 0 or updated for event 2. It returns false when nothing applies and does
     * not notify the adapter.
     */
    public boolean onUserStatusChanged(int instType, final long userId, final int event) {
        IConfInst confInst = ZmConfInstMgr.getInstance().getConfInst(1);
        CmmUser user = confInst.getUserById(userId);
        if (event == 1) {
            CmmUserList userList = confInst.getUserList();
            if (userList == null) {
                return false;
            }
            CmmUser leftUser = userList.getLeftUserById(userId);
            if (null != leftUser && adapter instanceof PListE2EAdapter) {
                ((PListE2EAdapter) adapter).removeItem(1, userId, silentModeEnabled || waitingListEnabled, searchKeyword);
            } else {
                return false;
            }
        } else if (null != user) {
            if (!isUserVisible(user)) {
                return false;
            }

            if (!user.containsKeyInScreenName(searchKeyword)) {
                return false;
            }
            if (event == 0) {
                adapter.joinItem(1, user, ConfFeatureUtils.canAdmitUsers(), silentModeEnabled, event);
            } else if (event == 2) {
                adapter.updateItem(1, user, ConfFeatureUtils.canAdmitUsers(), event);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Label counts exist only in the E2E adapter; for the plain adapter this call does nothing.
     */
    public void refreshLabelCount2(int e2eCount, int waitingCount) {
        if (adapter instanceof PListE2EAdapter) {
            ((PListE2EAdapter) adapter).refreshLabelCount(e2eCount, waitingCount);
        }
    }

    /**
     * The sheet is shown first and a non-immediate refresh is then scheduled, so the list may
     * update slightly after the sheet appears.
     */
    public void showAttendeeList(boolean isPlistMode) {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity != null) {
            AttendeeNavHelper.showAttendeeSheet(activity.getSupportFragmentManager(), isPlistMode);
        }
        scheduleRefresh(false);
    }
}
