// Stand-in for the meeting SDK's select-type schedule option: adds the text shown as the row's current choice.
package us.zoom.proguard;

public class ScheduleSelectOption extends ScheduleOption {
    protected String actionText;

    public String getActionText() { return actionText; }
    public void setActionText(String value) { actionText = value; }
}
