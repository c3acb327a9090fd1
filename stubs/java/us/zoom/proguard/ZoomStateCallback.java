// Stand-in for the meeting SDK's callback told when the thread list's anchor state turns on or off.
package us.zoom.proguard;

public interface ZoomStateCallback {
    void onStateChanged(boolean on);
}
