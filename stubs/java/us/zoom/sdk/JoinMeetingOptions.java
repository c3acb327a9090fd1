/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Options for MeetingService.joinMeetingWithParams.
 */
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
}
