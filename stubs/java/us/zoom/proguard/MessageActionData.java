// Stand-in for the meeting SDK's message-action data: the message item an action is about.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public class MessageActionData extends MessageItemData {
    public MessageActionData(MessageItem messageItem) {
        super(messageItem, null);
    }

    public MessageItem getMessage() {
        return getMessageItem();
    }
}
