// Stand-in for the meeting SDK's record-location option data: the automatic-recording switch and the chosen and
// default location (0 local, 1 cloud, -1 none).
package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserSetting;

public class RecordLocationOptionData extends ScheduleSelectOptionData implements RecordLocationOption, RecordLocationScheduleOption {
    private int selectedRecordLocation = -1;
    private int defaultRecordLocation = -1;

    public int getSelectedRecordLocation() { return selectedRecordLocation; }
    public void setSelectedRecordLocation(int value) { selectedRecordLocation = value; }
    public void setDefaultRecordLocation(int value) { defaultRecordLocation = value; }
    @Override public int getSelectedLocation() { return selectedRecordLocation; }
    @Override public int getDefaultLocation() { return defaultRecordLocation; }
    public boolean isAutoRecordOn() { return optionChecked; }
    public boolean isRecordLocal() { return selectedRecordLocation == 0; }
    @Override public boolean isRecordLocation() { return optionChecked && selectedRecordLocation != -1; }

    /** Cloud recording is restricted when the account does not allow it. */
    public boolean isCloudRecordRestricted() {
        PTUserSetting setting = UserSettingHelper.getUserSetting();
        return setting == null || !setting.isEnableCloudRecording(userId);
    }
}
