/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * The meeting UI options the app sets before joining (kept with the joined meeting).
 */
package us.zoom.sdk;

public class MeetingOptions {

    public boolean no_driving_mode;
    public boolean no_invite;
    public boolean no_meeting_end_message;
    public boolean no_titlebar;
    public boolean no_share;
    public boolean no_video;
    public boolean no_audio;
    public int meeting_views_options;
}
