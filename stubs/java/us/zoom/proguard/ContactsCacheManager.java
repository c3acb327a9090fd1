// Stand-in for the meeting SDK's contacts cache: the cached contacts never change here, so listeners are not kept.
package us.zoom.proguard;

public class ContactsCacheManager {
    private static final ContactsCacheManager INSTANCE = new ContactsCacheManager();

    public static ContactsCacheManager getInstance() {
        return INSTANCE;
    }

    public void addListener(BuddyPanelListener listener) {
    }

    public void removeListener(BuddyPanelListener listener) {
    }
}
