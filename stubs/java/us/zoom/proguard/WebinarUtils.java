// Stand-in for the meeting SDK's webinar checks: the attendee list is on in webinars.
package us.zoom.proguard;

public final class WebinarUtils {
    private WebinarUtils() {
    }

    public static boolean isWebinarAttendeeListEnabled() {
        return ZmConfInstMgr.getInstance().getConfContext().isWebinar();
    }
}
