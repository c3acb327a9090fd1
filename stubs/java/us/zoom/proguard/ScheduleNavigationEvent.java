// Stand-in for the meeting SDK's schedule-screen event type ScheduleNavigationEvent: the schedule view model only passes it on.
package us.zoom.proguard;

public class ScheduleNavigationEvent {
}
