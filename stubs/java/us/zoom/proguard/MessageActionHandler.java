// Stand-in for the meeting SDK's handler of message-item actions: the actions it takes and how it handles one.
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

public interface MessageActionHandler<T> {
    List<MessageItemAction> getSupportedActions();

    boolean handleAction(Fragment fragment, AbsMessageView.MessageItemClickListener bus, MessageItemAction action, T data);
}
