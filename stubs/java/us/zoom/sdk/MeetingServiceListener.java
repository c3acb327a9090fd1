/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Hears the meeting status as MeetingService moves it, on the main thread.
 */
package us.zoom.sdk;

public interface MeetingServiceListener {

    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);

    void onMeetingParameterNotification(MeetingParameter meetingParameter);
}
