// Stand-in for the meeting SDK's select-option data: the editable, checked and enabled state a row's owner sets.
package us.zoom.proguard;

public class ScheduleSelectOptionData extends ScheduleSelectOption {
    protected boolean optionChecked;
    protected boolean optionEditable = true;

    public void setOptionChecked(boolean value) { optionChecked = value; }
    public void setOptionEditable(boolean value) { optionEditable = value; }
    public void setOptionEnabled(boolean value) { enabled = value; }
    public boolean isOptionAvailable() { return isAvailable(); }
    public boolean isOptionVisible() { return visible; }
}
