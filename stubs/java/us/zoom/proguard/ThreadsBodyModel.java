// Stand-in for the meeting SDK's thread-list body model: made from a thread presenter, its messenger and helper (none
// of them is kept here).
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public class ThreadsBodyModel {
    public ThreadsBodyModel(ThreadsBodyPresenter<?> presenter, MMSessionContext messenger, ThreadsBodyHelper helper) {
    }

    public void clear() {
    }
}
