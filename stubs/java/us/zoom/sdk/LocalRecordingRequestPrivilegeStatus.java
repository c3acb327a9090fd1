/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Named by an InMeetingServiceListener callback the stand-in never makes; no values are used.
 */
package us.zoom.sdk;

public enum LocalRecordingRequestPrivilegeStatus {
}
