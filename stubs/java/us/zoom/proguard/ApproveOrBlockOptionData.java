// Stand-in for the meeting SDK's approve/block-regions option data: the region rule chosen and its text on the row.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;

public class ApproveOrBlockOptionData extends ScheduleSelectOptionData {
    private final ApproveOrBlockRegionsOptionParcelItem selectedRegions = new ApproveOrBlockRegionsOptionParcelItem();

    public ApproveOrBlockRegionsOptionParcelItem getSelectedRegions() { return selectedRegions; }
    public void setRegionTypeText(String text) { actionText = text; }
}
