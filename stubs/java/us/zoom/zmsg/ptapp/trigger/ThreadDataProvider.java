// Stand-in for the meeting SDK's thread data provider: the threads of a session (its messages that are not replies,
// oldest first), their replies and what is known of them, read from the messenger engine stand-in's sessions. Everything
// is in the local store here, so nothing is dirty or waiting to sync.
package us.zoom.zmsg.ptapp.trigger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

public class ThreadDataProvider {
    private final ZoomMessenger messenger;

    public ThreadDataProvider(ZoomMessenger messenger) {
        this.messenger = messenger;
    }

    public List<ZoomMessage> getThreads(String sessionId) {
        List<ZoomMessage> threads = new ArrayList<>();
        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (session == null) return threads;
        for (ZoomMessage m : session.getMessages()) {
            if (m.isThread()) threads.add(m);
        }
        return threads;
    }

    public List<String> getCommentIds(String sessionId, String threadId) {
        List<String> ids = new ArrayList<>();
        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (session == null) return ids;
        for (ZoomMessage m : session.getMessages()) {
            if (threadId.equals(m.getThreadID())) ids.add(m.getMessageID());
        }
        return ids;
    }

    public ZoomMessage getMessagePtr(String sessionId, String messageId) {
        ZoomChatSession session = messenger.getSessionById(sessionId);
        return session == null || messageId == null ? null : session.getMessageById(messageId);
    }

    public ZoomMessage getMessagePtr(String sessionId, long serverTime) {
        ZoomChatSession session = messenger.getSessionById(sessionId);
        if (session == null) return null;
        for (ZoomMessage m : session.getMessages()) {
            if (m.getServerSideTime() == serverTime) return m;
        }
        return null;
    }

    public boolean threadHasComments(ZoomMessage thread) {
        return thread.getTotalCommentsCount() > 0;
    }

    /** 1: the thread has replies, 2: it has none (0 would be: not known yet) */
    public int threadHasCommentsOdds(ZoomMessage thread) {
        return threadHasComments(thread) ? 1 : 2;
    }

    /** whether threads newer than this one are in the session */
    public boolean moreRecentThreads(String sessionId, String threadId) {
        List<ZoomMessage> threads = getThreads(sessionId);
        for (int i = 0; i < threads.size(); i++) {
            if (threads.get(i).getMessageID().equals(threadId)) return i < threads.size() - 1;
        }
        return false;
    }

    public boolean isThreadDirty(String sessionId, String threadId) {
        return false;
    }

    public boolean isThreadCommentCountSynced(String sessionId, long serverTime) {
        return true;
    }

    public void syncThreadCommentCount(String sessionId, List<Long> serverTimes) {
    }

    public String getCommentData(String sessionId, int count, String threadId, long serverTime, String anchor, int dir,
            boolean forceXms) {
        return null;
    }

    public boolean isMessageEmojiCountInfoDirty(String sessionId, String messageId) {
        return false;
    }

    public String syncMessageEmojiCountInfo(String sessionId, List<String> messageIds) {
        return null;
    }

    public com.belrozo.videobox.ptapp.IMProtos.EmojiCountMap getMessageEmojiCountInfo(boolean localOnly, String sessionId,
            String messageId) {
        return null;
    }
}
