// Stand-in for the meeting SDK's main-app event listener.
package us.zoom.proguard;

public interface PtAppEventListener {
    void onPTAppEvent(int eventType, long data);

    void onPTAppCustomEvent(int eventType, long data);
}
