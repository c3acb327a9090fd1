// Stand-in for the meeting SDK's contacts cache: tells its listeners when the cached contacts change.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public class ContactsCacheManager {
    private static final ContactsCacheManager INSTANCE = new ContactsCacheManager();
    private final List<BuddyPanelListener> listeners = new ArrayList<>();

    public static ContactsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addListener(BuddyPanelListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(BuddyPanelListener listener) {
        listeners.remove(listener);
    }

    public void notifyCacheUpdated() {
        for (BuddyPanelListener listener : new ArrayList<>(listeners)) listener.onContactsCacheUpdated();
    }
}
