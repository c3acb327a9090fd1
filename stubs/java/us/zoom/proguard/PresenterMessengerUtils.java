// Stand-in for the meeting SDK's helper giving a thread presenter its messenger engine.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public final class PresenterMessengerUtils {
    private PresenterMessengerUtils() {
    }

    public static ZoomMessenger getMessenger(ThreadsBodyPresenter<?> presenter) {
        return presenter.getPresenterHost().getChatContext().getMessengerInst().getZoomMessenger();
    }
}
