/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * What MeetingServiceListener.onMeetingParameterNotification tells about the meeting being joined.
 */
package us.zoom.sdk;

public class MeetingParameter {

    /** The meeting number being joined. */
    public long meeting_number;
}
