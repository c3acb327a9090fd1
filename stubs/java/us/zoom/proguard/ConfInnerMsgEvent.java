// Stand-in for the meeting SDK's in-meeting message event: a message type and its value.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ConfInnerMsgEvent {
    public final ZmConfInnerMsgType type;
    public final Object data;

    public ConfInnerMsgEvent(ZmConfInnerMsgType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
