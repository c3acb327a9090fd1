// Stand-in for the meeting SDK's thread-list event asking to redraw the whole list.
package us.zoom.proguard;

public class RefreshListEvent extends ThreadsEvent {
}
