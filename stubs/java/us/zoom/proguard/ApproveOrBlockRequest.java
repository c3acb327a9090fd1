// Stand-in for the meeting SDK's approve/block request: a new approve/block rule together with the data-centre regions
// it may conflict with.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

public class ApproveOrBlockRequest {
    private boolean enabled;
    private ApproveOrBlockRegionsOptionParcelItem approveOrBlockItem;
    private DataRegionsParcelItem dataRegions;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean value) { enabled = value; }
    public ApproveOrBlockRegionsOptionParcelItem getApproveOrBlockItem() { return approveOrBlockItem; }
    public void setApproveOrBlockItem(ApproveOrBlockRegionsOptionParcelItem value) { approveOrBlockItem = value; }
    public DataRegionsParcelItem getDataRegions() { return dataRegions; }
    public void setDataRegions(DataRegionsParcelItem value) { dataRegions = value; }
}
