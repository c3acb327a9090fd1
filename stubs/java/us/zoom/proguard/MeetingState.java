// Stand-in for the meeting SDK's meeting-state query: in a meeting while the conference app's status says so.
package us.zoom.proguard;

public final class MeetingState {
    private MeetingState() {
    }

    public static boolean isInMeeting() { return ConfStatusHelper.getConfStatus() == 2; }
}
