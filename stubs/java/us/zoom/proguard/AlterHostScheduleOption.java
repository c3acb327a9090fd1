// Stand-in for the meeting SDK's alternative-host option as the schedule view model compares it with the PMI's.
package us.zoom.proguard;

public interface AlterHostScheduleOption {
    boolean hasChanged();
}
