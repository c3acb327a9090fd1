// Stand-in for the meeting SDK's chat message: id, sender, body, type, times, state and thread replies.
package us.zoom.zmsg.ptapp.jnibean;

public class ZoomMessage {
    private final String messageId;
    private final String senderJid;
    private String body;
    private int messageType;
    private int messageState = 7;
    private final long serverSideTime;
    private int totalCommentsCount;
    private boolean e2eMessage;
    private boolean starred;

    public ZoomMessage(String messageId, String senderJid, String body, long serverSideTime) {
        this.messageId = messageId;
        this.senderJid = senderJid;
        this.body = body;
        this.serverSideTime = serverSideTime;
    }

    public String getMessageID() {
        return messageId;
    }

    public String getMessageXMPPGuid() {
        return messageId;
    }

    public String getSenderID() {
        return senderJid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public long getServerSideTime() {
        return serverSideTime;
    }

    public long getStamp() {
        return serverSideTime;
    }

    public int getTotalCommentsCount() {
        return totalCommentsCount;
    }

    public void setTotalCommentsCount(int totalCommentsCount) {
        this.totalCommentsCount = totalCommentsCount;
    }

    public boolean isE2EMessage() {
        return e2eMessage;
    }

    public void setE2EMessage(boolean e2eMessage) {
        this.e2eMessage = e2eMessage;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    private boolean played;

    public void setAsPlayed(boolean played) {
        this.played = played;
    }

    public boolean isPlayed() {
        return played;
    }

    // a comment (reply) names the thread it belongs to; a message without one starts a thread
    private String threadId;

    public void setThreadID(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadID() {
        return threadId;
    }

    public boolean isComment() {
        return threadId != null;
    }

    public boolean isThread() {
        return threadId == null;
    }

    public boolean containCommentFeature() {
        return false;
    }

    public boolean couldReallySupport() {
        return true;
    }

    public int getPMCUnsupportMessageType() {
        return 0;
    }

    public String getGiphyID() {
        return null;
    }

    public boolean isShortcutUnfurlingMsg() {
        return false;
    }

    public String getLinkMsgID() {
        return null;
    }

    public int getMessageCMKErrorCode() {
        return 0;
    }

    /** the messages here are read in their session; the receiver is not kept */
    public String getReceiverID() {
        return null;
    }

    /** how far a file of a message has been sent or fetched */
    public static class FileTransferInfo {
        public int state;
        public int percentage;
        public long transferredSize;
        public long bitsPerSecond;
    }
}
