// Stand-in for the meeting SDK's deferred UI task.
package us.zoom.proguard;

public abstract class EventAction {
    public abstract void run(IUIElement ui);
}
