// Stand-in for the meeting SDK's record-location option as the schedule view model compares it with the PMI's.
package us.zoom.proguard;

public interface RecordLocationScheduleOption {
    int getSelectedLocation();

    int getDefaultLocation();
}
