// Stand-in for the meeting SDK's detail of a messenger message a list row shows (whether it is starred).
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

public class MessageDetailInfo {
    public interface Provider {
        MessageDetailInfo getMessageDetailInfo(ZoomMessage message);
    }

    private final boolean starred;

    public MessageDetailInfo(ZoomMessage message) { starred = message.isStarred(); }

    public boolean isStarred() { return starred; }
}
