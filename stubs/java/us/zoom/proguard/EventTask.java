// Stand-in for the meeting SDK's deferred UI task, run against its owner once that is resumed.
package us.zoom.proguard;

import androidx.annotation.NonNull;

public abstract class EventTask {
    private final String name;

    public EventTask() { this(null); }

    public EventTask(String name) { this.name = name; }

    public String getName() { return name; }

    public String getTag() { return name; }

    public abstract void run(@NonNull TaskOwner taskOwner);
}
