// Stand-in for the meeting SDK's listener of the main app's meeting data: the status events.
package us.zoom.proguard;

public interface MeetingDataListener extends PTUIListener {
}
