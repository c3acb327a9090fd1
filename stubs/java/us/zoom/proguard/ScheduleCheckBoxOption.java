// Stand-in for the meeting SDK's check-box schedule option: whether the row's box is checked. The row starts hidden;
// its account settings show it.
package us.zoom.proguard;

public class ScheduleCheckBoxOption extends ScheduleOption {
    public ScheduleCheckBoxOption() { visible = false; }

    public boolean isChecked() { return checked; }
}
