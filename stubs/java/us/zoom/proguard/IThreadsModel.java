// Stand-in for the meeting SDK's thread-list model contract: the session shown, its thread loader, its state and the
// listeners told of changes.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ListenerNotifier;
import us.zoom.zmsg.view.mm.thread.ThreadsModelState;

public interface IThreadsModel {
    ThreadDataLoader getLoader();

    SessionInfo getSessionInfo();

    void switchSession(String sessionId, boolean isGroup);

    ListenerNotifier getPrimaryNotifier();

    ListenerNotifier getSecondaryNotifier();

    ThreadsModelState getState();

    void onClear();

    void onResume();

    /** the session a thread list shows */
    final class SessionInfo {
        private final String sessionId;
        private final boolean group;

        public SessionInfo(String sessionId, boolean group) {
            this.sessionId = sessionId;
            this.group = group;
        }

        public String getSessionId() {
            return sessionId;
        }

        public boolean isGroup() {
            return group;
        }
    }
}
