// Stand-in for the meeting SDK's thread-list event asking to redraw one row.
package us.zoom.proguard;

public class RefreshItemEvent extends ThreadsEvent {
    private final int position;

    public RefreshItemEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
