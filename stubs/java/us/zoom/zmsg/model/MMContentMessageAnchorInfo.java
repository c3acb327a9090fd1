// Stand-in for the meeting SDK's anchor a message list opens at: a message (by id or server time), and whether it
// came from marking the message unread.
package us.zoom.zmsg.model;

public class MMContentMessageAnchorInfo {
    private final int type;
    private final String msgGuid;
    private final long serverTime;
    private boolean fromMarkUnread;

    public MMContentMessageAnchorInfo(int type, String msgGuid, long serverTime) {
        this.type = type;
        this.msgGuid = msgGuid;
        this.serverTime = serverTime;
    }

    public int getmType() {
        return type;
    }

    public String getMsgGuid() {
        return msgGuid;
    }

    public long getServerTime() {
        return serverTime;
    }

    public boolean isFromMarkUnread() {
        return fromMarkUnread;
    }

    public void setFromMarkUnread(boolean fromMarkUnread) {
        this.fromMarkUnread = fromMarkUnread;
    }
}
