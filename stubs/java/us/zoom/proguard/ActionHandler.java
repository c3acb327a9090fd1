// Stand-in for the meeting SDK's message-action handler of a chat screen: takes every action (nothing is done here).
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public class ActionHandler implements ScenePolicy.ItemHandler {
    public ActionHandler(ZmStateFactory.State state) { }

    @Override
    public boolean handle(Fragment fragment, AbsMessageView.MessageItemClickListener listener, MessageItemAction action,
            MessageItemData data) {
        return true;
    }
}
