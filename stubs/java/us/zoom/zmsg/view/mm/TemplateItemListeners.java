// Stand-in for the meeting SDK's listeners of a template message's items.
package us.zoom.zmsg.view.mm;

import android.view.View;

import us.zoom.zmsg.model.MMZoomFile;

public final class TemplateItemListeners {
    private TemplateItemListeners() { }

    public interface OnImageLongClickListener {
        void onImageLongClick(View v, String url);
    }

    public interface OnClickMessageListener {
        void onClickMessage(MessageItem messageItem, MMZoomFile file);
    }

    public interface OnClickAppShortcutsActionListener {
        void onClickAppShortcutsAction(View v, MessageItem messageItem, Object shortcut, String shortcutMsgId);
    }
}
