// Stand-in for the meeting SDK's thread-list state model: the list is active from the time it is resumed.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ListenerNotifier;
import us.zoom.zmsg.view.mm.thread.ThreadsBaseModel;
import us.zoom.zmsg.view.mm.thread.ThreadsModelState;

public class ThreadsStateModel extends ThreadsBaseModel {
    public static final int FLAG = 2;

    public ThreadsStateModel(MMSessionContext messenger, ThreadsModelState state, ListenerNotifier notifier) {
        super(messenger, state, notifier);
    }

    @Override
    protected void refresh() {
        getStateEditor().setActive(false);
    }

    @Override
    protected void onActivate() {
        getStateEditor().setActive(true);
        notifyListeners(FLAG);
    }
}
