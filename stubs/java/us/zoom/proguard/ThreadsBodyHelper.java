// Stand-in for the meeting SDK's thread-list helper: made by a thread presenter and handed to its body model.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

public class ThreadsBodyHelper {
    public ThreadsBodyHelper(ThreadsBodyPresenter<?> presenter) {
    }
}
