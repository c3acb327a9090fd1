// Stand-in for the meeting SDK's message-action handler of a chat screen: keeps the action and its data in the screen's state.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public class ActionHandler implements ScenePolicy.ItemHandler {
    protected final ZmStateFactory.State state;

    public ActionHandler(ZmStateFactory.State state) { this.state = state; }

    @Override
    public boolean handle(Fragment fragment, AbsMessageView.MessageItemClickListener listener, MessageItemAction action,
            MessageItemData data) {
        state.lastAction = action;
        state.lastData = data;
        return true;
    }
}
