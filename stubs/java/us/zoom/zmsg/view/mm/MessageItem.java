// Stand-in for the meeting SDK's chat message item (what a message row shows): the message's ids, sender, text,
// type, state and flags, made from a messenger message.
package us.zoom.zmsg.view.mm;

import us.zoom.proguard.CustomEmojiContext;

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

    /** the options a list row is made with */
    public static class Builder {
        String sessionId;
        boolean isGroup;
        us.zoom.proguard.MessageDetailInfo detailInfo;
        us.zoom.zmsg.model.ZmBuddyMetaInfo buddyMetaInfo;
        boolean listItem;

        public Builder setSessionId(String sessionId) { this.sessionId = sessionId; return this; }

        public Builder setIsGroup(boolean isGroup) { this.isGroup = isGroup; return this; }

        public Builder setMessageDetailInfo(us.zoom.proguard.MessageDetailInfo info) { this.detailInfo = info; return this; }

        public Builder setBuddyMetaInfo(us.zoom.zmsg.model.ZmBuddyMetaInfo info) { this.buddyMetaInfo = info; return this; }

        public Builder setChatOptions(us.zoom.proguard.ChatOption options) { return this; }

        public Builder setIsListItem(boolean listItem) { this.listItem = listItem; return this; }
    }

    /** the row of a messenger message: its ids, sender (named from the messenger's contacts), text, type and flags */
    public static MessageItem create(CustomEmojiContext inst, us.zoom.proguard.NavContext navContext,
            android.content.Context context, us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger,
            us.zoom.zmsg.ptapp.jnibean.ZoomMessage msg, Builder builder) {
        MessageItem item = new MessageItem();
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
        item.setInst(inst);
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
}
