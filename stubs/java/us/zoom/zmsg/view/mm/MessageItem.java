// Stand-in for the meeting SDK's chat message item (what a message row shows): the message's ids, sender, text,
// type, state and flags, made from a messenger message.
package us.zoom.zmsg.view.mm;

import us.zoom.proguard.CustomEmojiContext;

/**
 * A row is filled in createWithOptions straight from the messenger message. The sender is named
 * from the messenger's contact list, or by the raw sender id when the contact is unknown, and
 * starred comes from the detail info when one is given. Translation, file, voice and link fields
 * stay at their defaults unless set by hand. isHidden is fixed at false, and the file transfer
 * info, file progress and emoji counts set on an item are only stored.
 */
public class MessageItem {
    public String sessionId;
    public String messageId;
    public String messageXmppGuid;
    public String senderId;
    public String senderJid;
    public String buddyJid;
    public String senderName;
    public CharSequence message;
    public String originalText;
    public String translatedText;
    public int translationStatus;
    public boolean translationDisabled;
    public int messageType;
    public int messageState;
    public long serverSideTime;
    public long sortTime;
    public int totalCommentsCount;
    public boolean isE2EMessage;
    public boolean isStarred;
    public boolean isOutgoing;
    public boolean supportsQuoteReply;
    public String url;
    public int msgType;
    public int status;
    public boolean playing;
    public boolean downloading;
    public boolean downloaded;
    public boolean markedPlayed;
    public String localPath;
    public String threadId;
    public String authToken;
    public int errorCode;
    public boolean fileMessage;
    public us.zoom.zmsg.model.PinMsgAction pinMsgAction;
    public us.zoom.zmsg.model.MentionGroupAction mentionGroupAction;

    public int getContentType() {
        return msgType;
    }

    public boolean isFileMessage() {
        return fileMessage;
    }

    public boolean isLocalAvailable() {
        return localPath != null && new java.io.File(localPath).isFile();
    }

    /** voice messages (types 2, 3, 56, 57) play one after another */
    public boolean canAutoPlay() {
        return msgType == 2 || msgType == 3 || msgType == 56 || msgType == 57;
    }
    private CustomEmojiContext inst;

    public CustomEmojiContext getMessengerInst() {
        return inst;
    }

    /** the options a list row is made with (only the session, detail info and filter flag are kept) */
    public static class Builder {
        String sessionId;
        us.zoom.proguard.MessageDetailInfo detailInfo;
        boolean ignoreFilter;

        public Builder setSessionId(String sessionId) { this.sessionId = sessionId; return this; }

        public Builder setIsGroup(boolean isGroup) { return this; }

        public Builder setMessageDetailInfo(us.zoom.proguard.MessageDetailInfo info) { this.detailInfo = info; return this; }

        public Builder setBuddyMetaInfo(us.zoom.zmsg.model.ZmBuddyMetaInfo info) { return this; }

        public Builder setChatOptions(us.zoom.proguard.ChatOption options) { return this; }

        public Builder setIsListItem(boolean listItem) { return this; }

        public Builder setGroup(boolean isGroup) { return this; }

        public Builder setReadReceiptEnabled(boolean enabled) { return this; }

        public Builder setFileContentMgr(us.zoom.zmsg.ptapp.mgr.MMFileContentMgr mgr) { return this; }

        public Builder setIgnoreFilter(boolean ignoreFilter) { this.ignoreFilter = ignoreFilter; return this; }
    }

    /** the row of a messenger message: its ids, sender (named from the messenger's contacts), text, type and flags */
    public static MessageItem create(CustomEmojiContext inst, us.zoom.proguard.NavContext navContext,
            android.content.Context context, us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger,
            us.zoom.zmsg.ptapp.jnibean.ZoomMessage msg, Builder builder) {
        return createWithOptions(inst, navContext, context, messenger, msg, builder);
    }

    /** the row of a thread list (a thread, or a reply naming its thread) */
    public static MessageItem createWithOptions(us.zoom.proguard.MMSessionContext inst,
            us.zoom.proguard.NavContext navContext, android.content.Context context,
            us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger, us.zoom.zmsg.ptapp.jnibean.ZoomMessage msg,
            Builder builder) {
        MessageItem item = new MessageItem(inst, navContext);
        item.threadId = msg.getThreadID();
        item.isThreadMessage = msg.isThread();
        item.sortTime = msg.getServerSideTime();
        item.ignoreFilter = builder.ignoreFilter;
        item.sessionId = builder.sessionId;
        item.messageId = msg.getMessageID();
        item.messageXmppGuid = msg.getMessageXMPPGuid();
        item.senderId = msg.getSenderID();
        item.senderJid = msg.getSenderID();
        us.zoom.zmsg.ptapp.jnibean.ZoomBuddy sender = messenger.getBuddyWithJID(msg.getSenderID());
        item.senderName = sender != null ? sender.getScreenName() : msg.getSenderID();
        item.message = msg.getBody();
        item.messageType = msg.getMessageType();
        item.messageState = msg.getMessageState();
        item.serverSideTime = msg.getServerSideTime();
        item.isE2EMessage = msg.isE2EMessage();
        item.isStarred = builder.detailInfo != null ? builder.detailInfo.isStarred() : msg.isStarred();
        item.totalCommentsCount = msg.getTotalCommentsCount();
        us.zoom.zmsg.ptapp.jnibean.ZoomBuddy me = messenger.getMyself();
        item.isOutgoing = me != null && me.getJid().equals(msg.getSenderID());
        return item;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CustomEmojiContext getInst() {
        return inst;
    }

    public CustomEmojiContext getCustomEmojiContext() {
        return inst;
    }

    public void setInst(CustomEmojiContext inst) {
        this.inst = inst;
    }

    public boolean needsDecryption() {
        return isE2EMessage && messageState == 3;
    }

    public static MessageItem create(us.zoom.proguard.MMSessionContext inst, us.zoom.proguard.NavContext navContext,
            us.zoom.zmsg.ptapp.jnibean.ZoomMessage msg, String sessionId, us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger,
            boolean isGroup, boolean readReceipt, android.content.Context context,
            us.zoom.zmsg.model.ZmBuddyMetaInfo buddyMetaInfo, us.zoom.zmsg.ptapp.mgr.MMFileContentMgr fileContentMgr) {
        return createWithOptions(inst, navContext, context, messenger, msg, new Builder().setSessionId(sessionId)
                .setGroup(isGroup).setReadReceiptEnabled(readReceipt).setBuddyMetaInfo(buddyMetaInfo)
                .setFileContentMgr(fileContentMgr));
    }

    public MessageItem() {
    }

    /** a row of this messenger instance (kept when it is the chat-list kind) */
    public MessageItem(us.zoom.proguard.MMSessionContext inst, us.zoom.proguard.NavContext navContext) {
        // Only a CustomEmojiContext is kept. Any other session context leaves inst null, so
        // getInst, getMessengerInst and getCustomEmojiContext then return null.
        if (inst instanceof CustomEmojiContext) this.inst = (CustomEmojiContext) inst;
        this.navContext = navContext;
    }

    private us.zoom.proguard.NavContext navContext;

    // what a thread-list row keeps besides the message: replies, files, translation, highlight and state flags
    public int hasCommentsOdds;
    public long translationTimestamp;
    public final java.util.List<us.zoom.zmsg.model.MMZoomFile> previewFiles = new java.util.ArrayList<>();
    public final java.util.List<us.zoom.zmsg.model.MMZoomFile> attachedFiles = new java.util.ArrayList<>();
    public boolean hasPreviewAttachment;
    public String previewAttachmentPath;
    public boolean isUnread;
    public boolean isThreadMessage;
    public boolean isDownloading;
    public boolean isDeletedThread;
    public boolean isHighlighted;
    public boolean isExternalSender;
    public boolean isFileDownloaded;
    public boolean isFileDownloadFailed;
    public String localFilePath;
    public int cmkErrorCode;
    public us.zoom.zmsg.model.ZmBuddyMetaInfo senderMetaInfo;
    public final java.util.Set<String> tags = new java.util.HashSet<>();
    public final java.util.List<Object> linkItems = new java.util.ArrayList<>();
    private boolean ignoreFilter;
    private final java.util.List<MessageItem> commentItems = new java.util.ArrayList<>();
    private final java.util.Map<Long, us.zoom.zmsg.ptapp.jnibean.ZoomMessage.FileTransferInfo> fileTransferInfos =
            new java.util.HashMap<>();
    private final java.util.Map<Long, Integer> fileProgress = new java.util.HashMap<>();
    private com.belrozo.videobox.ptapp.IMProtos.EmojiCountMap emojiCountMap;

    public java.util.List<MessageItem> getCommentItems() {
        return commentItems;
    }

    /** the latest replies of the thread (at most maxCount), read from the thread data provider */
    public void loadComments(java.util.List<String> commentIds, boolean clear,
            us.zoom.zmsg.ptapp.trigger.ThreadDataProvider provider, int maxCount,
            us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger, us.zoom.zmsg.ptapp.mgr.MMFileContentMgr fileContentMgr,
            us.zoom.zmsg.model.ZmBuddyMetaInfo buddyMetaInfo) {
        if (clear) commentItems.clear();
        if (commentIds == null) return;
        for (int i = Math.max(0, commentIds.size() - maxCount); i < commentIds.size(); i++) {
            us.zoom.zmsg.ptapp.jnibean.ZoomMessage comment = provider.getMessagePtr(sessionId, commentIds.get(i));
            if (comment == null) continue;
            commentItems.add(createWithOptions(inst, navContext, null, messenger, comment,
                    new Builder().setSessionId(sessionId).setBuddyMetaInfo(buddyMetaInfo).setFileContentMgr(fileContentMgr)));
        }
    }

    /** a reply came to this thread: it shows as unread unless the signed-in user wrote it */
    public void onNewComment() {
        us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger = inst.getZoomMessenger();
        java.util.List<String> replies = messenger.getThreadDataProvider().getCommentIds(sessionId, messageId);
        us.zoom.zmsg.ptapp.jnibean.ZoomMessage reply = replies.isEmpty() ? null
                : messenger.getSessionById(sessionId).getMessageById(replies.get(replies.size() - 1));
        us.zoom.zmsg.ptapp.jnibean.ZoomBuddy me = messenger.getMyself();
        if (reply == null || me == null || !me.getJid().equals(reply.getSenderID())) isUnread = true;
    }

    public boolean isIgnoreFilter() {
        return ignoreFilter;
    }

    public boolean isFromBuddy() {
        return !isOutgoing;
    }

    public boolean isHidden() {
        return false;
    }

    public void setScreenName(String screenName) {
        senderName = screenName;
    }

    public void setFileTransferInfo(long fileIndex, us.zoom.zmsg.ptapp.jnibean.ZoomMessage.FileTransferInfo info) {
        fileTransferInfos.put(fileIndex, info);
    }

    public void setFileProgress(long fileIndex, int percent) {
        fileProgress.put(fileIndex, percent);
    }

    public void setEmojiCountMap(com.belrozo.videobox.ptapp.IMProtos.EmojiCountMap emojiCountMap) {
        this.emojiCountMap = emojiCountMap;
    }
}
