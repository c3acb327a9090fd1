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
