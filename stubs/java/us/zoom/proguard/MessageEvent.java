// Stand-in for the meeting SDK's bus event asking a chat screen to show a fragment for a message.
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;

import us.zoom.zmsg.view.mm.MessageItem;

public class MessageEvent {
    private final MessageItem messageItem;
    private final DialogFragment content;

    public MessageEvent(MessageItem messageItem, DialogFragment content) {
        this.messageItem = messageItem;
        this.content = content;
    }

    public MessageItem getMessageItem() { return messageItem; }

    public DialogFragment getContent() { return content; }
}
