// Stand-in for the meeting SDK's message click handler: handles the message-item actions it lists.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public interface MessageClickHandler {
    boolean onMessageItemClick(Fragment fragment, AbsMessageView.MessageItemClickListener listener,
            MessageItemAction action, MessageActionData data);

    List<MessageItemAction> getItemActions();

    void stopPlayback();
}
