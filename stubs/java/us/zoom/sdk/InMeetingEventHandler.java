/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Named by InMeetingServiceListener callbacks the stand-in never makes; no members are used.
 */
package us.zoom.sdk;

public interface InMeetingEventHandler {
}
