// Stand-in for the meeting SDK's network-status listener.
package us.zoom.proguard;

public interface DataNetworkListener {
    void onDataNetworkStatusChanged(boolean connected);
}
