// Stand-in for the meeting SDK's additional data-regions option: the data-centre regions chosen for the meeting.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

public class AdditionalOption extends ScheduleSelectOptionData {
    private DataRegionsParcelItem dataRegions = new DataRegionsParcelItem();

    public DataRegionsParcelItem getDataRegions() { return dataRegions; }
    public void setDataRegions(DataRegionsParcelItem value) { dataRegions = value; }
}
