// Stand-in for the meeting SDK's message-action data: the message item an action is about.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public class MessageActionData {
    private final MessageItem messageItem;

    public MessageActionData(MessageItem messageItem) {
        this.messageItem = messageItem;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }
}
