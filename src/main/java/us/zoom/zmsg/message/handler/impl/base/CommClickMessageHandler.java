/*
 * Routes clicks on chat message items to type-specific actions and runs the audio playback and
 * download flow. A click reaches openMessage, which switches on msgType to play audio, open a
 * media viewer, open a file or cloud file, jump to a pinned message, open a mention group, show
 * message detail, or pass the item to the ClickRouter. Audio playback uses one lazily created
 * MMAudioMessagePlayer; the player asks for missing audio through downloadAudioFile, and the
 * single pendingDownload is settled by onDownloadFinished or cancelPlay. Player callbacks update
 * each item's playing flag and refresh the item, and a completed clip can chain into the next
 * sibling message.
 */
package us.zoom.zmsg.message.handler.impl.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.AudioPlayerCallback;
import us.zoom.proguard.AuthHelper;
import us.zoom.proguard.BaseMessageHandler;
import us.zoom.proguard.ClickRouter;
import us.zoom.proguard.DownloadCallback;
import us.zoom.proguard.ErrorCodeMapper;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageClickHandler;
import us.zoom.proguard.MessageHandlerHost;
import us.zoom.proguard.PathUtils;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.ZMAlertDialog;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.model.MentionGroupAction;
import us.zoom.zmsg.model.PinMsgAction;
import us.zoom.zmsg.ptapp.ZoomLogEventTracking;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.util.MMAudioMessagePlayer;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Receives clicks as a MessageClickHandler and receives playback events as the player's Listener.
 */
public class CommClickMessageHandler extends BaseMessageHandler
        implements MessageClickHandler, MMAudioMessagePlayer.Listener, AudioPlayerCallback {

    private static final String TAG = "CommClickMessageHandler";

    @NonNull
    private final ClickRouter clickRouter;
    /**
     * The only download tracked at a time; a new download replaces it, and it is cleared once its
     * result is handled or play is cancelled.
     */
    @Nullable
    private PendingDownload pendingDownload;
    /**
     * Created on the first audio click and reused afterwards; it stays null while no host fragment
     * is attached.
     */
    @Nullable
    private MMAudioMessagePlayer audioPlayer;

    public CommClickMessageHandler(
            @NonNull MessageHandlerHost messageHandlerHost,
            @NonNull ClickRouter clickRouter) {
        super(messageHandlerHost);
        this.clickRouter = clickRouter;
    }

    /**
     * Stops any audio playback.
     */
    @Override
    public void stopPlayback() {
        if (audioPlayer != null) {
            audioPlayer.stop(true);
        }
    }

    /**
     * Cancels the pending audio download and stops playback.
     */
    public void cancelPlay() {
        // Fails the waiting callback with result 0 and clears the field, so a later download
        // result for that message is ignored by onDownloadFinished.
        if (pendingDownload != null) {
            pendingDownload.callback.onFailure(0, "Play is cancelled", pendingDownload.message);
            pendingDownload = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop(true);
        }
    }

    @Override
    public boolean onMessageItemClick(
            @NonNull Fragment fragment,
            @NonNull AbsMessageView.MessageItemClickListener messageItemClickListener,
            @NonNull MessageItemAction action,
            @NonNull MessageActionData data) {
        // Only MessageItemClick is handled, matching getItemActions; every action returns false.
        if (action == MessageItemAction.MessageItemClick) {
            openMessageClick(data.getMessageItem());
        }
        return false;
    }

    @NonNull
    @Override
    public List<MessageItemAction> getItemActions() {
        return Collections.singletonList(MessageItemAction.MessageItemClick);
    }

    @Override
    protected void bindLifecycle(@NonNull Fragment fragment, @NonNull MMViewOwner viewOwner) {
        super.bindLifecycle(fragment, viewOwner);
        // Stops audio when the fragment stops, so playback does not go on in the background.
        DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
                stopPlayback();
            }
        };
        fragment.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * When message is clicked by user, launch actions related to the message.
     */
    public void openMessageClick(@Nullable MessageItem messageItem) {
        openMessage(getZmActivity(), getHostFragmentManager(), messageItem);
    }

    /**
     * Given the messageItem, determine the action to take via messageItem.msgType
     */
    public void openMessage(
            @Nullable Activity activity,
            @Nullable FragmentManager fragMgr,
            @Nullable MessageItem messageItem) {
        if (messageItem == null) {
            return;
        }
        // Determine type action
        switch (messageItem.msgType) {
            // Types 2, 3, 56 and 57 all toggle audio playback; 4, 5, 27, 28, 32 and 33 open the
            // media list; 10 and 11 go to the click router.
            case 2:
            case 3: {
                playAudioMessage(messageItem);
                break;
            }
            case 4:
            case 5:
            case 27:
            case 28:
            case 32:
            case 33:
                openMessageList(messageItem);
                break;
            case 10:
            case 11: {
                clickRouter.handleClick(messageItem, false);
                break;
            }
            case 45:
            case 46: {
                openMessageOptions(activity, messageItem);
                break;
            }
            case 56:
            case 57: {
                playAudioMessage(messageItem);
                break;
            }
            case 58: {
                openPinnedMessage(messageItem);
                break;
            }
            case 75: {
                openMentionGroup(messageItem);
                break;
            }
            case 76:
            case 77: {
                openMessageDetail(activity, fragMgr, messageItem);
                break;
            }
            default:
                break;
        }
        // Runs for every type after the switch; trackFileOpen itself keeps only types 4, 5, 27 and
        // 28.
        trackFileOpen(messageItem.msgType, messageItem.sessionId);

    }

    private void trackFileOpen(int msgType, @Nullable String sessionId) {
        // Types 32 and 33 also open the media list but are not counted here.
        if (msgType != 4 && msgType != 5 && msgType != 27 && msgType != 28) {
            return;
        }

        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
        if (session == null) {
            return;
        }
        // Records the open, flagged by whether the session is a group chat.
        ZoomLogEventTracking.eventTrackOpenFile(session.isGroup());
    }

    private void playAudioMessage(@NonNull MessageItem messageItem) {
        // Creating the player can fail when there is no host fragment, hence the second null check
        // below.
        if (audioPlayer == null) {
            initAudioPlayer(messageItem);
        }

        if (audioPlayer == null) {
            return;
        }

        // Acts as a toggle: clicking an item that is playing stops it, and any other click starts
        // it.
        if (messageItem.playing) {
            Logger.warn(TAG, "Force stop playing: " + messageItem.messageId);
            audioPlayer.stop(true);
        } else {
            audioPlayer.play(messageItem);
        }
    }

    /**
     * Starts downloading the audio file of the message for the player.
     */
    public void downloadAudioFile(@NonNull MessageItem message, @NonNull DownloadCallback callback) {
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            callback.onFailure(0, "Can not get messenger", message);
            return;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(message.sessionId);
        if (session == null) {
            callback.onFailure(0, "Can not get session: " + message.sessionId, message);
            return;
        }
        // Asks the messenger whether the connection must be rebuilt for this file before the
        // native download starts.
        boolean rebuild = getMessengerInst().needRebuildConnectionForFileDownloadOrUpload(
                message.sessionId, message.messageId, 0);
        // Only when the native side accepts the request is the item marked as downloading and
        // stored as pending; a refused request fails the callback at once with result 0.
        if (session.downloadFileForMessage(message.messageId, 0, rebuild, true)) {
            message.downloading = true;
            pendingDownload = new PendingDownload(message, callback);
            refreshItem(message);
        } else {
            callback.onFailure(0, "Native downloader return failed", message);
        }
    }

    @Override
    public void onFileDownloaded(
            @Nullable MessageItem message,
            @Nullable String sessionId,
            @Nullable String messageId,
            long xmppMessageId,
            int result) {
        // Results with no pending download or an empty session id are dropped before matching.
        if (pendingDownload == null || TextUtils.isEmpty(sessionId)) {
            return;
        }

        onDownloadFinished(sessionId, messageId, result);
    }

    public void onDownloadFinished(@NonNull String sessionId, @Nullable String messageId, int result) {
        if (pendingDownload == null) {
            return;
        }

        // Ignore results that belong to a message other than the pending download
        MessageItem targetMessage = pendingDownload.message;
        if (!StringUtils.isSameString(messageId, targetMessage.messageId)) {
            return;
        }

        // Success is judged by the item's downloaded flag and the file at url existing, not by the
        // result code.
        if (targetMessage.downloaded && PathUtils.fileExists(targetMessage.url)) {
            pendingDownload.callback.onSuccess(targetMessage);
        } else {
            pendingDownload.callback.onFailure(result, "Download audio failed", targetMessage);
            // A zero result fails the callback without a toast.
            if (result != 0) {
                ToastUtils.show(R.string.zm_mm_msg_download_audio_failed, Toast.LENGTH_LONG);
                // For result 5063 the message is read again from the session and passed to
                // notifyMessageUpdate, so its view reflects the new native state.
                if (result == 5063) {
                    ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
                    if (zoomMessenger != null) {
                        ZoomChatSession session = zoomMessenger.findSessionById(sessionId);
                        if (session != null) {
                            ZoomMessage zoomMessage = session.getMessageById(messageId);
                            notifyMessageUpdate(zoomMessage);
                        }
                    }
                }
            }
        }

        // Cleared on both success and failure, so each download completes its callback once.
        pendingDownload = null;
    }

    private void initAudioPlayer(@NonNull MessageItem messageItem) {
        if (hostFragment == null) {
            return;
        }
        // The player is bound to the first clicked item's session and to the fragment's view
        // lifecycle, and fetches missing audio through downloadAudioFile.
        audioPlayer = new MMAudioMessagePlayer(hostFragment.requireContext(), hostFragment.getViewLifecycleOwner(),
                messageItem.sessionId,
                (message, callback) -> {
                    downloadAudioFile(message, callback);
                });
        audioPlayer.setListener(this);
    }

    private static class PendingDownload {

        @NonNull
        MessageItem message;

        @NonNull
        DownloadCallback callback;

        public PendingDownload(@NonNull MessageItem message, @NonNull DownloadCallback callback) {
            this.message = message;
            this.callback = callback;
        }
    }

    @Override
    public void onPlayerCreated(@NonNull MessageItem message, @NonNull String info) {
        Logger.info(TAG, "onPlayerCreated: " + info);
    }

    @Override
    public void onPlayerDataReady(@NonNull MessageItem messageItem) {
        Logger.info(TAG, "onPlayerDataReady: " + messageItem.messageId + ", url: " + messageItem.url);
    }

    @Override
    public void onPlayStart(@NonNull MessageItem messageItem) {
        Logger.info(TAG, "onPlayStart: " + messageItem.messageId);
        // Marks the item as played both on the item and on the native message before the refresh
        // shows the new state.
        messageItem.playing = true;
        markAsPlayed(messageItem);
        refreshItem(messageItem);
    }

    @Override
    public void onPlayPaused(@NonNull MessageItem messageItem) {
    }

    @Override
    public void onPlayStopped(@NonNull MessageItem messageItem) {
        Logger.info(TAG, "onPlayStopped: " + messageItem.messageId);
        // Clearing playing lets the next click on this item start playback again instead of
        // stopping it.
        messageItem.playing = false;
        refreshItem(messageItem);
    }

    @Override
    public void onPlayError(@NonNull MessageItem messageItem, int what, int extra) {
        Logger.info(TAG, "onPlayError: " + messageItem.messageId + ", what: " + what + ", extra: " + extra);
    }

    @Override
    public void onPlayCompleted(@NonNull MessageItem messageItem) {
        Logger.info(TAG, "onPlayCompleted: " + messageItem.messageId);
        messageItem.playing = false;
        // With no player left, only the finished item is refreshed and nothing more plays.
        if (audioPlayer == null) {
            refreshItem(messageItem);
            return;
        }
        MessageItem nextMessage = findNextAudioMessage(messageItem.messageId);
        // Continuous play stops when there is no following item or that item does not allow auto
        // play.
        if (nextMessage == null || !nextMessage.canAutoPlay()) {
            Logger.warn(TAG, "No more audio messages to play continuously");
            audioPlayer.stop(true);
            refreshItem(messageItem);
            return;
        }
        // When the player cannot play the next item's type, current playback is stopped first and
        // play is then called on the same player.
        if (!audioPlayer.canPlay(nextMessage.msgType)) {
            Logger.warn(TAG, "Can not play different type of audio message, force stop and create a new one");
            audioPlayer.stop(true);
        }
        audioPlayer.play(nextMessage);
        // The finished item is refreshed afterwards so its view leaves the playing state.
        refreshItem(messageItem);
    }

    @Nullable
    private MessageItem findNextAudioMessage(@Nullable String current) {
        // In this class getSiblingMessages returns null, so this method returns null unless a
        // subclass supplies the list.
        List<MessageItem> messageItems = getSiblingMessages();
        if (messageItems == null) {
            return null;
        }
        int listSize = messageItems.size();
        for (int next = 0; next < listSize; next++) {
            MessageItem messageItem = messageItems.get(next);
            // Finds the current id and returns the item right after it; for ids [a, b, c] and
            // current b it returns c, for c the index reaches 3, equal to the size, and it returns
            // null.
            if (!TextUtils.equals(current, messageItem.messageId)) {
                continue;
            }
            next++;
            if (next >= listSize) {
                return null;
            }
            return messageItems.get(next);
        }
        return null;
    }

    @Nullable
    public List<MessageItem> getSiblingMessages() {
        // Overridable source of the surrounding message list; null makes openMessageList fall back
        // to the clicked item alone and ends continuous play.
        return null;
    }

    private void openMessageOptions(@Nullable Activity activity, @NonNull MessageItem messageItem) {
        // Type 45 items with status 4 or 1 are ignored.
        if (messageItem.msgType == 45) {
            if (messageItem.status == 4 || messageItem.status == 1) {
                return;
            }
        }

        Context context = getZmActivity();
        // Non-file messages open through openFile; only file messages go through the cloud file
        // and authorization checks below.
        if (!messageItem.isFileMessage()) {
            getNavContext().getFileNavigator().openFile(activity, messageItem);
            return;
        }
        // Opens directly when the file is local or the auth token is accepted for the session;
        // otherwise the user is asked to authenticate.
        if (messageItem.isLocalAvailable() || new AuthHelper()
                .isAuthorized(messageItem.authToken, messageItem.sessionId, getMessengerInst())) {
            getNavContext().getFileNavigator().openCloudFile(messageItem, context);
            return;
        }
        if (context == null) {
            return;
        }

        String errorCodeStr = "";
        // When errorCode has no mapped string resource, the title and message are formatted
        // without an error text.
        Integer errorResId = ErrorCodeMapper.getMessageRes(messageItem.errorCode);
        if (errorResId != null) {
            errorCodeStr = context.getString(errorResId);
        }
        String title = context.getString(R.string.zm_You_need_to_authenticate_to_212554, errorCodeStr);
        String info = context.getString(R.string.zm_authenticate_to_212554, errorCodeStr);

        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(context).setTitle(title).setMessage(info)
                .setNegativeButton(R.string.zm_btn_cancel_160917, null)
                .setPositiveButton(R.string.zm_search_authenticate_212554,
                        (dialog, which) -> {
                            getNavContext().getFileNavigator().openCloudFile(messageItem, context);
                        }).create();
        alertDialog.show();
        // Gives the positive button its own accessibility label; the button is looked up after
        // show and null is guarded.
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setContentDescription(context.getString(R.string.zm_search_authenticate_link_212554));
        }
    }

    private void openMessageList(@NonNull MessageItem inputItem) {
        // Types 5, 32 and 28 with status 4 or 1 are not opened.
        if (inputItem.msgType == 5 || inputItem.msgType == 32 || inputItem.msgType == 28) {
            if (inputItem.status == 4 || inputItem.status == 1) {
                return;
            }
        }
        ZMActivity activity = getZmActivity();
        if (activity == null) {
            return;
        }

        List<MessageItem> siblings = getSiblingMessages();
        if (siblings == null) {
            siblings = Collections.singletonList(inputItem);
        }
        ArrayList<MessageItem> messageItems = new ArrayList<>();
        // Keeps items whose content type is 32, 33, 59 or 60, or whose localPath or url points to
        // an existing file; the rest are left out of the viewer.
        for (MessageItem item : siblings) {
            int contentType = item.getContentType();
            if (contentType == 32
                    || contentType == 33
                    || contentType == 59
                    || contentType == 60
                    || PathUtils.fileExists(item.localPath)
                    || PathUtils.fileExists(item.url)) {
                messageItems.add(item);
            }
        }

        // When nothing qualifies, for example a lone item whose files are absent and whose content
        // type is outside that set, no viewer opens.
        if (messageItems.size() > 0) {
            getNavContext().getMessageNavigator().openMediaViewer(
                    activity, inputItem.sessionId, inputItem.threadId, messageItems);
        }
    }

    private void openPinnedMessage(@NonNull MessageItem messageItem) {
        PinMsgAction pinMsgAction = messageItem.pinMsgAction;
        if (pinMsgAction == null) {
            return;
        }
        // Forwards the pinned message's thread, message id and server times to onReplyUpdate,
        // which does nothing in this class.
        onReplyUpdate(pinMsgAction.getThreadId(), pinMsgAction.getMsgId(),
                pinMsgAction.getThrSvrTime(), pinMsgAction.getSvrTime());
    }

    private void openMentionGroup(@NonNull MessageItem messageItem) {
        MentionGroupAction mentionGroupAction = messageItem.mentionGroupAction;
        if (mentionGroupAction == null) {
            return;
        }
        // Navigation needs the host fragment, so nothing opens while it is absent.
        if (hostFragment == null) {
            return;
        }
        getNavContext().getMessageNavigator().openMentionGroup(
                hostFragment, mentionGroupAction.getChannelId(), mentionGroupAction.getGroupId());
    }

    public void onReplyUpdate(@Nullable String threadId, @Nullable String msgId, long thrSvrTime, long svrTime) {
    }

    private void openMessageDetail(
            @Nullable Activity activity,
            @Nullable FragmentManager fragMgr,
            @NonNull MessageItem item) {
        // Detail needs a ZMActivity; any other activity or null returns without action.
        if (activity instanceof ZMActivity == false) {
            return;
        }

        boolean isTabletContext = ZmDeviceUtils.isTabletNew(activity);
        // Tablets show detail as a dialog in fragMgr; other devices open it in the activity.
        if (isTabletContext) {
            getNavContext().getMessageNavigator().showMessageDetailDialog(fragMgr, item);
        } else {
            getNavContext().getMessageNavigator().showMessageDetail((ZMActivity) activity, item);
        }
    }

    private void markAsPlayed(@NonNull MessageItem messageItem) {
        // The local flag is set first, so the item counts as played even if the native message
        // cannot be found.
        messageItem.markedPlayed = true;
        ZoomMessenger zoomMessenger = getMessengerInst().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomChatSession session = zoomMessenger.getSessionById(messageItem.sessionId);
        if (session == null) {
            return;
        }
        ZoomMessage zoomMessage = session.getMessageById(messageItem.messageId);
        if (zoomMessage == null) {
            return;
        }
        zoomMessage.setAsPlayed(true);
    }
}
