// Stand-in for the meeting SDK's web-whiteboard status flags: whether the canvas view and its activity are alive.
package us.zoom.proguard;

public final class WebWbStatus {
    private static boolean viewActive;
    private static boolean activityActive = true;

    private WebWbStatus() {
    }

    public static void setViewActive(boolean active) { viewActive = active; }
    public static boolean isViewActive() { return viewActive; }

    public static void setActivityActive(boolean active) { activityActive = active; }
    public static boolean isActivityActive() { return activityActive; }
}
