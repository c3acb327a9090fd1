// Stand-in for the meeting SDK's in-app event bus: nothing here subscribes, so a posted event reaches no one.
package us.zoom.proguard;

public class EventBusManager {
    private static final EventBusManager instance = new EventBusManager();

    public static EventBusManager getInstance() {
        return instance;
    }

    public void post(Object sender, Object event) {
    }
}
