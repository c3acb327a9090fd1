// Stand-in for the meeting SDK's thread-list session model: takes the pinned flag of the messenger's session whose
// name is the list's title.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.view.mm.thread.ListenerNotifier;
import us.zoom.zmsg.view.mm.thread.ThreadsBaseModel;
import us.zoom.zmsg.view.mm.thread.ThreadsModelState;

public class ThreadsSessionModel extends ThreadsBaseModel {
    public static final int FLAG = 1;

    public ThreadsSessionModel(MMSessionContext messenger, ThreadsModelState state, ListenerNotifier notifier) {
        super(messenger, state, notifier);
    }

    @Override
    protected void refresh() {
        for (ZoomChatSession session : messenger.getZoomMessenger().getAllSessions()) {
            String name = session.isGroup() ? session.getSessionGroup().getGroupName()
                    : session.getSessionBuddy().getScreenName();
            if (StringUtils.isSameString(name, state.getTitle())) {
                getStateEditor().setPinned(session.isPinned());
                notifyListeners(FLAG);
                return;
            }
        }
    }
}
