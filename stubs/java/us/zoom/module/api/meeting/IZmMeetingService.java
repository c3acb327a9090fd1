// Stand-in for the meeting SDK's meeting-module service interface: whether multitasking (meeting beside other screens) is on.
package us.zoom.module.api.meeting;

public interface IZmMeetingService {
    boolean isMultitaskEnabled();
}
