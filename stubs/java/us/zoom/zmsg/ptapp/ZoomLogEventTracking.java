// Stand-in for the meeting SDK's usage tracking: counts file opens (nothing is sent).
package us.zoom.zmsg.ptapp;

public final class ZoomLogEventTracking {
    private static int fileOpens;

    private ZoomLogEventTracking() {
    }

    public static void eventTrackOpenFile(boolean isGroup) {
        fileOpens++;
    }

    public static int getFileOpens() {
        return fileOpens;
    }

    public static void eventTrackHomeTabMeetingBar(int event) { }
}
