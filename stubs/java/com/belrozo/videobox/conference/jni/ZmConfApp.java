// Stand-in for the meeting SDK's conference-app bridge: the list of users the signed-in user may schedule meetings for.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class ZmConfApp {
    private final List<MeetingInfoProtos.AlterHost> altHosts = new ArrayList<>();

    public int getAltHostCount() { return altHosts.size(); }
    public MeetingInfoProtos.AlterHost getAltHostAt(int index) { return index >= 0 && index < altHosts.size() ? altHosts.get(index) : null; }
    public List<MeetingInfoProtos.AlterHost> getAltHosts() { return altHosts; }

    /** Whether the profile of a user one may schedule for is at hand. */
    public boolean getScheduleForProfileByIdFromBuffer(String userId) {
        for (MeetingInfoProtos.AlterHost host : altHosts) {
            if (host.getHostID() != null && host.getHostID().equals(userId)) return true;
        }
        return false;
    }
}
