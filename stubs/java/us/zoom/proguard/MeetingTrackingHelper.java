// Stand-in for the meeting SDK's meeting-list usage tracking: nothing is sent.
package us.zoom.proguard;

public final class MeetingTrackingHelper {
    private MeetingTrackingHelper() {
    }

    public static void trackMeetingItemClick() { }
    public static void trackStartMeeting() { }
    public static void trackStartPmiMeeting() { }
    public static void trackSendInvitation() { }
    public static void trackAddToCalendar(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto meeting, String calendar) { }
}
