// Stand-in for the meeting SDK's check-box schedule option: whether the row's box is checked.
package us.zoom.proguard;

public class ScheduleCheckBoxOption extends ScheduleOption {
    public boolean isChecked() { return checked; }
}
