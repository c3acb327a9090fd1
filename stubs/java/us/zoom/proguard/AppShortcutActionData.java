// Stand-in for the meeting SDK's data of an app-shortcut tap on a template message: the view, message, shortcut and its message id.
package us.zoom.proguard;

import android.view.View;

import us.zoom.zmsg.view.mm.MessageItem;

public class AppShortcutActionData extends MessageItemData {
    public final View view;
    public final Object shortcut;
    public final String shortcutMsgId;

    public AppShortcutActionData(View view, MessageItem messageItem, Object shortcut, String shortcutMsgId) {
        super(messageItem, null);
        this.view = view;
        this.shortcut = shortcut;
        this.shortcutMsgId = shortcutMsgId;
    }
}
