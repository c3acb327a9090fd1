/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Result codes of MeetingService.joinMeetingWithParams and of the failed status.
 */
package us.zoom.sdk;

public interface MeetingError {

    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;
    int MEETING_ERROR_INVALID_ARGUMENTS = 99;
    int MEETING_ERROR_INVALID_STATUS = 101;
}
