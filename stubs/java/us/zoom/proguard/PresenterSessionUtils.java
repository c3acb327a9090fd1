// Stand-in for the meeting SDK's helper giving a thread presenter's chat session.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public final class PresenterSessionUtils {
    private PresenterSessionUtils() {
    }

    public static ZoomChatSession getSession(ThreadsBodyPresenter<?> presenter, ZoomMessenger messenger) {
        return messenger.getSessionById(PresenterSessionIdUtils.getSessionId(presenter));
    }
}
