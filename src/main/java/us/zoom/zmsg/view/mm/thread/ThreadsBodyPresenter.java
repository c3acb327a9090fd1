/*
 * Drives a threaded chat message list: messenger callbacks and paged thread-load results become
 * MessageItem rows in a ThreadsAdapter, and the presenter decides when the RecyclerView repaints,
 * scrolls to the end or jumps to an anchor. Subclasses supply the data source, the adapter and an
 * event filter; updateThreads merges a loaded page, while the many on... callbacks rebuild or add
 * single items. Shared flags steer each path: editMode and dropMode choose whether an incoming
 * message is appended, inserted or dropped, anchorInfo blocks appends, and listActive with
 * autoRefresh choose between repainting now and later. Scrolling and highlight clearing run as
 * PresenterHandler messages, and release detaches the lifecycle observer.
 */
package us.zoom.zmsg.view.mm.thread;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.BuddyNameUtils;
import us.zoom.proguard.ChatSessionUtils;
import us.zoom.proguard.CollectionUtils;
import us.zoom.proguard.DecryptMessageEvent;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.DropModeUtils;
import us.zoom.proguard.EmojiSupportChecker;
import us.zoom.proguard.FileHelper;
import us.zoom.proguard.LinkUnfurlingUtils;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MMSessionContext;
import us.zoom.proguard.MessageDialogUtils;
import us.zoom.proguard.MessageFileUtils;
import us.zoom.proguard.PreferenceKeys;
import us.zoom.proguard.PresenterMessengerUtils;
import us.zoom.proguard.PresenterSessionIdUtils;
import us.zoom.proguard.PresenterSessionUtils;
import us.zoom.proguard.RefreshItemEvent;
import us.zoom.proguard.RefreshListEvent;
import us.zoom.proguard.ShortcutUnfurlingHelper;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ThreadDataLoader;
import us.zoom.proguard.ThreadsAdapter;
import us.zoom.proguard.ThreadsBodyHelper;
import us.zoom.proguard.ThreadsBodyHost;
import us.zoom.proguard.ThreadsEvent;
import us.zoom.proguard.TranslationTextBuilder;
import us.zoom.proguard.WhiteboardPreviewProxy;
import us.zoom.proguard.ZoomStateCallback;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.MMContentMessageAnchorInfo;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.mgr.TranslationMgr;
import us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.util.ZmTimedChatHelper;
import us.zoom.zmsg.util.TranslationHelper;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageListHelper;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Generic over the subclass's thread model type T. The constructor calls the abstract
 * createSessionSource and createAdapter, so those overrides run before the subclass's own fields
 * and constructor body are initialized and must not depend on them.
 */
public abstract class ThreadsBodyPresenter<T extends ThreadsBaseModel> {

    private static final String TAG = "MMThreadsRecyclerView";
    /**
     * Last thread-load result handed over through setLatestResult; it is only stored and returned
     * here, and resetState clears it.
     */
    private @Nullable com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult latestResult;
    private @Nullable TranslationHelper translationHelper;
    /**
     * Result parked by setPendingResult and read back by getPendingResult; resetState clears it
     * together with latestResult and queuedResult.
     */
    private @Nullable IMProtos.ThreadDataResult pendingResult;
    /**
     * Result set aside while waitingSync is true; updateThreads applies it recursively once the
     * waiting phase ends and then nulls it, so it is applied at most once.
     */
    private @Nullable com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult queuedResult;
    /**
     * Meta info of the peer in a one-to-one chat, looked up by session id; it stays null for
     * groups and is passed into every MessageItem built here.
     */
    private @Nullable ZmBuddyMetaInfo buddyInfo;
    private @Nullable ZoomStateCallback zoomCallback;
    /**
     * While non-null the list shows an anchored window: addNewMessage returns null, scrollToLatest
     * does not report reaching the bottom, and deletes scroll back to the anchor message if it was
     * visible.
     */
    protected @Nullable MMContentMessageAnchorInfo anchorInfo;
    /**
     * Server-side times of starred messages, parsed from the string ids the messenger returns.
     * Null until the first successful fetch; after that updateStarredMessages diffs old against
     * new and applyStarredState matches new items by serverSideTime.
     */
    private @Nullable Set<Long> starredIds;
    protected final @NonNull Context context;
    protected final @NonNull ThreadsBodyHost host;
    private final @NonNull ThreadsModel<T> sessionSource;
    private final @NonNull ThreadsBodyHelper helper;
    protected final @NonNull ThreadsAdapter adapter;
    /**
     * Set from outside through setLoading; while true, hasVisibleItems reports true even when the
     * layout has no visible position.
     */
    private boolean loading;
    /**
     * Set together with anchorTime in setAnchor; a positive mode keeps the given anchor, zero or
     * negative resets the time to 0.
     */
    private int anchorMode;
    /**
     * Set through setAnchorFlag; while true, updateThreads treats the next complete forward result
     * as a fresh start and clears the adapter before merging.
     */
    private boolean waitingSync;
    private long anchorTime;
    /**
     * Starts true; callbacks that change data while the list is inactive set it back to true,
     * setLoadingFlag(false) clears it, and refreshAndScheduleLoad only asks for a scroll check
     * while it is true.
     */
    private boolean autoRefresh;
    /**
     * Own account id read in initSessionState; updateThreads ignores every non-empty page while it
     * is null.
     */
    private @Nullable String myJid;
    /**
     * Exposed through isSyncing; updateThreads sets it when a waiting-sync result is complete only
     * through its 0x10 bit rather than state 1.
     */
    private boolean searchActive;
    /**
     * Set by setListActive; when false, updateBuddyName skips the repaint and several callbacks
     * only raise autoRefresh instead of repainting.
     */
    private boolean listActive;
    /**
     * Read from DropModeUtils in initSessionState; 0 lets missing parent threads be fetched and
     * re-added, 1 restricts updates to items already in, or inside the time range of, the adapter.
     */
    private int dropMode;
    /**
     * Shared by loading and message callbacks: while true, comments on unloaded threads and new
     * messages are not appended the usual way. setEditMode also pushes the value into the adapter;
     * setEditModeFlag only sets this field.
     */
    private boolean editMode;
    /**
     * Maps link-unfurl request ids, filled in processItem, to the message id that owns them;
     * onLinkMetaInfoUpdated and onThreadDismissed remove the entry, so each request refreshes its
     * message at most once.
     */
    private final @NonNull HashMap<String, String> translationCache;
    /**
     * Request ids checked in onCommentDataResult; a matching id is removed there and lets that
     * result skip the check that its thread is already loaded.
     */
    private final @NonNull Set<String> pendingRequestIds;
    /**
     * Forwards only ON_RESUME to the data source. It is registered in the constructor and removed
     * in release, which must be called so the lifecycle stops holding this presenter.
     */
    private final @NonNull LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                ThreadsBodyPresenter.this.getDataSource().onResume();
            }
        }
    };
    /**
     * Queue for scroll-to-end, highlight-poll and event messages. Like the plain Handler below, it
     * binds to the Looper of the thread that constructs the presenter, so construction must happen
     * on a thread with a Looper, normally the main one.
     */
    protected final @NonNull PresenterHandler uiHandler = new PresenterHandler(this);
    /**
     * Used only to debounce refreshRunnable in scheduleRefresh.
     */
    private final @NonNull Handler handler = new Handler();

    /**
     * Fields declared with initializers (both handlers, the observer, refreshRunnable, the emoji
     * set) are ready before this body runs. The data source must exist before the helper and
     * adapter are created, and initSessionState needs the data source's loader.
     */
    public ThreadsBodyPresenter(
            @NonNull Context context,
            @NonNull ThreadsBodyHost host,
            @NonNull String sessionId,
            boolean isGroup
    ) {
        this.translationCache = new HashMap<>();
        this.pendingRequestIds = new HashSet<>();
        this.searchActive = false;
        this.queuedResult = null;
        this.editMode = false;
        this.autoRefresh = true;
        this.context = context;
        this.host = host;
        this.sessionSource = createSessionSource(sessionId, isGroup);
        this.helper = new ThreadsBodyHelper(this);
        this.adapter = createAdapter(sessionId);
        // Only one-to-one sessions get peer meta info, since only there the session id is looked
        // up as a buddy id.
        if (!isGroup) {
            this.buddyInfo = host.getChatContext().getMessengerInst().getBuddyCache().getBuddyByJid(sessionId, true);
        }
        // Paired with removeObserver in release.
        host.getLifecycle().addObserver(lifecycleObserver);
        initSessionState();
    }

    /**
     * Routed through dispatchEvent rather than the adapter directly, so a subclass's
     * interceptEvent can swallow or replace the refresh.
     */
    private void postDataRefresh() {
        dispatchEvent(new RefreshListEvent());
    }

    private void postItemChanged(int index) {
        dispatchEvent(new RefreshItemEvent(index));
    }

    /**
     * Must run after the data source exists and again after each session switch, because the
     * listener is attached to the current loader. If the messenger or own user is unavailable,
     * myJid and dropMode keep their previous values.
     */
    private void initSessionState() {
        this.sessionSource.getLoader().setOnThreadDataListener(new ThreadDataLoader.OnThreadDataListener() {
            @Override
            public void onThreadData(@NonNull com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult result) {
                // Every loaded page goes to the host; what happens next, such as a call to
                // updateThreads, is decided by the host.
                getPresenterHost().onThreadDataResult(result);
            }
        });

        ZoomMessenger zoomMessenger = getPresenterHost().getChatContext().getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) return;
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) return;
        myJid = myself.getJid();
        dropMode = DropModeUtils.getDropMode(getPresenterHost().getChatContext().getMessengerInst());
    }

    /**
     * Scans only child views currently attached to the RecyclerView, not the whole adapter. It
     * returns false at the first E2E item whose message cannot be found or whose state is not 7,
     * 4, 1 or 2, and true otherwise, including when no E2E item is on screen. Example: one E2E
     * child in state 3 gives false.
     */
    public boolean hasUnsentMessages() {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return false;
        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return false;
        for (int i = 0; i < getPresenterHost().getRecyclerView().getChildCount(); i++) {
            View child = getPresenterHost().getRecyclerView().getChildAt(i);
            if (!(child instanceof AbsMessageView)) continue;
            AbsMessageView messageView = (AbsMessageView) child;
            MessageItem item = messageView.getMessageItem();
            if (item != null && item.isE2EMessage) {
                ZoomMessage msg = session.getMessageById(item.messageId);
                if (msg == null) return false;
                int state = msg.getMessageState();
                if (!(state == 7 || state == 4 || state == 1 || state == 2)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Compares the last visible position with the last adapter index. Example: 20 items with last
     * visible 19 gives true; with no items count minus one is -1, and a layout with nothing
     * visible also reports -1, so an empty list counts as at the bottom.
     */
    public boolean isAtBottom() {
        int lastVisibleIndex = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
        return lastVisibleIndex >= adapter.getItemCount() - 1;
    }

    public boolean isListEmpty() {
        return adapter.isEmpty();
    }

    /**
     * Returns searchActive, which updateThreads sets while a repaired reload after a waiting sync
     * is expected.
     */
    public boolean isSyncing() {
        return searchActive;
    }

    /**
     * True when the last visible position lies within the final four items, or a scroll-to-end
     * message is already queued. Example: 20 items, last visible 16: 15 >= 16 is false, so the
     * result is true; last visible 15 makes the comparison true and the result false.
     */
    public boolean isNearEnd() {
        int lastVisibleIndex = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
        return !(getPresenterHost().getRecyclerView().getLinearLayoutManager().getItemCount() - 5 >= lastVisibleIndex)
                || uiHandler.hasMessages(PresenterHandler.MSG_SCROLL_END);
    }

    /**
     * True while a load is flagged or at least one position is laid out on screen.
     */
    public boolean hasVisibleItems() {
        return loading || getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() != -1;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Reports whether the loader is busy with flag 2 or flag 1; updateThreads uses it to hold back
     * the mark-unread cleanup while such a load runs.
     */
    public boolean hasCachedThreads() {
        return getDataSource().getLoader().isLoading(2) || getDataSource().getLoader().isLoading(1);
    }

    public boolean isEditModeOn() {
        return editMode;
    }

    /**
     * Returns topFlag, which only setAnchorFixed writes.
     */
    public boolean isAnchorFixed() {
        return topFlag;
    }

    /**
     * Uses raw scroll metrics instead of item positions, so it is true only when the content is
     * scrolled fully to its end; content shorter than the view also gives true because offset plus
     * extent reaches the range.
     */
    public boolean isVerticallyAtEnd() {
        int extent = getPresenterHost().getRecyclerView().computeVerticalScrollExtent();
        int offset = getPresenterHost().getRecyclerView().computeVerticalScrollOffset();
        int range = getPresenterHost().getRecyclerView().computeVerticalScrollRange();
        return offset + extent >= range;
    }

    /**
     * One-to-one sessions always show the hint; groups the messenger cannot find never do;
     * non-room groups always do; rooms follow the channel hint-line setting, value 1 meaning
     * shown, and default to shown when no notification manager exists.
     */
    public boolean isChannelHintVisible() {
        if (!getDataSource().getSessionInfo().isGroup()) return true;
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return false;
        ZoomGroup group = zoomMessenger.getGroupById(getDataSource().getSessionInfo().getSessionId());
        if (group == null) return false;

        if (group.isRoom()) {
            NotificationSettingMgr manager = getPresenterHost().getChatContext().getNavContext().getNotificationSettingMgr();
            if (manager == null) return true;
            return manager.getHintLineForChannels() == 1;
        }
        return true;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void refreshStarredList() {
        updateStarredMessages();
        adapter.notifyDataSetChanged();
    }

    /**
     * The first successful fetch only fills starredIds, since items created later pick up the flag
     * through applyStarredState. Later fetches diff: new ids mark items starred and are removed
     * from the old set, and whatever remains in the old set is unstarred. Example: old {10, 20},
     * new {20, 30} stars 20 and 30 and unstars 10. A parse failure stops the loop, keeping only
     * ids parsed before it.
     */
    public void updateStarredMessages() {
        if (TextUtils.isEmpty(getDataSource().getSessionInfo().getSessionId())) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        // If the messenger returns null here, starredIds stays null and the next call takes this
        // first-fetch branch again.
        if (starredIds == null) {
            List<String> ids = zoomMessenger.getAllStarredMessages(getDataSource().getSessionInfo().getSessionId());
            if (ids != null) {
                starredIds = new HashSet<>();
                try {
                    for (String id : ids) {
                        starredIds.add(Long.parseLong(id));
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            List<String> ids = zoomMessenger.getAllStarredMessages(getDataSource().getSessionInfo().getSessionId());
            Set<Long> oldIds = starredIds;
            starredIds = new HashSet<>();
            if (ids != null) {
                try {
                    for (String id : ids) {
                        starredIds.add(Long.parseLong(id));
                    }
                } catch (Exception ignored) {
                }
            }
            // An empty new set means every previously starred item is cleared, with no further
            // diffing needed.
            if (CollectionUtils.isEmpty(starredIds)) {
                for (Long id : oldIds) {
                    MessageItem item = adapter.getThreadByServerTime(id);
                    if (item != null) {
                        item.isStarred = false;
                    }
                }
                return;
            }
            for (Long id : starredIds) {
                MessageItem item = adapter.getThreadByServerTime(id);
                if (item != null) {
                    item.isStarred = true;
                }
                // Removing matches leaves only ids that are no longer starred for the loop below;
                // the old set is no longer held by the field, so mutating it affects nothing else
                // here.
                oldIds.remove(id);
            }
            for (Long id : oldIds) {
                MessageItem item = adapter.getThreadByServerTime(id);
                if (item != null) {
                    item.isStarred = false;
                }
            }
        }
    }

    /**
     * Cancels any queued scroll-to-end, forced or not, so a scroll to a specific row is not
     * overridden afterwards.
     */
    public void cancelPendingLoad() {
        uiHandler.removeMessages(PresenterHandler.MSG_SCROLL_END);
    }

    /**
     * In edit mode it asks the loader for a forced reload; otherwise it queues a forced scroll to
     * the last row.
     */
    public void scheduleRefreshIfNeeded() {
        if (editMode) {
            loadThreads(false, true);
        } else {
            scheduleScrollCheck(true);
        }
    }

    /**
     * Guids whose emoji counts have been requested but not yet answered; onEmojiCountInfo removes
     * them, so a guid is not requested twice while a request is outstanding.
     */
    private final @NonNull Set<String> emojiRequestMsgs = new HashSet<>();

    /**
     * Collects visible items whose emoji count data the provider reports as dirty and that are not
     * already in flight, then sends them in one sync request. Example: positions 4 to 8 holding
     * two dirty guids, one already requested, produce a single-guid request.
     */
    public void syncEmojiCountInfo() {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        ArrayList<String> msgIDs = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = getPresenterHost().getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
            for (int pos = firstVisiblePos; pos <= lastVisiblePos; ++pos) {
                MessageItem item = adapter.getItem(pos);
                if (item != null && !StringUtils.isEmpty(item.messageXmppGuid) && threadDataProvider.isMessageEmojiCountInfoDirty(PresenterSessionIdUtils.getSessionId(this), item.messageXmppGuid)) {
                    if (!emojiRequestMsgs.contains(item.messageXmppGuid)) {
                        emojiRequestMsgs.add(item.messageXmppGuid);
                        msgIDs.add(item.messageXmppGuid);
                    }
                }
            }
        }

        if (msgIDs.isEmpty()) {
            return;
        }

        String xmsReqId = threadDataProvider.syncMessageEmojiCountInfo(getDataSource().getSessionInfo().getSessionId(), msgIDs);
        Logger.debug(TAG, "syncMessageEmojiCountInfo, [sessionID = %s] [xmsReqId = %s] [msgIDs count = %d]", PresenterSessionIdUtils.getSessionId(this), xmsReqId, msgIDs.size());
    }

    /**
     * Starts a decode for each attached view whose item still needs decryption and returns whether
     * any was started; the adapter is told decoding started in every case, even when nothing was
     * sent.
     */
    public boolean decryptVisibleMessages() {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return false;
        boolean decrypted = false;
        for (int i = 0; i < getPresenterHost().getRecyclerView().getChildCount(); i++) {
            View child = getPresenterHost().getRecyclerView().getChildAt(i);
            if (!(child instanceof AbsMessageView)) continue;
            AbsMessageView messageView = (AbsMessageView) child;
            MessageItem item = messageView.getMessageItem();
            if (item != null && item.needsDecryption()) {
                zoomMessenger.e2eTryDecodeMessage(PresenterSessionIdUtils.getSessionId(this), item.messageId);
                decrypted = true;
            }
        }
        adapter.onDecryptStarted();
        return decrypted;
    }

    /**
     * Only one-to-one, non-restricted sessions with a missing buddy or account status 0 can show
     * the say-hi row. It shows while the session has no messages and the per-session preference is
     * unset; once any message exists the preference is written true, so the row never returns for
     * that session.
     */
    public void updateSayHiState() {
        if (getDataSource().getSessionInfo().isGroup()) return;
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;
        if (StringUtils.isEmpty(getDataSource().getSessionInfo().getSessionId())) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        if (ChatSessionUtils.isRestrictedSession(PresenterSessionIdUtils.getSessionId(this), getPresenterHost().getChatContext().getMessengerInst())) return;

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(getDataSource().getSessionInfo().getSessionId());
        if (buddy == null || buddy.getAccountStatus() == 0) {
            int count = session.getMessageCount();
            boolean isShow = false;
            boolean isSentSayHi = PreferenceKeys.readBooleanValue(getPresenterHost().getChatContext().getMessengerInst(), "say_hi_" + getDataSource().getSessionInfo().getSessionId(), false);
            if (count == 0) {
                isShow = !isSentSayHi;
            } else if (!isSentSayHi) {
                PreferenceKeys.saveBooleanValue(getPresenterHost().getChatContext().getMessengerInst(), "say_hi_" + getDataSource().getSessionInfo().getSessionId(), true);
            }
            adapter.setShowSayHi(isShow);
        } else {
            adapter.setShowSayHi(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes translation status for visible items that have original text and translation
     * enabled; with no helper set, only the repaint happens.
     */
    public void refreshTranslations() {
        List<MessageItem> messages = getVisibleThreads();
        if (messages == null) return;
        for (MessageItem item : messages) {
            String original = item.originalText;
            if (!StringUtils.isEmpty(original) && !item.translationDisabled && translationHelper != null) {
                item.translationStatus = translationHelper.getStatus(original);
            }
        }
        refreshList();
    }

    /**
     * Repaints, then asks for a non-forced scroll check only while autoRefresh is set.
     */
    public void refreshAndScheduleLoad() {
        adapter.notifyDataSetChanged();
        if (autoRefresh) {
            scheduleScrollCheck(false);
        }
    }

    /**
     * Passes the laid-out range to the adapter; with a non-linear layout manager the adapter keeps
     * its previous range.
     */
    public void updateVisibleRange() {
        if (getPresenterHost().getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getPresenterHost().getRecyclerView().getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            adapter.setVisibleRange(firstVisiblePos, lastVisiblePos);
        }
    }

    /**
     * Rebuilds every attached row by its XMPP guid through refreshMessage, which only replaces
     * items already in the adapter.
     */
    public void refreshVisibleMessages() {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (chatSession != null) {
            for (int i = 0; i < getPresenterHost().getRecyclerView().getChildCount(); i++) {
                View child = getPresenterHost().getRecyclerView().getChildAt(i);
                if (!(child instanceof AbsMessageView)) continue;
                AbsMessageView messageView = (AbsMessageView) child;
                MessageItem item = messageView.getMessageItem();
                if (item != null) {
                    ZoomMessage msg = chatSession.getMessageByXMPPGuid(item.messageXmppGuid);
                    refreshMessage(msg);
                }
            }
        }
    }

    /**
     * Kept here for translation lookups and handed to the adapter so both use the same helper.
     */
    public void setTranslationHelper(@Nullable TranslationHelper helper) {
        this.translationHelper = helper;
        adapter.setTranslationHelper(helper);
    }

    /**
     * Same loader check as hasCachedThreads, for a single caller-chosen flag.
     */
    public boolean isFlagEnabled(int flag) {
        return getDataSource().getLoader().isLoading(flag);
    }

    @NonNull
    public ThreadsAdapter getAdapter() {
        return adapter;
    }

    /**
     * Notifies by the position of the item's id; an item no longer in the adapter is ignored.
     */
    public void refreshItem(@NonNull MessageItem item) {
        int position = adapter.getPositionById(item.messageId);
        if (position == -1) return;
        adapter.notifyItemChanged(position);
    }

    @Nullable
    public MMContentMessageAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        adapter.setEditMode(isEdit);
    }

    /**
     * Replaces the text only when the item already has one, but notifies the row in either case.
     */
    public void updateItemText(@Nullable String text, @Nullable String messageId) {
        int position = adapter.getPositionById(messageId);
        if (position == -1) return;
        MessageItem item = adapter.findItemById(messageId);
        if (item == null) return;
        if (item.message != null) {
            item.message = text;
        }
        adapter.notifyItemChanged(position);
    }

    @Nullable
    public ZmBuddyMetaInfo getBuddyInfo() {
        return buddyInfo;
    }

    /**
     * Unlike setEditMode, leaves the adapter's own edit mode unchanged.
     */
    public void setEditModeFlag(boolean flag) {
        this.editMode = flag;
    }

    public void setAnchorFixed(boolean flag) {
        this.topFlag = flag;
    }

    @NonNull
    public HashMap<String, String> getTranslationCache() {
        return translationCache;
    }

    @Nullable
    public IMProtos.ThreadDataResult getPendingResult() {
        return pendingResult;
    }

    @NonNull
    public Set<String> getEmojiRequestMsgs() {
        return emojiRequestMsgs;
    }

    public @NonNull ThreadsBodyHost getPresenterHost() {
        return host;
    }

    public @NonNull ThreadsModel<T> getDataSource() {
        return sessionSource;
    }

    public @NonNull ThreadsBodyHelper getHelper() {
        return helper;
    }

    public int getAnchorMode() {
        return anchorMode;
    }

    public void selectThread(@Nullable String selectId) {
        adapter.setSelectedId(selectId);
    }

    /**
     * Replaces any previous highlight and starts the one-second poll in
     * PresenterHandler.checkPendingRefresh, which clears the highlight once the adapter's
     * highlight time is three seconds old.
     */
    public void openThread(@Nullable String messageId) {
        if (StringUtils.isBlank(messageId)) return;
        adapter.clearHighlight();
        adapter.setHighlightId(messageId);
        uiHandler.sendEmptyMessageDelayed(PresenterHandler.MSG_CHECK_PENDING, 1000L);
    }

    public boolean isAdapterEmpty() {
        return adapter.isDataEmpty();
    }

    public void refreshMessageById(@Nullable String messageId) {
        if (StringUtils.isEmpty(messageId)) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (chatSession == null) return;

        ZoomMessage msg = chatSession.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    /**
     * Any loaded thread with this id triggers a full repaint rather than a single-row update.
     */
    public void notifyThreadUpdated(@Nullable String threadId) {
        if (TextUtils.isEmpty(threadId)) return;

        MessageItem item = adapter.getThread(threadId);
        if (item == null) return;

        adapter.notifyDataSetChanged();
    }

    public boolean isAtListEnd() {
        return adapter.isAllInvisible();
    }

    /**
     * Replaces the row text with a not-supported notice built from the given text, a fixed
     * fallback string and a red color.
     */
    public void setTranslationText(@Nullable CharSequence text, String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index == -1) return;
        MessageItem item = adapter.getItemById(messageId);
        if (item == null) return;
        String fallbackText = context.getString(R.string.zm_translation_translation_language_not_supported_326809);
        int color = ContextCompat.getColor(context, R.color.zm_v1_red_A120);
        item.message = TranslationTextBuilder.buildNotSupported(text, fallbackText, color);
        adapter.notifyItemChanged(index);
    }

    /**
     * The data source switches first so initSessionState reattaches to the new loader and rereads
     * own id and drop mode; peer info is recomputed for one-to-one sessions and cleared for groups
     * before the host is told.
     */
    public void switchSession(@NonNull String guid, boolean isGroup) {
        getDataSource().switchSession(guid, isGroup);
        if (!isGroup) {
            buddyInfo = getPresenterHost().getChatContext().getMessengerInst().getBuddyCache().getBuddyByJid(guid, true);
        } else {
            buddyInfo = null;
        }
        initSessionState();
        getPresenterHost().onSessionChanged();
    }

    /**
     * Passes localOnly true, so when the data is not dirty the stored counts are read rather than
     * fetched.
     */
    public void onMessageEmojiInfoUpdated(@Nullable String sessionId, @Nullable String messageId) {
        Logger.debug(TAG, "OnMessageEmojiInfoUpdated,[channel = %s] [msg = %s]", sessionId, messageId);
        MessageItem item = adapter.getItemById(messageId);
        if (item != null) {
            updateMessageEmojiCountInfo(item, true);
        }
    }

    /**
     * Builds or refreshes the item for a synced message. In edit mode only items already in the
     * adapter are touched. The message must exist in the thread provider, and the final add goes
     * through addNewMessage, which itself does nothing while an anchor is set.
     */
    @Nullable
    public MessageItem onMessageSync(@Nullable String sessionId, @Nullable String threadId) {

        if (isEditModeOn()) {
            if (adapter.getItemById(threadId) == null) {
                return null;
            }
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return null;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return null;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return null;
        }

        ZoomMessage zoomMsg = threadDataProvider.getMessagePtr(sessionId, threadId);
        if (zoomMsg == null) {
            return null;
        }

        // in no drop mode, check whether the message is in the UI cache
        if (dropMode == 1 && findThreadById(threadId) == null) {
            Logger.warn(TAG, "onMessageSync in no drop mode , and not in UI cache , check in visiable range");
            // The range test is strict: with first sortTime 100 and last 200, a message at 150
            // passes while one at exactly 100 or 200 is dropped.
            long timestamp = zoomMsg.getServerSideTime();
            MessageItem firstItem = adapter.getFirstItem();
            MessageItem lastItem = adapter.getLastItem();
            boolean isInRange = firstItem != null && lastItem != null &&
                    firstItem.sortTime < timestamp && lastItem.sortTime > timestamp;
            if (!isInRange) {
                Logger.warn(TAG, "onMessageSync in no drop mode , and not in UI cache ignore");
                return null;
            }
            // Even inside the range, a non-empty list whose items the adapter reports as all
            // invisible is left unchanged.
            if (!adapter.isEmpty() && adapter.isAllInvisible()) {
                Logger.warn(TAG, "onMessageSync in no drop mode , and all unvisiable message, ignore");
                return null;
            }
        }

        return addMessageToList(zoomMsg);
    }

    /**
     * Skips items whose text is null, so a translation never fills an empty row; the result
     * becomes both the translated text and the shown text.
     */
    public void setTranslationResult(@Nullable String result, String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index == -1) return;

        MessageItem item = adapter.findItemById(messageId);
        if (item == null) return;
        if (item.message == null) return;

        item.translatedText = result;
        item.message = result;
        adapter.notifyItemChanged(index);
    }

    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    @Nullable
    public MessageItem getLastItem() {
        return adapter.getLastItem();
    }

    /**
     * Prefers the last fully visible row, falling back to a partly visible one, then walks
     * backward past items of type 19 until a usable item is found. Example: last visible 12 with
     * rows 12 and 11 of type 19 returns row 10; null when the walk passes index 0.
     */
    @Nullable
    public MessageItem getLastVisibleItem() {
        int lastVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastCompletelyVisibleItemPosition();
        if (lastVisible == -1) {
            lastVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
        }
        if (lastVisible == -1) return null;

        MessageItem item = null;
        int idx = lastVisible;
        while (item == null && idx >= 0) {
            item = adapter.getItem(idx);
            if (item != null && item.messageType == 19) {
                item = null;
            }
            --idx;
        }
        return item;
    }

    /**
     * Returns true for any loaded item not from the buddy, and false for items missing from the
     * adapter.
     */
    public boolean isMessageUnread(@Nullable String messageId) {
        MessageItem item = adapter.getItemById(messageId);
        if (item == null) return false;
        return !item.isFromBuddy();
    }

    /**
     * Clears isUnread on every row from 0 up to and including the message's position; a message
     * not in the adapter gives -1 and clears nothing. Nothing is repainted here.
     */
    public void markMessagesRead(@Nullable String messageId) {
        int index = adapter.getPositionById(messageId);

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (chatSession == null) return;

        for (int i = 0; i <= index; i++) {
            MessageItem msg = adapter.getItem(i);
            if (msg != null && msg.isUnread) {
                msg.isUnread = false;
            }
        }
    }

    public boolean hasItem(@Nullable String messageId) {
        return adapter.hasItem(messageId);
    }

    /**
     * For every item from this sender the display name, external flag and avatar path are
     * refreshed and isUnread is cleared; peer meta is only passed for items from the buddy. The
     * list is repainted only while listActive.
     */
    public void updateBuddyName(@Nullable String jid) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
        if (buddy == null) {
            return;
        }

        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (chatSession == null) {
            return;
        }

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            MessageItem msg = adapter.getItem(i);
            if (msg == null) continue;
            if (StringUtils.isSameString(msg.senderJid, jid)) {
                msg.isUnread = false;
                Logger.info(TAG, "update screen name, jid=%s", jid);
                ZmBuddyMetaInfo meta = msg.isFromBuddy() ? buddyInfo : null;
                msg.setScreenName(BuddyNameUtils.getDisplayName(buddy, meta));
                msg.isExternalSender = buddy.isExternalContact();
                if (msg.senderMetaInfo != null) {
                    msg.senderMetaInfo.setAvatarPath(buddy.getLocalPicturePath());
                    msg.senderMetaInfo.setIsExternalUser(buddy.isExternalContact());
                }
            }
        }

        if (listActive) {
            Logger.info(TAG, "update list, jid=%s", jid);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes only when the id belongs to a loaded thread.
     */
    public void removeThread(@Nullable String queryId) {
        if (StringUtils.isEmpty(queryId)) return;
        MessageItem item = adapter.getThread(queryId);
        if (item == null) return;
        adapter.removeItem(queryId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks at the newest 40 rows at most; each row matching the id queues a non-forced scroll
     * check. Example: with 10 items the loop covers indexes 9 down to 0.
     */
    public void refreshRecentThreads(@NonNull String messageId) {
        int itemCount = adapter.getItemCount();
        for (int i = 1; i <= 40 && itemCount - i >= 0; i++) {
            MessageItem msg = adapter.getItem(itemCount - i);
            if (msg != null && StringUtils.isSameString(msg.messageId, messageId)) {
                scheduleScrollCheck(false);
            }
        }
    }

    /**
     * Places the row 100 dp below the top edge and first cancels queued scroll-to-end messages so
     * they cannot pull the list away again.
     */
    public boolean scrollToThread(@Nullable String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index != -1) {
            uiHandler.removeMessages(PresenterHandler.MSG_SCROLL_END);
            getPresenterHost().getRecyclerView().getLinearLayoutManager().scrollToPositionWithOffset(index, DisplayUtils.dip2px(context, 100.0f));
            return true;
        } else {
            return false;
        }
    }

    public long getAnchorTime() {
        return anchorTime;
    }

    /**
     * Plain scroll with no offset and no cancellation of queued scroll-to-end messages.
     */
    public boolean scrollToItem(@Nullable String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index != -1) {
            getPresenterHost().getRecyclerView().scrollToPosition(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike setAnchorInfo, does not touch the adapter's anchor mode or edit mode.
     */
    public void updateAnchorInfo(@Nullable MMContentMessageAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    /**
     * Mirror of getLastVisibleItem: starts at the first fully (else partly) visible row and walks
     * forward past type 19 rows up to the end of the adapter.
     */
    @Nullable
    public MessageItem getFirstVisibleItem() {
        int firstVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstCompletelyVisibleItemPosition();
        if (firstVisible == -1) {
            firstVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition();
        }
        if (firstVisible == -1) return null;

        MessageItem item = null;
        int idx = firstVisible;
        while (item == null && idx < adapter.getItemCount()) {
            item = adapter.getItem(idx);
            if (item != null && item.messageType == 19) {
                item = null;
            }
            ++idx;
        }
        return item;
    }

    public boolean isThreadLoaded(@Nullable String threadId) {
        return adapter.containsThread(threadId);
    }

    /**
     * Replaces the contents in place, so the map returned by getTranslationCache stays the same
     * instance.
     */
    public void setTranslationCache(@Nullable HashMap<String, String> cache) {
        translationCache.clear();
        if (cache != null) {
            translationCache.putAll(cache);
        }
    }

    public void onMessageSyncRequested(@Nullable String sessionId, @Nullable String messageId) {
        onMessageSync(sessionId, messageId);
    }

    /**
     * Returns an empty list when the layout manager is not linear.
     */
    @NonNull
    public List<String> getVisibleThreadIds() {
        if (getPresenterHost().getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getPresenterHost().getRecyclerView().getLayoutManager();
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            return adapter.getThreadIds(firstVisiblePos, lastVisiblePos);
        } else {
            return new LinkedList<>();
        }
    }

    /**
     * Only rows with existing text get the translating prefix and loading color, but the row is
     * notified either way.
     */
    public void setTranslatingText(@Nullable CharSequence text, @Nullable String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index == -1) return;
        MessageItem item = adapter.findItemById(messageId);
        if (item == null) return;

        if (item.message != null) {
            int color = ContextCompat.getColor(context, R.color.zm_v2_loading_translation_text);
            String prefix = context.getString(R.string.zm_translation_translating_language_326809);
            item.message = TranslationTextBuilder.buildTranslating(prefix, color, text);
        }
        adapter.notifyItemChanged(index);
    }

    public void setPendingResult(@Nullable com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult result) {
        pendingResult = result;
    }

    public void setSearchActiveFlag(boolean isActive) {
        searchActive = isActive;
    }

    /**
     * Passes the flag straight through to the adapter.
     */
    public void refreshAdapter(boolean flag) {
        adapter.setRefreshEnabled(flag);
    }

    /**
     * Only replaces a comment already present in its loaded parent's comment list; a parent not
     * loaded, a parent without comments, or a comment missing from that list yields null and adds
     * nothing. The replacement gets its star state, then the whole list is repainted.
     */
    @Nullable
    public MessageItem insertCommentItem(@Nullable ZoomMessage msg) {
        if (msg == null || !msg.isComment()) {
            return null;
        }

        MessageItem parent = adapter.getThread(msg.getThreadID());
        if (parent == null || CollectionUtils.isEmpty(parent.getCommentItems())) {
            return null;
        }

        List<MessageItem> comments = parent.getCommentItems();
        String msgId = msg.getMessageID();

        int pos = -1;
        for (int i = 0; i < comments.size(); i++) {
            if (TextUtils.equals(msgId, comments.get(i).messageId)) {
                pos = i;
                break;
            }
        }

        if (pos == -1) {
            return null;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return null;
        }

        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(msg);
        MessageItem newItem = MessageItem.create(getPresenterHost().getChatContext().getMessengerInst(),
                getPresenterHost().getChatContext().getNavContext(),
                msg,
                PresenterSessionIdUtils.getSessionId(this),
                zoomMessenger,
                getDataSource().getSessionInfo().isGroup(),
                hasReadReceipt,
                context,
                buddyInfo,
                fileContentMgr);

        if (newItem == null) {
            return null;
        }

        applyStarredState(newItem);
        comments.set(pos, newItem);
        adapter.notifyDataSetChanged();
        return newItem;
    }

    /**
     * Keeps one synthetic row with the fixed id and type 39, created on first use and reused
     * afterwards. When the description text is empty the method returns before touching the row,
     * so an existing row keeps its previous text.
     */
    public void showTimedChatMessage() {
        CharSequence text = ZmTimedChatHelper.getTimedChatDescription(context, PresenterSessionIdUtils.getSessionId(this), getPresenterHost().getChatContext().getMessengerInst());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final String TIMED_CHAT_MSG_ID = "TIMED_CHAT_MSG_ID";
        MessageItem item = adapter.getItemById(TIMED_CHAT_MSG_ID);
        if (item == null) {
            item = new MessageItem(getPresenterHost().getChatContext().getMessengerInst(), getPresenterHost().getChatContext().getNavContext());
            item.messageId = TIMED_CHAT_MSG_ID;
            item.messageType = 39;
            adapter.addTimedChatItem(item);
        }
        item.message = context.getResources().getString(R.string.zm_mm_msg_remove_history_message_33479, text);
        adapter.notifyDataSetChanged();
    }

    /**
     * After rebuilding, the new item is marked downloading; an item not in the adapter is not
     * rebuilt and only the repaint happens.
     */
    public void refreshItemState(@Nullable MessageItem item) {
        if (item == null) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) {
            return;
        }

        ZoomMessage msg = session.getMessageById(item.messageId);
        if (msg == null) {
            return;
        }

        MessageItem newItem = refreshMessage(msg);
        if (newItem != null) {
            newItem.isDownloading = true;
        }
        refreshList();
    }

    public void setItemText(@Nullable CharSequence text, String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index == -1) return;
        MessageItem item = adapter.getItemById(messageId);
        if (item == null) return;
        item.message = text;
        adapter.notifyItemChanged(index);
    }

    /**
     * Linear scan of the laid-out range, comparing message ids.
     */
    public boolean isItemVisibleById(@Nullable String messageId) {
        LinearLayoutManager layoutManager = getPresenterHost().getRecyclerView().getLinearLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisible; i <= lastVisible; i++) {
            MessageItem msg = adapter.getItem(i);
            if (msg != null && TextUtils.equals(messageId, msg.messageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status codes: 3 nothing laid out, -1 message not in the adapter, 1 above the visible range,
     * 2 below it, 0 visible. The empty-layout check comes first, so an empty screen reports 3 even
     * for unknown ids.
     */
    public int getPositionStatusById(@Nullable String messageId) {
        if (getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() == -1) return 3;

        int index = adapter.getPositionById(messageId);
        if (index == -1) return -1;

        if (index < getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition()) return 1;
        if (index > getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition()) return 2;
        return 0;
    }

    public void setListActive(boolean active) {
        this.listActive = active;
    }

    @Nullable
    public com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult getLatestResult() {
        return latestResult;
    }

    /**
     * Passes ignoreFilter false, yet createThreadItem still keeps the flag when the existing item
     * had it.
     */
    @Nullable
    public MessageItem createThreadItemFromMessage(ZoomMessage msg) {
        return createThreadItem(msg, false);
    }

    @Nullable
    public MessageItem getItemForThread(@Nullable String threadId) {
        if (TextUtils.isEmpty(threadId)) return null;
        return adapter.getThreadItem(threadId);
    }

    /**
     * Same scan as decryptVisibleMessages, without starting any decode.
     */
    public boolean hasEncryptedVisible() {
        for (int i = 0; i < getPresenterHost().getRecyclerView().getChildCount(); i++) {
            View child = getPresenterHost().getRecyclerView().getChildAt(i);
            if (!(child instanceof AbsMessageView)) continue;
            AbsMessageView messageView = (AbsMessageView) child;
            MessageItem item = messageView.getMessageItem();
            if (item != null && item.needsDecryption()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry used by most callbacks; the force argument is fixed to false.
     */
    @Nullable
    public MessageItem addMessageToList(@Nullable ZoomMessage msg) {
        return addNewMessage(msg, false);
    }

    /**
     * Inserts and repaints at once, cancelling any pending debounced repaint.
     */
    public void insertItem(@NonNull MessageItem item) {
        adapter.insertItem(item);
        scheduleRefresh(true);
    }

    /**
     * 线程条目更新
     */
    private void refreshThreadItem(@Nullable String messageId) {
        // Empty ids and ids not in the adapter are ignored.
        if (StringUtils.isEmpty(messageId)) return;

        MessageItem item = findItemById(messageId);
        if (item == null) return;

        refreshItem(item);
    }

    /**
     * 所有线程更新
     */
    public void onDataChanged(@Nullable String sessionId) {
        // Repaints regardless of which session the id names.
        adapter.notifyDataSetChanged();
    }

    /**
     * thread 评论信息更新
     */
    public void updateThreadCommentInfo(@Nullable String xmsReqId,
                                        @Nullable String dbReqId,
                                        @NonNull List<String> threadIds,
                                        boolean success) {
        // Only successful results with thread ids apply. A loaded thread marks the list dirty even
        // if the provider no longer has its message; the others get fresh comment odds and totals,
        // and one repaint covers all.
        if (!success || CollectionUtils.isEmpty(threadIds)) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        boolean dataChanged = false;
        for (String threadId : threadIds) {
            MessageItem item = adapter.getItemById(threadId);
            if (item == null) {
                continue;
            }
            dataChanged = true;

            ZoomMessage msg = threadDataProvider.getMessagePtr(getDataSource().getSessionInfo().getSessionId(), threadId);
            if (msg == null) continue;

            item.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(msg);
            item.totalCommentsCount = msg.getTotalCommentsCount();
        }

        if (dataChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only false has an effect, turning autoRefresh off; true leaves the flag as it was.
     */
    public void setLoadingFlag(boolean state) {
        if (!state) {
            autoRefresh = false;
        }
    }

    @Nullable
    public MessageItem findItemById(@Nullable String messageId) {
        return adapter.getItemById(messageId);
    }

    /**
     * Builds a timed-out text with a red error part and a link-colored try-again part from the
     * supplied translator text, link, original text and result.
     */
    public void setTranslationTimedOut(@NonNull String translatorText,
                                       @NonNull String translateLink,
                                       @Nullable CharSequence originalText,
                                       @NonNull String translateResult,
                                       @NonNull String messageId) {
        int index = adapter.getPositionById(messageId);
        if (index == -1) return;
        MessageItem item = adapter.findItemById(messageId);
        if (item == null) return;
        String timedOut = context.getString(R.string.zm_translation_translation_timed_out_326809);
        String tryAgain = context.getString(R.string.zm_translation_try_again_326809);
        int errorColor = ContextCompat.getColor(context, R.color.zm_v1_red_A120);
        int linkColor = ContextCompat.getColor(context, R.color.zm_v2_txt_action);
        item.message = TranslationTextBuilder.buildTimedOut(
                translatorText,
                translateLink,
                originalText,
                timedOut,
                tryAgain,
                errorColor,
                linkColor,
                translateResult,
                messageId);
        adapter.notifyItemChanged(index);
    }

    /**
     * Inclusive test against the laid-out range.
     */
    public boolean isItemInViewport(int index) {
        int firstVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition();
        int lastVisible = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
        return index >= firstVisible && index <= lastVisible;
    }

    public void setQueuedResult(@Nullable IMProtos.ThreadDataResult result) {
        queuedResult = result;
    }

    /**
     * A forced check is always queued; a non-forced one only when the last visible position is
     * within the final four rows. Example: 30 items, last visible 25: 25 >= 25 returns early; last
     * visible 26 queues the message. The handler repeats its own near-end test before scrolling.
     */
    public void scheduleScrollCheck(boolean check) {
        if (!check) {
            int lastPos = getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
            if (getPresenterHost().getRecyclerView().getLinearLayoutManager().getItemCount() - 5 >= lastPos) {
                return;
            }
        }

        // arg1 carries the force flag to PresenterHandler.scrollToLatest.
        uiHandler.obtainMessage(PresenterHandler.MSG_SCROLL_END, check ? 1 : 0, 0).sendToTarget();
    }

    @NonNull
    public List<MessageItem> getThreadItems() {
        return adapter.getDisplayItems();
    }

    /**
     * Adds the message, then repaints while the host is active and scrolls only if the message
     * became the last row; when inactive, autoRefresh records the missed update.
     */
    public void onNewMessage(@NonNull ZoomMessage msg) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        addMessageToList(msg);

        if (getPresenterHost().isActive()) {
            adapter.notifyDataSetChanged();
            if (adapter.isLastMessage(msg.getMessageID())) {
                scheduleScrollCheck(false);
            }
        } else {
            autoRefresh = true;
        }
    }

    /**
     * Same status codes as getPositionStatusById, looked up by server time.
     */
    public int getPositionStatus(long time) {
        if (getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() == -1) return 3;

        int index = adapter.getPositionByTime(time);
        if (index == -1) return -1;

        if (index < getPresenterHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition()) return 1;
        if (index > getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition()) return 2;
        return 0;
    }

    /**
     * Central add path, returning null while an anchor is set. Comments update their parent
     * thread; other messages become a new item that, outside edit mode, is added or updated and
     * followed by a scroll check. In edit mode a new message is only inserted when dropMode is 1.
     */
    @Nullable
    public MessageItem addNewMessage(@Nullable ZoomMessage msg, boolean force) {
        if (anchorInfo != null) return null;
        if (msg == null) return null;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return null;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return null;
        }

        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (chatSession == null) {
            return null;
        }

        // process comment
        if (msg.isComment()) {
            // Comments without a thread id cannot be placed and are dropped.
            String threadId = msg.getThreadID();
            if (TextUtils.isEmpty(threadId)) {
                return null;
            }

            int threadPos = adapter.getThreadPosition(threadId);
            MessageItem item;
            if (threadPos == -1) {
                // cannot find thread, thread maybe not loaded
                if (editMode) {
                    // With the parent thread not loaded, edit mode drops the comment.
                    return null;
                }

                // search the thread in db and add it into list
                if (dropMode == 0) {
                    // When dropMode is 0 the parent thread is fetched and added through
                    // addMessageToList instead of the comment, so the returned item is the
                    // parent's; with any other mode nothing is added.
                    ZoomMessage parentMsg = threadDataProvider.getMessagePtr(getDataSource().getSessionInfo().getSessionId(), threadId);

                    if (parentMsg != null) {
                        item = addMessageToList(parentMsg);
                    } else {
                        Logger.warn(TAG, "can not load in cache , message id %s when receive comment %s", threadId, msg.getMessageID());
                        item = null;
                    }
                } else {
                    Logger.warn(TAG, "addNewMessage receive comment in no drop mode, and not in UI cache , ignore");
                    item = null;
                }

                return item;
            }

            item = adapter.getItem(threadPos);
            if (item == null) return null;

            // Any new comment sets the odds to 1 and copies the stored total, and the thread's
            // translation timestamp is refreshed by its server time.
            ZoomMessage zoomMessage = chatSession.getMessageById(item.messageId);
            if (zoomMessage != null) {
                item.hasCommentsOdds = 1;
                item.totalCommentsCount = zoomMessage.getTotalCommentsCount();
                TranslationHelper helper = translationHelper;
                if (helper != null) {
                    TranslationHelper.TranslationResult result = helper.getResult(zoomMessage.getServerSideTime());
                    if (result != null) {
                        item.translationTimestamp = result.getValue();
                    }
                }
            }

            // A dirty thread is re-synced through the thread sync helper using its server time.
            if (threadDataProvider.isThreadDirty(PresenterSessionIdUtils.getSessionId(this), item.messageId)) {
                getPresenterHost().getChatContext().getMessengerInst().getThreadSyncHelper().syncThread(PresenterSessionIdUtils.getSessionId(this), item.messageId, item.serverSideTime);
            }

            // re-add the thread unless it is already visible
            if (dropMode == 0 && !isItemVisibleById(threadId)) {
                // Mode 0 with the thread off screen: the thread is flagged (outside edit mode),
                // re-added through addOrUpdateItem and the list fully repainted. Otherwise it is
                // inserted and only its old position is notified.
                if (!editMode) {
                    item.onNewComment();
                }
                adapter.addOrUpdateItem(item);
                postDataRefresh();
            } else {
                adapter.insertItem(item);
                postItemChanged(threadPos);
            }

            if (!isEditModeOn()) {
                scheduleScrollCheck(false);
            }
            return item;
        }

        // Non-comment path: giphy auto-download is checked before the item is built.
        zoomMessenger.checkGiphyAutoDownload(context, PresenterSessionIdUtils.getSessionId(this), msg.getGiphyID(), false);

        // Auto-download runs when the message is not fully supported or its unsupported type is 0.
        if (!msg.couldReallySupport() || msg.getPMCUnsupportMessageType() == 0) {
            chatSession.checkAutoDownloadForMessage(msg.getMessageID());
        }

        boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(msg);
        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        MessageItem item = MessageItem.create(getPresenterHost().getChatContext().getMessengerInst(),
                getPresenterHost().getChatContext().getNavContext(),
                msg,
                PresenterSessionIdUtils.getSessionId(this),
                zoomMessenger,
                getDataSource().getSessionInfo().isGroup(),
                hasReadReceipt,
                context,
                buddyInfo,
                fileContentMgr);
        if (item == null) return null;

        // Hidden items are dropped after creation, so the caller gets null.
        if (item.isHidden()) {
            return null;
        }

        if (item.hasPreviewAttachment && !FileHelper.exists(item.previewAttachmentPath)) {
            chatSession.downloadPreviewAttachmentForMessage(item.messageId);
        }

        item.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(msg);
        TranslationHelper helper = translationHelper;
        if (helper != null) {
            TranslationHelper.TranslationResult result = helper.getResult(item.serverSideTime);
            if (result != null) {
                item.translationTimestamp = result.getValue();
            }
        }

        // Decryption goes through dispatchEvent so a subclass can intercept it.
        dispatchEvent(new DecryptMessageEvent(item));

        // In edit mode with dropMode 0 the new item is not added and null is returned.
        if (editMode) {
            if (dropMode == 1) {
                adapter.insertItem(item);
                postDataRefresh();
                return item;
            } else {
                return null;
            }
        } else {
            adapter.addOrUpdateItem(item);
            postDataRefresh();
            scheduleScrollCheck(false);
        }
        return item;
    }

    public void onMessageEdited(@Nullable String sessionId, @Nullable String messageGuid) {
        // Messages from other sessions are ignored before any lookup.
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageGuid)) {
            return;
        }

        if (!TextUtils.equals(getDataSource().getSessionInfo().getSessionId(), sessionId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return;
        }

        // Edits are looked up by XMPP guid, not by message id.
        ZoomMessage message = session.getMessageByXMPPGuid(messageGuid);
        if (message == null) return;
        refreshMessage(message);
    }

    /**
     * Like onMessageResult without the result check: add, then repaint and check scroll only while
     * listActive, else raise autoRefresh.
     */
    public void onMessageUpdated(ZoomMessage msg) {
        addMessageToList(msg);
        if (listActive) {
            adapter.notifyDataSetChanged();
            scheduleScrollCheck(false);
        } else {
            autoRefresh = true;
        }
    }

    public boolean isItemAtTime(long time) {
        return adapter.containsTime(time);
    }

    /**
     * Collects non-null adapter items across the laid-out range, in order.
     */
    @Nullable
    public List<MessageItem> getVisibleThreads() {
        LinearLayoutManager layoutManager = getPresenterHost().getRecyclerView().getLinearLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        List<MessageItem> visibleItems = new ArrayList<>();

        for (int i = firstVisible; i <= lastVisible; i++) {
            MessageItem item = adapter.getItem(i);
            if (item != null) {
                visibleItems.add(item);
            }
        }
        return visibleItems;
    }

    public void onItemUpdated(@Nullable String msgId) {
        refreshThreadItem(msgId);
    }

    @Nullable
    public MessageItem findItemByTime(long time) {
        return adapter.getItemByTime(time);
    }

    /**
     * Drops every stored result; the loader's own state is not touched.
     */
    public void resetState() {
        queuedResult = null;
        pendingResult = null;
        latestResult = null;
    }

    @Nullable
    public MessageItem findThreadById(@Nullable String messageId) {
        return adapter.getThread(messageId);
    }

    public void setLatestResult(@Nullable com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult result) {
        latestResult = result;
    }

    public boolean isThreadMatch(@Nullable String txt, int matchType, @Nullable String text, List<String> keywords) {
        return false;
    }

    /**
     * Arms the waiting-sync handling that updateThreads applies to the next complete forward
     * result.
     */
    public void setAnchorFlag(boolean waiting) {
        waitingSync = waiting;
    }

    /**
     * Only written by setAnchorFixed and read by isAnchorFixed.
     */
    private boolean topFlag;

    /**
     * The subclass sees every event first, and returning true from interceptEvent consumes it.
     * Otherwise decrypt events decode the item, list events repaint everything and item events
     * repaint one position; other event types are ignored.
     */
    public final void dispatchEvent(@NonNull ThreadsEvent event) {
        if (interceptEvent(event)) {
            return;
        }

        if (event instanceof DecryptMessageEvent) {
            DecryptMessageEvent decryptEvent = (DecryptMessageEvent) event;
            decryptItem(decryptEvent.getMessageItem());
        } else if (event instanceof RefreshListEvent) {
            adapter.notifyDataSetChanged();
        } else if (event instanceof RefreshItemEvent) {
            RefreshItemEvent refreshEvent = (RefreshItemEvent) event;
            adapter.notifyItemChanged(refreshEvent.getPosition());
        }
    }

    /**
     * Registers each link-unfurl request id of the item against its message id so later link
     * callbacks can refresh it. Then, unless every emoji is supported, it reports the sender when
     * the text contains an unsupported emoji; E2E items still needing decryption are skipped.
     */
    private void processItem(@Nullable MessageItem item) {
        if (item == null) {
            return;
        }

        if (!CollectionUtils.isEmpty(item.linkItems)) {
            List<String> shortcuts = LinkUnfurlingUtils.getRequestIds(item, getPresenterHost().getChatContext().getMessengerInst());
            if (!CollectionUtils.isEmpty(shortcuts)) {
                for (String shortcut : shortcuts) {
                    translationCache.put(shortcut, item.messageId);
                }
            }
        }

        EmojiSupportChecker supportChecker = getPresenterHost().getChatContext().getNavContext().getEmojiHelper().getSupportChecker();
        if (supportChecker.isAllSupported()) {
            return;
        }

        boolean isUnsupport = false;
        if (item.isE2EMessage) {
            if (!item.needsDecryption()) {
                isUnsupport = supportChecker.hasUnsupportedEmoji(item.message);
            }
        } else {
            isUnsupport = supportChecker.hasUnsupportedEmoji(item.message);
        }

        if (isUnsupport) {
            if (getPresenterHost().getEmojiListener() != null) {
                getPresenterHost().getEmojiListener().onUnSupportEmojiReceived(item.senderJid);
            }
        }
    }

    /**
     * A thread with comments is kept as a deleted-thread row of type 48 instead of being removed;
     * other items are removed. Anchor visibility is checked before the repaint, and a visible
     * anchor is scrolled back into place afterwards.
     */
    public void onMessageDeleted(@Nullable String sessionId, @Nullable String msgId) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) {
            return;
        }

        MessageItem item = adapter.getItemById(msgId);
        if (item == null) return;

        boolean anchorVisible = false;
        if (item.isThreadMessage && (item.totalCommentsCount > 0 || !CollectionUtils.isEmpty(item.getCommentItems()))) {
            item.isDeletedThread = true;
            item.messageType = 48;
        } else {
            adapter.removeItem(msgId);
        }

        if (anchorInfo != null) {
            anchorVisible = isItemVisibleById(anchorInfo.getMsgGuid());
        }

        adapter.notifyDataSetChanged();

        if (anchorVisible) {
            scrollToThread(anchorInfo.getMsgGuid());
        }
    }

    /**
     * Only sets the flag, never clears it, and does nothing before the first star fetch. Example:
     * starredIds {42} makes an item with serverSideTime 42 starred.
     */
    public void applyStarredState(@NonNull MessageItem item) {
        if (starredIds == null) return;

        for (Long id : starredIds) {
            if (item.serverSideTime == id) {
                item.isStarred = true;
                return;
            }
        }
    }

    /**
     * Time-based twin of scrollToThread, with the same 100 dp offset and cancellation.
     */
    public boolean scrollToTime(long time) {
        int index = adapter.getPositionByTime(time);
        if (index != -1) {
            uiHandler.removeMessages(PresenterHandler.MSG_SCROLL_END);
            getPresenterHost().getRecyclerView().getLinearLayoutManager().scrollToPositionWithOffset(index, DisplayUtils.dip2px(context, 100.0f));
            return true;
        } else {
            return false;
        }
    }

    public void refreshThread(@Nullable String threadId) {
        refreshThreadItem(threadId);
    }

    /**
     * Thread messages are rebuilt through createThreadItemFromMessage and everything else is
     * treated as a comment; both paths only replace entries already in the adapter and return null
     * otherwise.
     */
    @Nullable
    public MessageItem refreshMessage(@Nullable ZoomMessage msg) {
        if (msg == null) {
            return null;
        }

        if (msg.isThread()) {
            return createThreadItemFromMessage(msg);
        } else {
            return insertCommentItem(msg);
        }
    }

    /**
     * Reports true to the callback only for anchor value 14 and false for any other; without a
     * callback nothing happens.
     */
    public void onAnchorChanged(long anchor) {
        ZoomStateCallback callback = zoomCallback;
        if (callback == null) {
            return;
        }

        if (anchor == 14L) {
            callback.onStateChanged(true);
        } else {
            callback.onStateChanged(false);
        }
    }

    /**
     * Copies local path and transfer state from the file manager into the matching file of the
     * loaded item. Types 60 and 59 also check attached files, skipping whiteboard previews; every
     * item checks preview files. Each file object fetched from the manager is destroyed right
     * after its values are copied. Error 5063 in this session stores the item's cmkErrorCode
     * first.
     */
    public void onFileDownloaded(@Nullable String sessionId, @Nullable String messageId, long fileId, int result) {
        MessageItem item = adapter.getItemById(messageId);
        if (item == null) return;

        MMFileContentMgr fileMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        if (fileMgr == null) return;

        if (result == 5063 && StringUtils.isSameStringStrict(sessionId, getDataSource().getSessionInfo().getSessionId())) {
            item.cmkErrorCode = MessageFileUtils.getCmkErrorCode(getPresenterHost().getChatContext().getMessengerInst(), sessionId, messageId);
        }

        int index = adapter.getPositionById(messageId);

        if (item.messageType == 60 || item.messageType == 59) {
            for (int i = 0; i < item.attachedFiles.size(); i++) {
                MMZoomFile file = item.attachedFiles.get(i);
                if (file == null || file.isWhiteboardPreview()) {
                    continue;
                }
                long tempFileId = file.getFileIndex();
                if (tempFileId == fileId) {
                    ZoomFile zoomFile = fileMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, tempFileId);
                    if (zoomFile != null) {
                        file.setLocalPath(zoomFile.getLocalPath());
                        file.setFileTransferState(zoomFile.getFileTransferState());
                        fileMgr.destroyFileObject(zoomFile);
                    }
                }
            }
        }
        for (int i = 0; i < item.previewFiles.size(); i++) {
            MMZoomFile file = item.previewFiles.get(i);
            if (file == null) continue;
            long tempFileId = file.getFileIndex();
            if (tempFileId == fileId) {
                ZoomFile zoomFile = fileMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, tempFileId);
                if (zoomFile != null) {
                    file.setLocalPath(zoomFile.getLocalPath());
                    file.setFileTransferState(zoomFile.getFileTransferState());
                    fileMgr.destroyFileObject(zoomFile);
                }
            }
        }

        adapter.notifyItemChanged(index);
    }

    /**
     * Requires a thread message already loaded in the adapter. The ignore-filter option is sticky:
     * if the old item had it, the rebuilt one keeps it. The new item gets stored translation,
     * comment odds, translation timestamp and star state before it replaces the old one, and
     * processItem runs after the repaint.
     */
    @Nullable
    public MessageItem createThreadItem(@Nullable ZoomMessage message, boolean ignoreFilter) {
        if (message == null || !message.isThread()) {
            return null;
        }

        final MessageItem oldItem = adapter.getThread(message.getMessageID());
        if (oldItem == null) {
            return null;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return null;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return null;
        }

        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(message);
        boolean finalIgnoreFilter = ignoreFilter || oldItem.isIgnoreFilter();
        final MessageItem newItem = MessageItem.createWithOptions(
                getPresenterHost().getChatContext().getMessengerInst(),
                getPresenterHost().getChatContext().getNavContext(),
                context,
                zoomMessenger,
                message,
                new MessageItem.Builder()
                        .setSessionId(getDataSource().getSessionInfo().getSessionId())
                        .setGroup(getDataSource().getSessionInfo().isGroup())
                        .setReadReceiptEnabled(hasReadReceipt)
                        .setBuddyMetaInfo(buddyInfo)
                        .setFileContentMgr(fileContentMgr)
                        .setIgnoreFilter(finalIgnoreFilter));
        if (newItem == null) return null;

        applyTranslation(zoomMessenger, newItem, message.getMessageID());

        newItem.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(message);
        TranslationHelper helper = translationHelper;
        if (helper != null) {
            TranslationHelper.TranslationResult result = helper.getResult(newItem.serverSideTime);
            if (result != null) {
                newItem.translationTimestamp = result.getValue();
            }
        }
        applyStarredState(newItem);
        adapter.addOrUpdateItem(newItem);
        adapter.notifyDataSetChanged();
        processItem(newItem);
        return newItem;
    }

    /**
     * Sets translatedText only when a non-empty stored translation exists; otherwise the item
     * keeps whatever the builder gave it.
     */
    private void applyTranslation(@NonNull ZoomMessenger zoomMessenger, @NonNull MessageItem item, @Nullable String messageId) {
        TranslationMgr translationMgr = zoomMessenger.getTranslationManager();
        if (translationMgr == null) {
            return;
        }
        com.belrozo.videobox.ptapp.IMProtos.TranslationInfo translationInfo = translationMgr.getTranslation(getDataSource().getSessionInfo().getSessionId(), messageId);
        if (translationInfo == null || translationInfo.getTranslationText().isEmpty()) {
            return;
        }
        item.translatedText = translationInfo.getTranslationText();
    }

    /**
     * Returns the on-screen rect of the item's row only when it is laid out and its view holder
     * exists; the row view is cast to AbsMessageView.
     */
    @Nullable
    public Rect getItemLocationOnScreen(@Nullable MessageItem item) {
        final RecyclerView.LayoutManager layoutManager = getPresenterHost().getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            final int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisible; i <= lastVisible; i++) {
                MessageItem msg = adapter.getItem(i);
                if (msg != null && item != null && StringUtils.isSameString(msg.messageId, item.messageId)) {
                    RecyclerView.ViewHolder holder = getPresenterHost().getRecyclerView().findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        return ((AbsMessageView) holder.itemView).getMessageLocationOnScreen();
                    }
                }
            }
        }

        return null;
    }

    /**
     * Target of scheduleRefresh(false), posted with a 500 ms delay.
     */
    private final @NonNull Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Handles the item and, for threads, all its loaded comments. Each E2E item needing decryption
     * is set to state 3 before the result is examined. Result 0 reloads body and state from the
     * session and starts auto and preview downloads; result 37 shows the decrypting text and sets
     * type 1 for outgoing, 0 for incoming; other results keep state 3.
     */
    private void decryptItem(@Nullable MessageItem item) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null || item == null) {
            return;
        }
        ArrayList<MessageItem> messageItems = new ArrayList<>();
        messageItems.add(item);
        if (item.isThreadMessage) {
            messageItems.addAll(item.getCommentItems());
        }
        for (MessageItem messageItem : messageItems) {
            if (messageItem.isE2EMessage && messageItem.needsDecryption()) {
                int ret = zoomMessenger.e2eTryDecodeMessage(PresenterSessionIdUtils.getSessionId(this), messageItem.messageId);
                messageItem.messageState = 3;
                if (ret == 0) {
                    ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
                    if (session != null) {
                        ZoomMessage msg = session.getMessageById(messageItem.messageId);
                        if (msg != null) {
                            messageItem.message = msg.getBody();
                            messageItem.messageState = msg.getMessageState();
                            session.checkAutoDownloadForMessage(messageItem.messageId);
                            if (messageItem.hasPreviewAttachment && !FileHelper.exists(messageItem.previewAttachmentPath)) {
                                session.downloadPreviewAttachmentForMessage(messageItem.messageId);
                            }
                        }
                    }
                } else if (ret == 37) {
                    messageItem.message = context.getResources().getString(R.string.zm_msg_e2e_message_decrypting);
                    if (messageItem.isOutgoing) {
                        messageItem.messageType = 1;
                    } else {
                        messageItem.messageType = 0;
                    }
                }
            }
        }
    }

    /**
     * Dirty data triggers a sync for this one guid without recording it in emojiRequestMsgs; clean
     * data is read (local only when asked) and applied, followed by a debounced repaint.
     */
    public void updateMessageEmojiCountInfo(@Nullable final MessageItem item, final boolean localOnly) {
        if (item == null) {
            return;
        }

        Logger.debug(TAG, "updateMessageEmojiCountInfo,[msg = %s] [localOnly = %s]", item.messageXmppGuid, localOnly);

        ZoomMessenger zoomMessenger = getPresenterHost().getChatContext().getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        if (threadDataProvider.isMessageEmojiCountInfoDirty(item.sessionId, item.messageXmppGuid)) {
            ArrayList<String> msgIds = new ArrayList<>();
            msgIds.add(item.messageXmppGuid);
            threadDataProvider.syncMessageEmojiCountInfo(item.sessionId, msgIds);
        } else {
            IMProtos.EmojiCountMap emojiCountMap = threadDataProvider.getMessageEmojiCountInfo(localOnly, item.sessionId, item.messageXmppGuid);
            if (emojiCountMap != null) {
                item.setEmojiCountMap(emojiCountMap);
                scheduleRefresh(false);
            }
        }
    }

    /**
     * Immediate repaints cancel a pending delayed one; delayed calls restart the 500 ms timer, so
     * several calls within 500 ms produce a single repaint.
     */
    public void scheduleRefresh(boolean immediate) {
        if (immediate) {
            handler.removeCallbacks(refreshRunnable);
            adapter.notifyDataSetChanged();
        } else {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 500L);
        }
    }

    /**
     * Whether messages of the given type are skipped when threads are loaded.
     */
    protected boolean isItemFiltered(int messageType) {
        return false;
    }

    /**
     * Always switches edit mode on, also for a null anchor; the adapter's anchor mode follows
     * whether the anchor is non-null.
     */
    public void setAnchorInfo(MMContentMessageAnchorInfo info) {
        adapter.setAnchorMode(info != null);
        this.anchorInfo = info;
        setEditMode(true);
    }

    /**
     * Only a positive mode keeps the anchor time; otherwise adapter and field both reset to 0.
     */
    public void setAnchor(int mode, long anchor) {
        this.anchorMode = mode;
        if (mode > 0) {
            adapter.setAnchorTime(anchor);
            this.anchorTime = anchor;
        } else {
            adapter.setAnchorTime(0L);
            this.anchorTime = 0L;
        }
    }

    /**
     * Non-zero results are ignored entirely.
     */
    public void onMessageResult(int result, ZoomMessage msg) {
        if (result != 0) {
            return;
        }
        addMessageToList(msg);
        if (listActive) {
            adapter.notifyDataSetChanged();
            scheduleScrollCheck(false);
        } else {
            autoRefresh = true;
        }
    }

    /**
     * Error 4305 shows a dialog naming the receiver, or an empty name when the buddy is unknown;
     * the message is refreshed for every error type.
     */
    public void onMessageError(@Nullable String sessionId, @Nullable String messageId, long msgTime, int errorType) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        String buddyName = "";
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(msg.getReceiverID());
        if (buddy != null) {
            buddyName = BuddyNameUtils.getDisplayName(buddy, null);
        }

        if (errorType == 4305) {
            String errorMessage = String.format(context.getString(R.string.zm_mm_information_barries_dialog_chat_msg_115072), buddyName);
            MessageDialogUtils.showMessage(context, errorMessage);
        }
        refreshMessage(msg);
    }

    /**
     * 单个线程更新
     */
    public void onItemChanged(@Nullable String messageId) {
        refreshThreadItem(messageId);
    }

    /**
     * Only loaded E2E items are rebuilt, but state 7 starts auto-download even for messages not in
     * the adapter; the preview download needs the loaded item.
     */
    public void onE2EMessageStateUpdated(@Nullable String sessionId, @Nullable String messageId, int state) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        MessageItem item = adapter.getItemById(messageId);
        if (item != null && item.isE2EMessage) {
            refreshMessage(msg);
        }
        if (state == 7) {
            session.checkAutoDownloadForMessage(messageId);
            if (item != null && item.hasPreviewAttachment && !FileHelper.exists(item.previewAttachmentPath)) {
                session.downloadPreviewAttachmentForMessage(messageId);
            }
        }
    }

    /**
     * Ignores other sessions and rebuilds by message id.
     */
    public void onMessageReloaded(@Nullable String sessionId, @Nullable String messageId) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    /**
     * The request-id mapping is removed before the error check, so a failed request also forgets
     * it. On success the owning message is rebuilt, and if the list sat at the bottom a forced
     * scroll keeps it there.
     */
    public void onLinkMetaInfoUpdated(int errorCode, @Nullable String reqId) {
        if (StringUtils.isEmpty(reqId)) return;

        String targetMessageId = translationCache.remove(reqId);

        if (StringUtils.isEmpty(targetMessageId) || errorCode != 0) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        refreshMessage(session.getMessageById(targetMessageId));
        if (isAtBottom()) {
            scheduleScrollCheck(true);
        }
    }

    /**
     * Builds one progress record with state 10 from the arguments (totalSize is stored as
     * transferredSize) and applies it to each item containing the file, skipping items where the
     * file index is negative.
     */
    public void onFileProgress(@Nullable String progressInfo, @NonNull String fileId,
                               int percent, int totalSize, int speed) {
        List<MessageItem> items = adapter.getItemsByFileId(fileId);
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        ZoomMessage.FileTransferInfo fti = new ZoomMessage.FileTransferInfo();
        fti.bitsPerSecond = speed;
        fti.percentage = percent;
        fti.transferredSize = totalSize;
        fti.state = 10;
        for (MessageItem item : items) {
            long fid = MessageFileUtils.getFileIndex(item, fileId);
            if (fid >= 0) {
                item.setFileTransferInfo(fid, fti);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The item counts as downloading until percent reaches 100, and the rebuilt item also receives
     * the per-file progress.
     */
    public void onFileTransferUpdate(@Nullable String guid, @Nullable String messageId, long fileid, int percent, long size, long speed) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        MessageItem item = refreshMessage(msg);
        if (item != null) {
            item.isDownloading = percent < 100;
            item.setFileProgress(fileid, percent);
        }
        refreshList();
    }

    public void onMessageStateChanged(@Nullable String guid, @Nullable String messageId) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    public void onMessageSent(@Nullable String guid, @Nullable String messageId, long fileid, int msgState) {
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    /**
     * Only actions 1 and 2 update items; action 3 just repaints and other actions do nothing. The
     * final repaint needs the host fragment to be resumed.
     */
    public void onFileActionStatus(int action, @NonNull String fileId, @Nullable String reqId, @Nullable String fileName,
                                   @Nullable String sessionId, @Nullable String messageId) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        if (action != 1 && action != 2) {
            if (action == 3) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr() == null) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        List<MessageItem> items = adapter.getItemsByFileId(fileId);
        if (!CollectionUtils.isEmpty(items)) {
            for (MessageItem item : items) {
                // Threads with comments become deleted-thread rows of type 48 instead of being
                // rebuilt.
                if (item.isThreadMessage && (!CollectionUtils.isEmpty(item.getCommentItems()) || item.totalCommentsCount > 0)) {
                    item.isDeletedThread = true;
                    item.messageType = 48;
                    continue;
                }
                int type = item.messageType;
                // Skips only the pair of type 59 or 60 with action 2. Example: type 59 with action
                // 1 is rebuilt, and removed from the adapter when its message is gone or cannot be
                // rebuilt.
                if (type != 60 && type != 59 || action != 2) {
                    ZoomMessage msg = session.getMessageById(item.messageId);
                    if (msg != null && refreshMessage(msg) != null) {
                        continue;
                    }
                    adapter.removeItem(item.messageId);
                }
            }
        }
        // The message named by the callback is added afterwards, separately from the file-matched
        // items.
        if (!StringUtils.isEmpty(messageId)) {
            ZoomMessage msg = session.getMessageById(messageId);
            if (msg != null) {
                addMessageToList(msg);
            }
        }
        if (host.getFragment().isResumed()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the message found by XMPP guid and sets its state to 2 regardless of the result code.
     */
    public void onMessageSentByGuid(@Nullable String reqId, @Nullable String fileId, @Nullable String fileName,
                                    @Nullable String sessionId, @Nullable String messageGuid, int result) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) return;

        ZoomMessage msg = session.getMessageByXMPPGuid(messageGuid);
        if (msg == null) return;

        MessageItem item = addMessageToList(msg);
        if (item == null) return;

        item.messageState = 2;
        adapter.notifyDataSetChanged();
        scheduleScrollCheck(false);
    }

    /**
     * Result 0 adds the message and sets state 2; result 4305 shows the dialog with the receiver's
     * name; other results change nothing.
     */
    public void onMessageSendResult(@Nullable String reqId, @Nullable String fileId, @Nullable String sessionId,
                                    @Nullable String messageGuid, int result) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) return;

        ZoomMessage msg = session.getMessageByXMPPGuid(messageGuid);
        if (msg == null) return;

        if (result == 0) {
            MessageItem item = addMessageToList(msg);
            if (item == null) return;
            item.messageState = 2;
            adapter.notifyDataSetChanged();
            scheduleScrollCheck(false);
        } else if (result == 4305) {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(msg.getReceiverID());
            String buddyName = buddy != null ? BuddyNameUtils.getDisplayName(buddy, null) : "";
            String errorMessage = String.format(context.getString(R.string.zm_mm_information_barries_dialog_chat_msg_115072), buddyName);
            MessageDialogUtils.showMessage(context, errorMessage);
        }
    }

    public void onMessageFileUpdated(@Nullable String sessionId, @Nullable String messageId, long fileIndex) {
        if (!StringUtils.isSameString(sessionId, getDataSource().getSessionInfo().getSessionId())) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    /**
     * Delegates to MessageListHelper with every adapter item; empty thread ids are ignored.
     */
    public void onThreadListAction(int action, String tag, @Nullable String threadId) {
        if (StringUtils.isEmpty(threadId)) return;

        List<MessageItem> items = adapter.getAllItems();
        MessageListHelper.handleAction(context, adapter, getPresenterHost().getChatContext().getMessengerInst(), items, action, PresenterSessionIdUtils.getSessionId(this), threadId);
    }

    /**
     * Notifies only rows whose tags contain the given tag.
     */
    public void filterByTag(@NonNull final String tag) {
        MessageListHelper.notifyMatched(getPresenterHost().getRecyclerView(), adapter, new MessageListHelper.ItemMatcher() {
            @Override
            public boolean matches(int index) {
                MessageItem item = adapter.getItem(index);
                if (item == null) return false;
                return item.tags.contains(tag);
            }
        });
    }

    /**
     * For each item holding the web file a fresh file object is fetched and destroyed after use;
     * if the manager has none, the method returns and the remaining items stay unchanged. Reason 0
     * marks the file downloaded with state 13; other reasons set state 11, and 5063 also stores
     * the message's cmkErrorCode.
     */
    public void onFileWebAvailable(@Nullable String zoomRequestId, @Nullable String webFileId, int reason) {
        List<MessageItem> items = adapter.getItemsByFileId(webFileId);

        MMFileContentMgr fileMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        if (fileMgr == null || items == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = null;
        if (!StringUtils.isEmpty(getDataSource().getSessionInfo().getSessionId())) {
            session = zoomMessenger.findSessionById(getDataSource().getSessionInfo().getSessionId());
        }
        for (MessageItem item : items) {
            ZoomFile zoomFile = fileMgr.getFileWithWebFileID(webFileId);
            if (zoomFile == null) {
                return;
            }
            ZoomMessage.FileTransferInfo fileTransferInfo;
            long fileId;
            if (reason == 0) {
                item.isFileDownloaded = true;
                item.localFilePath = zoomFile.getLocalPath();
                item.isFileDownloadFailed = false;
                fileTransferInfo = new ZoomMessage.FileTransferInfo();
                fileTransferInfo.state = 13;
                fileId = MessageFileUtils.getFileIndex(item, webFileId);
                if (fileId >= 0) {
                    item.setFileTransferInfo(fileId, fileTransferInfo);
                }
            } else {
                item.isFileDownloaded = false;
                fileTransferInfo = new ZoomMessage.FileTransferInfo();
                fileTransferInfo.state = 11;
                fileId = MessageFileUtils.getFileIndex(item, webFileId);
                if (fileId >= 0) {
                    item.setFileTransferInfo(fileId, fileTransferInfo);
                }
                if (session != null && !StringUtils.isEmpty(item.messageXmppGuid) && reason == 5063) {
                    ZoomMessage msg = session.getMessageById(item.messageXmppGuid);
                    if (msg != null) {
                        item.cmkErrorCode = msg.getMessageCMKErrorCode();
                    }
                }
            }
            fileMgr.destroyFileObject(zoomFile);
            adapter.notifyDataSetChanged();
        }
    }

    public void onThreadCreated(boolean success,
                                @Nullable ZoomMessage msg,
                                @Nullable String messageId,
                                long msgTime) {
        // Acts only on success. A loaded item with this id becomes a deleted-thread row (threads
        // with comments) or is removed. Otherwise a non-zero time locates a thread by server time;
        // if the provider reports it has no comments its odds are updated and a deleted-thread row
        // is removed, and its translation timestamp is reset, to 0 when none is stored.
        if (success) {
            LinkUnfurlingUtils.onMessageDeleted(messageId);
            MessageItem oldItem = adapter.getItemById(messageId);
            if (oldItem != null) {
                if (oldItem.isThreadMessage && (!CollectionUtils.isEmpty(oldItem.getCommentItems()) || oldItem.totalCommentsCount > 0)) {
                    oldItem.isDeletedThread = true;
                    oldItem.messageType = 48;
                } else {
                    adapter.removeItem(messageId);
                }
            } else if (msgTime != 0) {
                ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
                if (zoomMessenger == null) {
                    return;
                }

                ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
                if (threadDataProvider == null) {
                    return;
                }

                ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
                if (chatSession == null) {
                    return;
                }
                MessageItem item = adapter.getThreadByServerTime(msgTime);
                if (item == null) {
                    // Returns right after, so refreshAfterMessage runs only once on this path.
                    refreshAfterMessage(msg);
                    return;
                }
                ZoomMessage message = chatSession.getMessageById(item.messageId);
                if (message != null && !threadDataProvider.threadHasComments(message)) {
                    item.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(message);
                    if (item.isDeletedThread) {
                        adapter.removeItem(item.messageId);
                    }
                }

                TranslationHelper helper = translationHelper;
                if (helper != null) {
                    TranslationHelper.TranslationResult result = helper.getResult(msgTime);
                    item.translationTimestamp = result != null ? result.getValue() : 0L;
                }
            }
            refreshAfterMessage(msg);
        }
    }

    /**
     * Adds the message when present, then repaints while listActive, else raises autoRefresh.
     */
    private void refreshAfterMessage(@Nullable ZoomMessage msg) {
        if (msg != null) {
            addMessageToList(msg);
        }
        if (listActive) {
            adapter.notifyDataSetChanged();
            return;
        }
        autoRefresh = true;
    }

    public void onMessageByIdChanged(@Nullable String messageId, boolean z) {
        if (TextUtils.isEmpty(messageId)) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) return;

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) return;

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) return;

        refreshMessage(msg);
    }

    /**
     * Anchor type 0 matches by guid; type 1 looks up each guid and compares positive server times
     * with the anchor's; any other type or a missing anchor gives false.
     */
    public boolean isAnchorInList(@Nullable List<String> messageIds) {
        if (messageIds == null || messageIds.isEmpty()) {
            return false;
        }
        if (anchorInfo == null) {
            return false;
        }

        if (anchorInfo.getmType() == 0) {
            if (TextUtils.isEmpty(anchorInfo.getMsgGuid())) {
                return false;
            }
            return messageIds.contains(anchorInfo.getMsgGuid());
        }

        if (anchorInfo.getmType() == 1) {
            ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
            if (zoomMessenger == null) return false;

            ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
            if (session == null) return false;

            for (String messageId : messageIds) {
                if (TextUtils.isEmpty(messageId)) {
                    continue;
                }
                ZoomMessage msg = session.getMessageByXMPPGuid(messageId);
                if (msg == null) continue;
                if (msg.getServerSideTime() > 0 && msg.getServerSideTime() == anchorInfo.getServerTime()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * After removing every row at this time, the timed-chat row is refreshed.
     */
    public void onItemRemoved(long time) {
        adapter.removeItemsByTime(time);
        showTimedChatMessage();
    }

    /**
     * Rebuilds the message named in the crawl response; when the list was at the bottom, a forced
     * scroll keeps the grown row in view.
     */
    public void onCrawlLinkResponse(@Nullable IMProtos.CrawlLinkResponse response) {
        if (response == null) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) {
            return;
        }

        ZoomMessage msg = session.getMessageByXMPPGuid(response.getMsgGuid());
        if (msg == null) {
            return;
        }

        refreshMessage(msg);
        if (isAtBottom()) {
            scheduleScrollCheck(true);
        }
    }

    public void onThreadDismissed(int errorCode, @Nullable String messageId) {
        if (StringUtils.isEmpty(messageId)) return;

        // Uses the same request-id map as onLinkMetaInfoUpdated and also removes the entry before
        // the error check.
        String targetSession = translationCache.remove(messageId);

        if (StringUtils.isEmpty(targetSession)) return;

        if (errorCode != 0) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = PresenterSessionUtils.getSession(this, zoomMessenger);
        if (session == null) {
            return;
        }

        ZoomMessage msg = session.getMessageById(targetSession);
        refreshMessage(msg);
    }

    /**
     * Only messages already in the adapter are rebuilt.
     */
    public void onMessageBlocked(int type, @Nullable String reqId, @Nullable String sessionId, @Nullable String messageId) {
        MessageItem item = adapter.getItemById(messageId);
        if (item == null) return;

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return;
        }

        ZoomMessage msg = session.getMessageById(messageId);
        if (msg == null) {
            return;
        }

        refreshMessage(msg);
    }

    /**
     * Margin 0 resets the bottom margin of every laid-out row; any other margin is applied only to
     * the given item's row, and the loop stops there.
     */
    public void setItemBottomMargin(@Nullable MessageItem item, int margin) {
        RecyclerView.LayoutManager layoutManager = getPresenterHost().getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            final int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (margin == 0) {
                    RecyclerView.ViewHolder holder = getPresenterHost().getRecyclerView().findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View view = holder.itemView;
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                        params.bottomMargin = margin;
                        view.setLayoutParams(params);
                    }
                } else {
                    MessageItem msg = adapter.getItem(i);
                    if (msg != null && item != null && StringUtils.isSameString(msg.messageId, item.messageId)) {
                        RecyclerView.ViewHolder holder = getPresenterHost().getRecyclerView().findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            View view = holder.itemView;
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            params.bottomMargin = margin;
                            view.setLayoutParams(params);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Deletes from local storage first, then from the adapter, then repaints.
     */
    private void deleteLocalItem(@NonNull MessageItem item,
                                 @NonNull ZoomChatSession session) {
        session.deleteLocalMessage(item.messageId);
        adapter.removeItem(item.messageId);
        adapter.notifyDataSetChanged();
    }

    public void setZoomCallback(@Nullable ZoomStateCallback callback) {
        zoomCallback = callback;
    }

    /**
     * Must be called when the view goes away; otherwise the lifecycle keeps this presenter's
     * observer registered.
     */
    public void release() {
        getDataSource().onClear();
        getPresenterHost().getLifecycle().removeObserver(lifecycleObserver);
    }

    /**
     * Return true to consume the event before the default handling in dispatchEvent.
     */
    protected abstract boolean interceptEvent(@NonNull ThreadsEvent event);

    /**
     * Called from the base constructor, before subclass fields are initialized.
     */
    @NonNull
    public abstract ThreadsModel<T> createSessionSource(@NonNull String sessionId, boolean isGroup);

    /**
     * Also called from the base constructor, after the data source is created.
     */
    @NonNull
    protected abstract ThreadsAdapter createAdapter(@NonNull String sessionId);

    /**
     * Holds the presenter through a weak reference so queued messages do not keep it alive; once
     * it is collected, messages are dropped silently.
     */
    public static class PresenterHandler extends Handler {

        /**
         * Scroll-to-end request; a non-zero arg1 forces the scroll.
         */
        final static int MSG_SCROLL_END = 1;

        /**
         * One-second highlight poll started by openThread.
         */
        final static int MSG_CHECK_PENDING = 2;

        /**
         * Carries a ThreadsEvent in obj to dispatchEvent.
         */
        public static final int MSG_EVENT = 101;

        private final WeakReference<ThreadsBodyPresenter<? extends ThreadsBaseModel>> presenterRef;

        PresenterHandler(@NonNull ThreadsBodyPresenter<? extends ThreadsBaseModel> presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        /**
         * Polls once a second until the highlight of the opened item can be cleared.
         */
        private void checkPendingRefresh() {
            // Stops when the list is not shown or no highlight id is set.
            ThreadsBodyPresenter<?> presenter = presenterRef.get();
            if (presenter == null || !presenter.getPresenterHost()
                    .getRecyclerView()
                    .isShown()) {
                return;
            }
            ThreadsAdapter adapter = presenter.adapter;
            if (StringUtils.isBlank(adapter.highlightId)) {
                return;
            }
            // clear after 3 seconds, or when the clock went backwards
            if (adapter.highlightTime > 0L
                    && (System.currentTimeMillis() - adapter.highlightTime >= 3000L
                    || System.currentTimeMillis() - adapter.highlightTime <= 0L)) {
                // Example: a highlightTime stamped 1200 ms ago matches neither condition, so the
                // poll repeats; at 3000 ms or more the highlight is cleared and the row notified
                // if still loaded.
                MessageItem item = adapter.getItemById(adapter.highlightId);
                if (item != null) {
                    item.isHighlighted = false;
                    int index = adapter.getPositionById(adapter.highlightId);
                    adapter.highlightTime = 0L;
                    adapter.highlightId = null;
                    if (index != -1) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    adapter.highlightTime = 0L;
                    adapter.highlightId = null;
                }
            } else if (adapter.highlightTime != 0L) {
                // A zero highlightTime ends polling without clearing, since only a stamped time is
                // compared.
                sendEmptyMessageDelayed(MSG_CHECK_PENDING, 1000L);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            // Runs on the handler's Looper; scroll requests, highlight polls and events are routed
            // by what, and other codes are ignored.
            if (msg.what == MSG_SCROLL_END) {
                final boolean force = msg.arg1 != 0;
                scrollToLatest(force);
            } else if (msg.what == MSG_CHECK_PENDING) {
                checkPendingRefresh();
            } else if (msg.what == MSG_EVENT) {
                // Objects that are not ThreadsEvent instances are ignored.
                if (ThreadsEvent.class.isInstance(msg.obj)) {
                    ThreadsBodyPresenter<?> presenter = presenterRef.get();
                    if (presenter != null) {
                        presenter.dispatchEvent((ThreadsEvent) msg.obj);
                    }
                }
            }
        }

        /**
         * Runs only while the list is shown. Forced scrolls always go to the last index; others
         * only when fewer than five rows separate the last visible row from the end. Example: 30
         * items, last visible 25: 29 - 25 = 4, so it scrolls. A completed scroll with no anchor
         * tells the thread sync helper the session reached the bottom.
         */
        private void scrollToLatest(boolean force) {
            ThreadsBodyPresenter<?> presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            if (!presenter.getPresenterHost().getRecyclerView().isShown()) {
                return;
            }

            int lastIndex = presenter.adapter.getItemCount() - 1;
            boolean doScroll = false;
            if (force) {
                presenter.getPresenterHost().getRecyclerView().scrollToPosition(lastIndex);
                doScroll = true;
            } else {
                int lastVisiblePos = presenter.getPresenterHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
                if (lastIndex - lastVisiblePos < 5) {
                    presenter.getPresenterHost().getRecyclerView().scrollToPosition(lastIndex);
                    doScroll = true;
                }
            }

            if (doScroll && presenter.anchorInfo == null) {
                presenter.getPresenterHost().getChatContext().getMessengerInst().getThreadSyncHelper().onScrolledToBottom(presenter.getDataSource().getSessionInfo().getSessionId());
            }
        }
    }

    /**
     * Handles previews only for a loaded message of the current session. The preview file list is
     * rebuilt from the file manager, then a proxy is created per preview: result 0 starts a
     * download of that file, other results mark the proxy unavailable. Files are added even when
     * no proxy can be created.
     */
    public void onWhiteboardPreviewInfo(@Nullable ZMsgProtos.WhiteboardPreviewInfo info, int result) {
        if (info == null) {
            return;
        }
        String sessionId = info.getSessionId();
        if (StringUtils.isEmpty(sessionId)) {
            return;
        }
        if (!Objects.equals(getDataSource().getSessionInfo().getSessionId(), sessionId)) {
            return;
        }

        String threadId = info.getMessageId();
        if (StringUtils.isEmpty(threadId)) {
            Logger.warn(TAG, "FT_OnGetWhiteboardPreviewInfoDone, messageId is empty");
            return;
        }

        List<ZMsgProtos.WBPreviewInfo> previewInfoList = info.getWbPreviewInfosList();
        if (CollectionUtils.isEmpty(previewInfoList)) {
            return;
        }

        MessageItem item = findItemById(threadId);
        if (item == null) {
            Logger.warn(TAG, "FT_OnGetWhiteboardPreviewInfoDone, cannot find message item");
            return;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession chatSession = zoomMessenger.findSessionById(sessionId);
        if (chatSession == null) {
            return;
        }

        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        if (fileContentMgr == null) {
            return;
        }

        // Clearing first means previews absent from this callback disappear from the item.
        item.previewFiles.clear();

        for (ZMsgProtos.WBPreviewInfo previewInfo : previewInfoList) {
            if (previewInfo == null) {
                continue;
            }
            long fileIndex = previewInfo.getFileIndex();
            ZoomFile zoomFile = fileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, threadId, fileIndex);
            if (zoomFile != null) {
                MMZoomFile mmZoomFile = MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr, getPresenterHost().getChatContext().getMessengerInst());
                mmZoomFile.setFileIndex(fileIndex);
                item.previewFiles.add(mmZoomFile);
            }
            WhiteboardPreviewProxy previewProxy = WhiteboardPreviewProxy.create(previewInfo, info.getSessionId(), info.getMessageId());
            if (previewProxy == null) {
                continue;
            }
            if (result == 0) {
                chatSession.downloadFileForMessage(threadId, previewInfo.getFileIndex());
            } else {
                previewProxy.setAvailable(false);
            }
        }
        refreshItem(item);
    }

    /***
     * 评论数据返回了
     */
    public void onCommentDataResult(@Nullable IMProtos.CommentDataResult threadData) {
        // A result whose db or xms request id was pending skips the loaded-thread check; other
        // results apply only when their thread is loaded. The thread is looked up by server time
        // when set, else by id. Edit mode drops the result; otherwise a fresh item is decrypted,
        // then added or updated when dropMode is 0 and inserted otherwise.
        if (threadData == null) {
            return;
        }
        Logger.info(TAG, "OnGetCommentData db:%s xms:%s", threadData.getDbReqId(), threadData.getXmsReqId());
        boolean local = false;
        if ((!TextUtils.isEmpty(threadData.getDbReqId())
                && pendingRequestIds.remove(threadData.getDbReqId()))
                || (!TextUtils.isEmpty(threadData.getXmsReqId())
                && pendingRequestIds.remove(threadData.getXmsReqId()))) {
            local = true;
        }
        if (!local) {
            MessageItem item = adapter.getItemById(threadData.getThreadId());
            if (item == null) {
                return;
            }
        }
        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }
        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        ZoomMessage zoomMessage = null;
        if (threadData.getThreadSvrT() != 0) {
            zoomMessage = threadDataProvider.getMessagePtr(PresenterSessionIdUtils.getSessionId(this),
                    threadData.getThreadSvrT());
        } else if (!TextUtils.isEmpty(threadData.getThreadId())) {
            zoomMessage = threadDataProvider.getMessagePtr(PresenterSessionIdUtils.getSessionId(this),
                    threadData.getThreadId());
        }

        if (zoomMessage == null) {
            return;
        }

        if (isEditModeOn()) {
            return;
        }

        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(zoomMessage);
        MessageItem newItem = MessageItem.create(getPresenterHost().getChatContext().getMessengerInst(),
                getPresenterHost().getChatContext().getNavContext(),
                zoomMessage,
                PresenterSessionIdUtils.getSessionId(this),
                zoomMessenger,
                getDataSource().getSessionInfo().isGroup(),
                hasReadReceipt,
                context,
                buddyInfo,
                fileContentMgr);
        if (newItem == null) {
            return;
        }
        newItem.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(zoomMessage);
        dispatchEvent(new DecryptMessageEvent(newItem));
        if (dropMode == 0) {
            adapter.addOrUpdateItem(newItem);
        } else {
            adapter.insertItem(newItem);
        }
        adapter.notifyDataSetChanged();
        scheduleScrollCheck(false);
    }

    /**
     * Only logs; no item changes.
     */
    public void onEmojiDetailInfo(@Nullable String reqId,
                                  @Nullable String sessionId,
                                  @Nullable String messageId,
                                  @Nullable String emoji, boolean succ) {
        Logger.debug(TAG, "OnFetchEmojiDetailInfo() called with: xms_req_id = [" + reqId + "], channel = [" + sessionId + "], msg = [" + messageId + "], emoji = [" + emoji + "], success = [" + succ + "]");
    }

    /**
     * Releases the in-flight guids so syncEmojiCountInfo may request them again; the list repaints
     * even when ids are null.
     */
    public void onEmojiCountInfo(@Nullable String xmsRequestId,
                                 @Nullable String sessionId, @Nullable List<String> msgIds, boolean success) {
        if (msgIds != null) {
            Logger.debug(TAG, "OnFetchEmojiCountInfo() called with: xms_req_id = [" + xmsRequestId + "], channel = [" + sessionId + "], msgs size = [" + msgIds.size() + "], success = [" + success + "]");
            if (ZmOsUtils.isAtLeastN()) {
                // forEach on a list is only available from API level 24, hence the version split.
                msgIds.forEach(emojiRequestMsgs::remove);
            } else {
                for (String msgId : msgIds) {
                    emojiRequestMsgs.remove(msgId);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void onPinMessageInfo(IMProtos.PinMessageInfo pinMessageInfo) {
        adapter.setPinMessageInfo(pinMessageInfo);
    }

    /**
     * All overloads end in loadThreadsInternal with isRepaired false; only updateThreads passes
     * true.
     */
    public void loadThreads(boolean isFirst) {
        loadThreads(isFirst, false, null);
    }

    public void loadThreads(boolean isFirst, @Nullable String searchText) {
        loadThreads(isFirst, false, searchText);
    }

    public void loadThreads(boolean isFirst, boolean forceLoading) {
        loadThreads(isFirst, forceLoading, null);
    }

    public void loadThreads(boolean isFirst, boolean forceLoading, @Nullable String searchText) {
        loadThreadsInternal(isFirst, forceLoading, searchText, false);
    }

    public void loadThreadsInternal(boolean isFirst, boolean forceLoading, @Nullable String searchText, boolean isRepaired) {
        getDataSource().getLoader().loadThreads(isFirst, forceLoading, searchText, isRepaired);
    }

    /**
     * Complete when the state equals 1 or has bit 0x10 set. Example: 0x11 and 0x10 are complete,
     * 0x02 is not.
     */
    public boolean isResultCompleted(@Nullable IMProtos.ThreadDataResult result) {
        return result != null && (result.getCurrState() == 1L
                || (result.getCurrState() & 0x10L) != 0L);
    }

    /**
     * Merges one loaded page into the adapter: builds items for each thread id, loads their
     * comments, schedules syncs and downloads, adds the items in the result's direction, then
     * updates stars, say-hi state and scroll position and tells the loader the result was
     * consumed.
     */
    public void updateThreads(@Nullable IMProtos.ThreadDataResult result, boolean searchResult) {
        if (result == null || result.getThreadIdsCount() == 0) {
            // With no anchor, an empty complete result in direction 2 ends edit mode and tells the
            // adapter no more threads exist.
            if (anchorInfo == null && result != null && result.getCurrState() == 1
                    && result.getDir() == 2) {
                setEditMode(false);
                adapter.onNoMoreThreads();
            }
            // A mark-unread anchor absent from the result, with no load running, is unmarked by
            // server time and its flag cleared, so this happens once.
            if (anchorInfo != null && anchorInfo.isFromMarkUnread()
                    && !hasCachedThreads()) {
                if (result != null && !result.getThreadIdsList().contains(anchorInfo.getMsgGuid())) {
                    ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
                    if (zoomMessenger != null) {
                        ZoomChatSession chatSession = PresenterSessionUtils.getSession(this, zoomMessenger);
                        if (chatSession != null) {
                            chatSession.unmarkUnreadMessageBySvrTime(anchorInfo.getServerTime());
                            anchorInfo.setFromMarkUnread(false);
                        }
                    }
                }
            }
            updateSayHiState();
            return;
        }

        // Non-search results that carry a db request id are ignored here.
        if (!searchResult && !TextUtils.isEmpty(result.getDbReqId())) {
            return;
        }

        ZoomMessenger zoomMessenger = PresenterMessengerUtils.getMessenger(this);
        if (zoomMessenger == null) {
            return;
        }

        ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
        if (threadDataProvider == null) {
            return;
        }

        ZoomChatSession session = zoomMessenger.findSessionById(getDataSource().getSessionInfo().getSessionId());
        if (session == null) {
            return;
        }

        List<MessageItem> messages = new ArrayList<>();

        ArrayList<String> threadIds = new ArrayList<>(result.getThreadIdsList());

        if (CollectionUtils.isEmpty(threadIds)) {
            return;
        }

        if (myJid == null) return;

        // While waiting for sync, the first complete forward result (direction 1) clears the list.
        // If completion came only from bit 16 and the connection is good, a repaired reload is
        // requested and this page is dropped; waiting continues while the loader state reports 1
        // pending. Otherwise waiting ends and any queued result is applied first, recursively,
        // before this page.
        if (waitingSync && ((result.getCurrState() == 1
                || (result.getCurrState() & 16) != 0) && result.getDir() == 1)) {
            adapter.clearItems();
            searchActive = result.getCurrState() != 1;
            if (searchActive) {
                if (zoomMessenger.isConnectionGood()) {
                    loadThreadsInternal(false, true, null, true);
                    waitingSync = getDataSource().getLoader().getState().isPending(1);
                    return;
                } else {
                    waitingSync = false;
                    if (queuedResult != null) {
                        updateThreads(queuedResult, true);
                        queuedResult = null;
                    }
                }
            } else {
                waitingSync = false;
                if (queuedResult != null) {
                    updateThreads(queuedResult, true);
                    queuedResult = null;
                }
            }
        }

        // Old items by id, used to carry isDownloading over to their rebuilt versions.
        List<MessageItem> oldList = adapter.getAllItems();
        final HashMap<String, MessageItem> map = new HashMap<>();
        for (MessageItem item : oldList) {
            if (StringUtils.isEmpty(item.messageId)) continue;
            map.put(item.messageId, item);
        }

        Set<String> itemIds = new HashSet<>();
        MMFileContentMgr fileContentMgr = getPresenterHost().getChatContext().getMessengerInst().getFileContentMgr();
        Set<Long> needTasks = new HashSet<>();
        ArrayList<Long> syncCount = new ArrayList<>();
        HashSet<String> xmppGuids = new HashSet<>();

        boolean isResultComplete = isResultCompleted(result);

        // threadIds and result.getThreadComments(i) must be parallel lists, since the comments of
        // thread i are read by the same index.
        for (int i = 0; i < threadIds.size(); i++) {
            String threadId = threadIds.get(i);
            ZoomMessage zoomMsg = threadDataProvider.getMessagePtr(getDataSource().getSessionInfo().getSessionId(), threadId);
            if (zoomMsg == null) continue;
            // Messages with comment features are not shown; their server times are batched for the
            // unsupported-message search below.
            if (zoomMsg.containCommentFeature()) {
                needTasks.add(zoomMsg.getServerSideTime());
                continue;
            }

            boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(zoomMsg);
            if (zoomMsg.isShortcutUnfurlingMsg()) {
                xmppGuids.add(zoomMsg.getLinkMsgID());
            }
            int type = zoomMsg.getMessageType();
            if (!isItemFiltered(type)) {
                MessageItem item = MessageItem.createWithOptions(getPresenterHost().getChatContext().getMessengerInst(),
                        getPresenterHost().getChatContext().getNavContext(),
                        context,
                        zoomMessenger,
                        zoomMsg,
                        new MessageItem.Builder()
                                .setSessionId(getDataSource().getSessionInfo().getSessionId())
                                .setGroup(getDataSource().getSessionInfo().isGroup())
                                .setReadReceiptEnabled(hasReadReceipt)
                                .setBuddyMetaInfo(buddyInfo)
                                .setFileContentMgr(fileContentMgr));
                if (item == null) continue;
                applyTranslation(zoomMessenger, item, zoomMsg.getMessageID());
                // A thread with odds 1 is removed from the adapter before its rebuilt copy is
                // added.
                if (item.hasCommentsOdds == 1) {
                    adapter.removeItem(threadId);
                }
                TranslationHelper helper = translationHelper;
                if (helper != null) {
                    TranslationHelper.TranslationResult translationResult = helper.getResult(item.serverSideTime);
                    if (translationResult != null) {
                        item.translationTimestamp = translationResult.getValue();
                    }
                }
                // Unsynced comment counts are collected and synced in one call after the loop.
                if (!threadDataProvider.isThreadCommentCountSynced(PresenterSessionIdUtils.getSessionId(this), item.serverSideTime)) {
                    syncCount.add(item.serverSideTime);
                }
                item.loadComments(result.getThreadComments(i).getCommonIdList(), true, threadDataProvider, 2, zoomMessenger, fileContentMgr, buddyInfo);
                item.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(zoomMsg);
                // A dirty thread newer than the local erase time is re-synced; otherwise, on a
                // complete result, a thread with no known comments and a server time gets one
                // comment-data request and its odds are reread.
                if (needSyncThread(item, threadId, threadDataProvider, zoomMessenger)) {
                    getPresenterHost().getChatContext().getMessengerInst().getThreadSyncHelper().syncThread(PresenterSessionIdUtils.getSessionId(this), threadId, item.serverSideTime);
                } else if (isResultComplete) {
                    if (item.hasCommentsOdds == 0 && item.totalCommentsCount == 0 && item.serverSideTime != 0) {
                        Logger.info(TAG, "updateThreads try to sync comments when not sure threadId:%s", threadId);
                        threadDataProvider.getCommentData(getDataSource().getSessionInfo().getSessionId(), 1, threadId, 0, "", 1, false);
                        item.hasCommentsOdds = threadDataProvider.threadHasCommentsOdds(zoomMsg);
                    }
                }
                zoomMessenger.checkGiphyAutoDownload(context, PresenterSessionIdUtils.getSessionId(this), zoomMsg.getGiphyID(), false);
                if (!MessageFileUtils.isAutoDownloadSkipped(item)) {
                    session.checkAutoDownloadForMessage(threadId);
                }
                dispatchEvent(new DecryptMessageEvent(item));
                if (item.hasPreviewAttachment && !FileHelper.exists(item.previewAttachmentPath)) {
                    session.downloadPreviewAttachmentForMessage(item.messageId);
                }
                MessageItem oldItem = map.get(item.messageId);
                if (oldItem != null) {
                    item.isDownloading = oldItem.isDownloading;
                }

                messages.add(item);
                itemIds.add(threadId);

                processItem(item);
            }
        }


        // An anchor item created ignoring the filter joins the shortcut-unfurling update, which
        // only affects items built in this page.
        String anchorMsgGuid = getDataSource().getLoader().getState().getAnchorId(result);
        if (!TextUtils.isEmpty(anchorMsgGuid)) {
            MessageItem anchorItem = adapter.getItemById(anchorMsgGuid);
            if (anchorItem != null && anchorItem.isIgnoreFilter()) {
                xmppGuids.add(anchorItem.messageId);
            }
        }

        if (!xmppGuids.isEmpty()) {
            MMSessionContext messageContext = getPresenterHost().getChatContext().getMessengerInst();
            for (MessageItem item : messages) {
                if (xmppGuids.contains(item.messageId)) {
                    ZoomMessage zoomMsg = threadDataProvider.getMessagePtr(PresenterSessionIdUtils.getSessionId(this), item.messageId);
                    if (zoomMsg == null) continue;
                    boolean hasReadReceipt = getPresenterHost().getChatContext().getMessengerInst().getReadReceiptHelper().isReadReceiptEnabled(zoomMsg);
                    ShortcutUnfurlingHelper.update(messageContext, item, zoomMsg, getDataSource().getSessionInfo().getSessionId(), hasReadReceipt);
                }
            }
        }

        if (!CollectionUtils.isEmpty(syncCount)) {
            threadDataProvider.syncThreadCommentCount(getDataSource().getSessionInfo().getSessionId(), syncCount);
        }
        // Sent in batches of 20. Example: 45 times give requests of 20, 20 and 5.
        if (!needTasks.isEmpty()) {
            UnSupportMessageMgr mgr = getPresenterHost().getChatContext().getMessengerInst().getUnSupportMessageMgr();
            if (mgr != null) {
                ArrayList<String> list = new ArrayList<>();
                for (Long taskId : needTasks) {
                    list.add(taskId.toString());
                    if (list.size() == 20) {
                        mgr.searchUnSupportMessages(getDataSource().getSessionInfo().getSessionId(), list);
                        list.clear();
                    }
                }
                if (!list.isEmpty()) {
                    mgr.searchUnSupportMessages(getDataSource().getSessionInfo().getSessionId(), list);
                }
            }
        }

        // Ids of the previous page are merged in, so the loaded id set handed to the adapter
        // covers both pages.
        IMProtos.ThreadDataResult latest = getDataSource().getLoader().getState().getPreviousResult(result);
        if (latest != null) {
            itemIds.addAll(latest.getThreadIdsList());
        }

        adapter.setLoadedThreadIds(itemIds);
        adapter.addItems(messages, result.getDir());

        // When load flag 2 is idle and the page's last thread has nothing newer, edit mode ends.
        if (!isFlagEnabled(2)) {
            if (threadIds.isEmpty()
                    || !threadDataProvider.moreRecentThreads(PresenterSessionIdUtils.getSessionId(this), threadIds.get(threadIds.size() - 1))) {
                setEditMode(false);
            }
        }

        // Stars and say-hi state are updated after the items are in the adapter, so the star diff
        // can find them.
        updateStarredMessages();
        updateSayHiState();

        adapter.notifyDataSetChanged();

        // Without an anchor the list is force-scrolled to the end. With one, the id is tried
        // first, then the id parsed as a server time, and a forced end scroll is the fallback when
        // neither row is loaded.
        String anchorId = getDataSource().getLoader().getState().getAnchorId(result);
        if (TextUtils.isEmpty(anchorId)) {
            scheduleScrollCheck(true);
        } else {
            if (!scrollToThread(anchorId)) {
                long time = 0;
                try {
                    time = Long.parseLong(anchorId);
                } catch (Exception ignored) {
                }
                boolean scrolled = false;
                if (time != 0) {
                    scrolled = scrollToTime(time);
                }
                if (!scrolled) {
                    scheduleScrollCheck(true);
                }
            } else {
                // Cancels queued end scrolls so the anchor row stays in view.
                cancelPendingLoad();
            }
        }

        // Reached only after all adapter work; early returns above leave the result unconsumed.
        getDataSource().getLoader().getState().onResultConsumed(result);

        // Direction 2 without an anchor: reaching the newest thread ends edit mode and tells the
        // adapter.
        if (result.getDir() == 2 && anchorInfo == null) {
            MessageItem lastItem = adapter.getLastItem();
            if (lastItem != null) {
                if (!threadDataProvider.moreRecentThreads(PresenterSessionIdUtils.getSessionId(this), lastItem.messageId)) {
                    setEditMode(false);

                    adapter.onNoMoreRecentThreads();
                }
            }
        }
    }

    /**
     * Sync is needed only when the thread is newer than the session's local erase time, its odds
     * are not 2, and the provider marks it dirty.
     */
    private boolean needSyncThread(@NonNull MessageItem item, @NonNull String threadId, @NonNull ThreadDataProvider threadDataProvider, @NonNull ZoomMessenger zoomMessenger) {
        return zoomMessenger.getSessionLocalStorageEraseTime(item.sessionId) < item.serverSideTime
                && item.hasCommentsOdds != 2
                && threadDataProvider.isThreadDirty(getDataSource().getSessionInfo().getSessionId(), threadId);
    }
}
