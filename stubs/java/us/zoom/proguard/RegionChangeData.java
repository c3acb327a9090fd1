// Stand-in for the meeting SDK's region-change notice: new data-centre regions together with the approve/block rule
// they may conflict with.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

public class RegionChangeData {
    private boolean changed;
    private DataRegionsParcelItem dataRegions;
    private ApproveOrBlockRegionsOptionParcelItem approveOrBlock;

    public boolean isChanged() { return changed; }
    public void setChanged(boolean value) { changed = value; }
    public DataRegionsParcelItem getDataRegions() { return dataRegions; }
    public void setDataRegions(DataRegionsParcelItem value) { dataRegions = value; }
    public ApproveOrBlockRegionsOptionParcelItem getApproveOrBlock() { return approveOrBlock; }
    public void setApproveOrBlock(ApproveOrBlockRegionsOptionParcelItem value) { approveOrBlock = value; }
}
