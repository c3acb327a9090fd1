// Stand-in for the meeting SDK's whiteboard preview of a message: made when the message has preview info (no preview
// image is had here).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZMsgProtos;

public class WhiteboardPreviewProxy {
    public static WhiteboardPreviewProxy create(ZMsgProtos.WBPreviewInfo info, String sessionId, String messageId) {
        return info == null ? null : new WhiteboardPreviewProxy();
    }

    public void setAvailable(boolean available) {
    }
}
