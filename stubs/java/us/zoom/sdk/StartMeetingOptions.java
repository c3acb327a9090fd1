/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Options for starting a meeting; the app only reads its defaults.
 */
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
}
