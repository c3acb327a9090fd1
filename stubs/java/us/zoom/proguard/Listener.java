// Stand-in for the meeting SDK's listener marker interface: what a ListenerList holds.
package us.zoom.proguard;

public interface Listener {
}
