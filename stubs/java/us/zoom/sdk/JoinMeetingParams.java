/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Who joins which meeting: display name, meeting number and password.
 */
package us.zoom.sdk;

public class JoinMeetingParams {

    public String displayName;
    public String meetingNo;
    public String password;
}
