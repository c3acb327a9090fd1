// Stand-in for the meeting SDK's deferred UI task: runs on its owner once that is resumed.
package us.zoom.proguard;

public abstract class EventTask {
    private final String tag;

    public EventTask(String tag) { this.tag = tag; }

    public String getTag() { return tag; }

    public abstract void run(TaskOwner ui);
}
