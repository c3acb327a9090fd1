// Stand-in for the meeting SDK's whiteboard preview of a message: whether its preview image can be had.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZMsgProtos;

public class WhiteboardPreviewProxy {
    private boolean available = true;

    public static WhiteboardPreviewProxy create(ZMsgProtos.WBPreviewInfo info, String sessionId, String messageId) {
        return info == null ? null : new WhiteboardPreviewProxy();
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
