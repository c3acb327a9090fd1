// Stand-in for the meeting SDK's whiteboard page message (type and value, sent as JSON).
package com.belrozo.videobox.whiteboardjs;

public class WhiteboardSendMsgInfo {
    public final String type;
    public final boolean value;

    public WhiteboardSendMsgInfo(String type, boolean value) {
        this.type = type;
        this.value = value;
    }
}
