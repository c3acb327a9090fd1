// Stand-in for the meeting SDK's select-option data: the checked state a row's owner sets (enabled and editable are
// every option's, in ScheduleOption).
package us.zoom.proguard;

public class ScheduleSelectOptionData extends ScheduleSelectOption {
    protected boolean optionChecked;

    public void setOptionChecked(boolean value) { optionChecked = value; }
    public boolean isOptionAvailable() { return isAvailable(); }
}
