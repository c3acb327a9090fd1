// Stand-in for the meeting SDK's helper giving a thread presenter's session id.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public final class PresenterSessionIdUtils {
    private PresenterSessionIdUtils() {
    }

    public static String getSessionId(ThreadsBodyPresenter<?> presenter) {
        return presenter.getDataSource().getSessionInfo().getSessionId();
    }
}
