// Stand-in for the meeting SDK's data-regions conflict check request: the data-centre regions and approve/block rule to
// check the dial-in countries against, whether the data regions changed, and the screen's scroll view.
package us.zoom.proguard;

import android.widget.ScrollView;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

public class DataRegionsConflictResult {
    private final DataRegionsParcelItem dataRegionsItem;
    private final ApproveOrBlockRegionsOptionParcelItem dialInCountryItem;
    private final boolean dataCenterConflict;
    private final ScrollView scrollView;

    public DataRegionsConflictResult(DataRegionsParcelItem dataRegionsItem, ApproveOrBlockRegionsOptionParcelItem dialInCountryItem,
                                     boolean dataCenterConflict, ScrollView scrollView) {
        this.dataRegionsItem = dataRegionsItem;
        this.dialInCountryItem = dialInCountryItem;
        this.dataCenterConflict = dataCenterConflict;
        this.scrollView = scrollView;
    }

    public DataRegionsParcelItem getDataRegionsItem() { return dataRegionsItem; }
    public ApproveOrBlockRegionsOptionParcelItem getDialInCountryItem() { return dialInCountryItem; }
    public boolean isDataCenterConflict() { return dataCenterConflict; }
    public ScrollView getScrollView() { return scrollView; }
}
