// Stand-in for the meeting SDK's alternative-host option data: the chosen hosts, the ones saved with the meeting
// (to tell a change), the text shown and the email of the user one schedules for.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class AlterHostOptionData extends ScheduleSelectOptionData implements AlterHostScheduleOption {
    private List<AlterHostItemData> selectedHosts;
    private List<AlterHostItemData> previousAlterHosts = new ArrayList<>();
    private String altEmail;

    public List<AlterHostItemData> getSelectedHosts() { return selectedHosts; }

    /** The first list set is the one saved with the meeting. */
    public void setSelectedHosts(List<AlterHostItemData> hosts) {
        if (selectedHosts == null && hosts != null) previousAlterHosts = new ArrayList<>(hosts);
        selectedHosts = hosts;
    }

    public List<AlterHostItemData> getPreviousAlterHosts() { return previousAlterHosts; }
    public void setHasSelection(boolean value) { }
    public void setSelectedHostsText(String text) { actionText = text; }
    public void setEnabledFlag(boolean value) { enabled = value; }
    public void setVisibleFlag(boolean value) { visible = value; }
    public String getAltHostEmail() { return altEmail; }
    public void setAltEmail(String value) { altEmail = value; }

    public List<MeetingInfoProtos.AlterHost> getAlterHostProtos() {
        List<MeetingInfoProtos.AlterHost> protos = new ArrayList<>();
        if (selectedHosts != null) {
            for (AlterHostItemData item : selectedHosts) protos.add(AlterHostConverter.toProto(item));
        }
        return protos;
    }

    @Override
    public boolean hasChanged() {
        List<String> now = new ArrayList<>();
        List<String> before = new ArrayList<>();
        if (selectedHosts != null) for (AlterHostItemData item : selectedHosts) now.add(item.getEmail());
        for (AlterHostItemData item : previousAlterHosts) before.add(item.getEmail());
        return !now.equals(before);
    }
}
