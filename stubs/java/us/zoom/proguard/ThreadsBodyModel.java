// Stand-in for the meeting SDK's thread-list body model: ties a thread presenter to its messenger and helper until
// cleared.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public class ThreadsBodyModel {
    private ThreadsBodyPresenter<?> presenter;
    private MMSessionContext messenger;
    private ThreadsBodyHelper helper;

    public ThreadsBodyModel(ThreadsBodyPresenter<?> presenter, MMSessionContext messenger, ThreadsBodyHelper helper) {
        this.presenter = presenter;
        this.messenger = messenger;
        this.helper = helper;
    }

    public void clear() {
        presenter = null;
        messenger = null;
        helper = null;
    }
}
