/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Only its nested panelist-chat privilege type is named (by InMeetingServiceListener).
 */
package us.zoom.sdk;

public interface InMeetingChatController {

    enum MobileRTCWebinarPanelistChatPrivilege {
    }
}
