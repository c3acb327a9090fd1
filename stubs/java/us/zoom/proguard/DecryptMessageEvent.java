// Stand-in for the meeting SDK's thread-list event asking to decrypt a message row.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public class DecryptMessageEvent extends ThreadsEvent {
    private final MessageItem messageItem;

    public DecryptMessageEvent(MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }
}
