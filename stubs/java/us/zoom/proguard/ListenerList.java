// Stand-in for the meeting SDK's listener list: the listeners in the order added, each instance once.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    private final List<IListener> listeners = new ArrayList<>();

    public synchronized void add(IListener listener) {
        if (listener != null && indexOf(listener) < 0) listeners.add(listener);
    }

    public synchronized void remove(IListener listener) {
        int i = indexOf(listener);
        if (i >= 0) listeners.remove(i);
    }

    public synchronized void clear() {
        listeners.clear();
    }

    public synchronized IListener[] getAll() {
        return listeners.toArray(new IListener[0]);
    }

    public synchronized int size() {
        return listeners.size();
    }

    private int indexOf(IListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) return i;
        }
        return -1;
    }
}
