// Stand-in for the meeting SDK's listener list: the registered listeners, in the order they were added.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    private final List<Listener> listeners = new ArrayList<>();

    public synchronized void add(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized Listener[] getAll() {
        return listeners.toArray(new Listener[0]);
    }

    public synchronized int size() {
        return listeners.size();
    }
}
