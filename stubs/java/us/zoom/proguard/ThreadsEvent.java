// Stand-in for the meeting SDK's thread-list event: what a thread presenter dispatches to its list.
package us.zoom.proguard;

public abstract class ThreadsEvent {
}
