// Stand-in for the meeting SDK's listener of the conference process starting and stopping.
package us.zoom.proguard;

public interface MeetingEventListener {
    void onConfProcessStarted();
    void onConfProcessStopped();
}
