// Stand-in for the meeting SDK's chat session (a one-to-one chat or a group/channel): its messages, oldest first.
package us.zoom.zmsg.ptapp.jnibean;

import java.util.ArrayList;
import java.util.List;

public class ZoomChatSession {
    private final String sessionId;
    private final boolean group;
    private final ZoomBuddy sessionBuddy;
    private final ZoomGroup sessionGroup;
    private final List<ZoomMessage> messages = new ArrayList<>();
    private boolean pinned;

    public ZoomChatSession(String sessionId, ZoomGroup group) {
        this.sessionId = sessionId;
        this.group = true;
        this.sessionGroup = group;
        this.sessionBuddy = null;
    }

    public ZoomChatSession(String sessionId, ZoomBuddy buddy) {
        this.sessionId = sessionId;
        this.group = false;
        this.sessionBuddy = buddy;
        this.sessionGroup = null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isGroup() {
        return group;
    }

    public ZoomBuddy getSessionBuddy() {
        return sessionBuddy;
    }

    public ZoomGroup getSessionGroup() {
        return sessionGroup;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public List<ZoomMessage> getMessages() {
        return messages;
    }

    public void addMessage(ZoomMessage message) {
        messages.add(message);
    }

    public int getMessageCount() {
        return messages.size();
    }

    public ZoomMessage getMessageById(String messageId) {
        for (ZoomMessage m : messages) {
            if (m.getMessageID().equals(messageId)) return m;
        }
        return null;
    }

    public ZoomMessage getMessageByXMPPGuid(String guid) {
        return getMessageById(guid);
    }

    public ZoomMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean deleteMessage(String messageId) {
        return messages.remove(getMessageById(messageId));
    }

    /** the file of a message arrives at once here (the messenger stand-in has it): false when there is no such message */
    public boolean downloadFileForMessage(String messageId, int fileIndex, boolean rebuild, boolean visible) {
        return getMessageById(messageId) != null;
    }

    /** the files of messages are at hand here: nothing to fetch */
    public void checkAutoDownloadForMessage(String messageId) {
    }

    public void downloadPreviewAttachmentForMessage(String messageId) {
    }

    public boolean downloadFileForMessage(String messageId, long fileIndex) {
        return getMessageById(messageId) != null;
    }

    public void unmarkUnreadMessageBySvrTime(long serverTime) {
    }

    public boolean deleteLocalMessage(String messageId) {
        return deleteMessage(messageId);
    }
}
