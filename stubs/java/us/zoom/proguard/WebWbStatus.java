// Stand-in for the meeting SDK's web-whiteboard status flags: whether the canvas view is alive (the activity's flag is
// not kept).
package us.zoom.proguard;

public final class WebWbStatus {
    private static boolean viewActive;

    private WebWbStatus() {
    }

    public static void setViewActive(boolean active) { viewActive = active; }
    public static boolean isViewActive() { return viewActive; }

    public static void setActivityActive(boolean active) { }
}
