/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Named by InMeetingServiceListener.onLocalRecordingPrivilegeRequested, never called here; no members are used.
 */
package us.zoom.sdk;

public interface IRequestLocalRecordingPrivilegeHandler {
}
