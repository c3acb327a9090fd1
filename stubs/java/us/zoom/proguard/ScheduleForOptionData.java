// Stand-in for the meeting SDK's schedule-for option data: whom the meeting is scheduled for (id, name, email), the
// menu entry picked and whether the choice is locked.
package us.zoom.proguard;

public class ScheduleForOptionData extends ScheduleSelectOptionData {
    private String scheduleForId, scheduleForName, scheduleForEmail;
    private ScheduleForMenuItem selectedScheduleForItem;
    private boolean selectable = true;

    public String getScheduleForId() { return scheduleForId; }
    public void setScheduleForId(String value) { scheduleForId = value; }
    public String getScheduleForName() { return scheduleForName; }
    public void setScheduleForName(String value) { scheduleForName = value; }
    public String getScheduleForEmail() { return scheduleForEmail; }
    public void setScheduleForEmail(String value) { scheduleForEmail = value; }
    public ScheduleForMenuItem getSelectedScheduleForItem() { return selectedScheduleForItem; }
    public void setSelectedScheduleForItem(ScheduleForMenuItem item) { selectedScheduleForItem = item; }
    public void setOptionSelectable(boolean value) { selectable = value; }
    public boolean isOptionChecked() { return optionChecked; }
    @Override public boolean isAvailable() { return selectable && super.isAvailable(); }
    /** An existing meeting keeps its host. */
    public boolean isScheduleForLocked() { return canEdit(); }
}
