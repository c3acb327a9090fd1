// Stand-in for the meeting SDK's data of a message action: the message and file it is about.
package us.zoom.proguard;

import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.view.mm.MessageItem;

public class MessageItemData {
    private final MessageItem messageItem;
    private final MMZoomFile zoomFile;

    public MessageItemData(MessageItem messageItem, MMZoomFile zoomFile) {
        this.messageItem = messageItem;
        this.zoomFile = zoomFile;
    }

    public MessageItem getMessageItem() { return messageItem; }

    public MMZoomFile getZoomFile() { return zoomFile; }
}
