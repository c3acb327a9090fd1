// Stand-in for the meeting SDK's action handler of a chat screen: takes every message action (nothing is done here) and
// the menu's Star and Unstar, which star or unstar the message in the messenger.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public class ActionHandler implements ScenePolicy.ItemHandler, ScenePolicy.MenuActionHandler {
    /** the menu actions handled here */
    static final int[] MENU_ACTIONS = {MessageMenuSource.ACTION_STAR, MessageMenuSource.ACTION_UNSTAR};

    public ActionHandler(ZmStateFactory.State state) { }

    @Override
    public boolean handle(Fragment fragment, AbsMessageView.MessageItemClickListener listener, MessageItemAction action,
            MessageItemData data) {
        return true;
    }

    @Override
    public void handle(Fragment fragment, ContextMenuItem item, MessageItem message) {
        ZoomChatSession session = MessengerHolder.getInstance().getZoomMessenger().getSessionById(message.sessionId);
        ZoomMessage msg = session != null ? session.getMessageById(message.messageId) : null;
        if (msg == null) return;
        message.isStarred = item.getAction() == MessageMenuSource.ACTION_STAR;
        msg.setStarred(message.isStarred);
    }
}
