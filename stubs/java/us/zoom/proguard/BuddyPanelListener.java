// Stand-in for the meeting SDK's contacts-cache listener.
package us.zoom.proguard;

public interface BuddyPanelListener {
    void onContactsCacheUpdated();
}
