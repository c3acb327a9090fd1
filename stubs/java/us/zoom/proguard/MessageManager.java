// Stand-in for the meeting SDK's message manager of a message list: finds, updates and drops the list's messages.
package us.zoom.proguard;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItem;

public interface MessageManager {
    MessageItem findLoadedMessage(String sessionId, String msgGuid);

    MessageItem getMessageItem(String sessionId, String msgGuid);

    void updateMessageItem(MessageItem item, boolean withFullRefresh);

    void onGroupRemoved(String groupId);

    void onBuddiesBlocked(List<String> jids);

    void onMessageRevoked(String reqId, String msgGuid);
}
