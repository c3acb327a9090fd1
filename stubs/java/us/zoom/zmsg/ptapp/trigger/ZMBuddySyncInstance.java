// Stand-in for the meeting SDK's buddy-list sync: keeps the listeners told when the contact list changes.
package us.zoom.zmsg.ptapp.trigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZMBuddySyncInstance {
    public interface ZMBuddyListListener {
        void onBuddyListUpdate();

        void onBuddyInfoUpdate(List<String> newBuddies, List<String> updatedBuddies);
    }

    private final List<ZMBuddyListListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ZMBuddyListListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ZMBuddyListListener listener) {
        listeners.remove(listener);
    }
}
