// Stand-in for the meeting SDK's retry module of a message list: history messages fetched again are updated in the list.
package us.zoom.proguard;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItem;

public class RetryMenuAction extends BaseMessageActionDispatcher implements MessageManagerAware {
    private MessageManager manager;

    @Override
    public void bindMessageManager(MessageManager manager) { this.manager = manager; }

    public void onHistoryMessagesFetched(String sessionId, List<String> msgIds) {
        if (manager == null || sessionId == null || msgIds == null) return;
        for (String id : msgIds) {
            MessageItem item = manager.getMessageItem(sessionId, id);
            if (item != null) manager.updateMessageItem(item, false);
        }
    }
}
