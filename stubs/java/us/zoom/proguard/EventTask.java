// Stand-in for the meeting SDK's deferred UI task, run against its owner once that is resumed.
package us.zoom.proguard;

import androidx.annotation.NonNull;

public abstract class EventTask {
    public EventTask() {
    }

    /** the name is not kept */
    public EventTask(String name) {
    }

    public abstract void run(@NonNull TaskOwner taskOwner);
}
