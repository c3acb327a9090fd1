// Stand-in for the meeting SDK's schedule-option state: one option row's flags (type, control rules, visibility,
// enabled, description) and the meeting it is shown for, copied from the schedule view model. It parcels within the
// process only (a binder holding the object), which is all a view's saved state needs.
package us.zoom.proguard;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

public class ScheduleOption implements Parcelable {
    protected int optionType = -1;
    protected String userId;
    protected String hostId;
    protected ScheduledMeetingItem scheduledMeeting;
    protected boolean checked, pmiMeeting, defaultFalse, pmcEnabled, recurring, specialMeeting;
    protected boolean needCheckPMI, controlByAdvance, controlByE2e, resetByTemplate, canEditOccurrence,
            controlByApproveOrBlock, controlByPMI, hasDescriptionPanel;
    protected boolean visible = true;
    protected boolean enabled = true;
    protected String description;
    protected boolean optionEditable = true;
    protected boolean controlByUserType, controlByAltHost, desControlByChk, warningShown, allowHostEnable, selected,
            waterMarkRelated;

    public int getOptionType() { return optionType; }
    public void setOptionType(int value) { optionType = value; }
    /** The meeting number the account settings are read for. */
    public void setChecked(String meetingNo) { userId = meetingNo; }
    public void setChecked(boolean value) { checked = value; }
    public String getUserId() { return userId; }
    public String getExtraData() { return userId; }
    public String getJid() { return userId; }
    public String getAltHostId() { return hostId; }
    /** A locked setting (not editable) can't be changed. */
    public boolean isOptionEnabled() { return enabled && optionEditable; }
    public String getMeetingConfig() { return userId; }
    public void setHostId(String value) { hostId = value; }
    public ScheduledMeetingItem getScheduledMeeting() { return scheduledMeeting; }
    public ScheduledMeetingItem getMeetingItem() { return scheduledMeeting; }
    public void setScheduledMeeting(ScheduledMeetingItem value) { scheduledMeeting = value; }
    public void setPmiMeeting(boolean value) { pmiMeeting = value; }
    public void setDefaultFalse(boolean value) { defaultFalse = value; }
    public void setPmcEnabled(boolean value) { pmcEnabled = value; }
    public void setRecurring(boolean value) { recurring = value; }
    public void setSpecialMeeting(boolean value) { specialMeeting = value; }
    public void setAdvanceState(boolean value) { specialMeeting = value; }
    public boolean isAdvanceState() { return specialMeeting; }
    public void setNeedCheckPMI(boolean value) { needCheckPMI = value; }
    public void setControlByAdvance(boolean value) { controlByAdvance = value; }
    public void setControlByE2e(boolean value) { controlByE2e = value; }
    public void setResetByTemplate(boolean value) { resetByTemplate = value; }
    public void setCanEditOccurrence(boolean value) { canEditOccurrence = value; }
    public void setControlByApproveOrBlock(boolean value) { controlByApproveOrBlock = value; }
    public void setControlByPMI(boolean value) { controlByPMI = value; }
    public void setHasDescriptionPanel(boolean value) { hasDescriptionPanel = value; }
    public boolean hasDescriptionPanel() { return hasDescriptionPanel; }
    /** The row follows the alternative host (set from its layout). */
    public boolean isControlled() { return controlByAltHost; }
    public boolean isAdvanceControlled() { return controlByAdvance; }
    public boolean isCheckControlled() { return controlByE2e || controlByApproveOrBlock; }
    public boolean shouldUpdateOnSelect() { return needCheckPMI; }
    public boolean isSyncToViewModel() { return needCheckPMI; }
    /** An option the PMI controls is not offered for a PMI meeting. */
    public boolean isAvailable() { return !(controlByPMI && pmiMeeting); }
    /** An existing meeting is being edited. */
    public boolean canEdit() { return scheduledMeeting != null; }
    public boolean isForceRestored() { return resetByTemplate && defaultFalse; }
    public boolean isVisible() { return visible; }
    public void setOptionVisible(boolean value) { visible = value; }
    public void setControlled(boolean value) { visible = value; }
    /** A meeting that is only shown (not being scheduled or edited by its host). */
    public boolean isReadOnly() { return hostId != null && scheduledMeeting != null && !hostId.equals(scheduledMeeting.getHostId()); }
    public void setVisible(boolean value) { visible = value; }
    public boolean isEnabled() { return enabled; }
    public String getDescription() { return description; }
    public void setDescription(String value) { description = value; }
    public void setOptionEnabled(boolean value) { enabled = value; }
    public boolean isOptionVisible() { return visible; }
    public void setOptionEditable(boolean value) { optionEditable = value; }
    public boolean isEditable() { return optionEditable; }
    public boolean isPmi() { return pmiMeeting; }
    /** The account's persistent meeting chat is on for the meeting. */
    public boolean isAutoAddAllowed() { return pmcEnabled; }
    public boolean isTemplateControlled() { return resetByTemplate; }
    public void setControlByUserType(boolean value) { controlByUserType = value; }
    public boolean isControlByUserType() { return controlByUserType; }
    /** A row that follows the user type (persistent chat) is redrawn when that changes. */
    public boolean isNotifyOnChange() { return controlByUserType; }
    public void setControlByAltHost(boolean value) { controlByAltHost = value; }
    /** The description shows with the check box checked only (when so set). */
    public void setDesControlByChk(boolean value) { desControlByChk = value; }
    public boolean isToggleable() { return desControlByChk; }
    public void setWarningShown(boolean value) { warningShown = value; }
    public boolean isDescriptionVisible() { return hasDescriptionPanel && (!desControlByChk || warningShown); }
    public void setAllowHostEnable(boolean value) { allowHostEnable = value; }
    public boolean isFocusModeEnabled() { return allowHostEnable; }
    /** The (audio) watermark switch's state, for a row that depends on it. */
    public void setSelected(boolean value) { selected = value; waterMarkRelated = true; }
    public boolean isWaterMarkEnabled() { return selected; }
    public boolean isWaterMarkRelated() { return waterMarkRelated; }
    public boolean isShowDescription() { return description != null && !description.isEmpty(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeStrongBinder(new Holder(this)); }

    public static final Creator<ScheduleOption> CREATOR = new Creator<ScheduleOption>() {
        @Override
        public ScheduleOption createFromParcel(Parcel source) {
            android.os.IBinder binder = source.readStrongBinder();
            return binder instanceof Holder ? ((Holder) binder).option : null;
        }

        @Override
        public ScheduleOption[] newArray(int size) { return new ScheduleOption[size]; }
    };

    private static final class Holder extends Binder {
        final ScheduleOption option;

        Holder(ScheduleOption option) { this.option = option; }
    }
}
