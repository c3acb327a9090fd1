// Stand-in for the meeting SDK's process-wide event bus: nothing posts to it here, so subscribers are not kept.
package us.zoom.proguard;

public final class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() { }

    public static EventBusHelper getInstance() { return INSTANCE; }

    public void register(Object subscriber) { }

    public void unregister(Object subscriber) { }
}
