// Stand-in for the meeting SDK's meeting router: the page that shows a meeting's details on tablets.
package us.zoom.proguard;

public final class MeetingRouteHelper {
    private MeetingRouteHelper() {
    }

    public static String getMeetingFragmentClassName() { return MeetingsFragment.class.getName(); }
}
