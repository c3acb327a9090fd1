// Stand-in for the meeting SDK's process-wide event bus: a Guava EventBus.
package us.zoom.proguard;

import com.google.common.eventbus.EventBus;

public final class EventBusHelper {
    private static final EventBus BUS = new EventBus("zm");
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private EventBusHelper() { }

    public static EventBusHelper getInstance() { return INSTANCE; }

    public void register(Object subscriber) { BUS.register(subscriber); }

    public void unregister(Object subscriber) {
        try {
            BUS.unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // already gone
        }
    }

    public void post(Object event) { BUS.post(event); }
}
