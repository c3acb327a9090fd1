// Stand-in for the meeting SDK's conference-app bridge: the list of users the signed-in user may schedule meetings for,
// the meeting helper (meeting list and calendar), the active call (meeting number, call id, conference status), the
// host last filtered for, the meetings to transfer and the present-to-room switch; the share, room-call, transfer and
// China-meeting switches are off.
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

public class ZmConfApp {
    private final List<MeetingInfoProtos.AlterHost> altHosts = new ArrayList<>();
    private final MeetingHelper meetingHelper = new MeetingHelper();
    private long activeMeetingNo;
    private String activeCallId = "";
    private int confStatus;
    private String meetingListLastDisplayedHostId = "";
    private boolean showPresentToRoomCancelStatus;
    private MeetingInfoProtos.arrTransferMeeting transferMeeting;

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

    public MeetingHelper getMeetingHelper() { return meetingHelper; }

    /** starts (or returns to) the meeting: it becomes the active call, in meeting (status 2) */
    public void startMeeting(long meetingNo, String callId) {
        activeMeetingNo = meetingNo;
        activeCallId = callId == null ? "" : callId;
        confStatus = 2;
    }

    public long getActiveMeetingNo() { return activeMeetingNo; }
    public String getActiveCallId() { return activeCallId; }
    public boolean hasActiveCall() { return confStatus != 0; }
    /** 0 idle, 1 connecting, 2 in meeting */
    public int getConfStatus() { return confStatus; }

    public String getMeetingListLastDisplayedHostId() { return meetingListLastDisplayedHostId; }
    public void refreshMeetingListLastDisplayedHostIdFromDb() { meetingListLastDisplayedHostId = meetingHelper.getFilterPerson(); }

    public boolean isShowPresentToRoomCancelStatus() { return showPresentToRoomCancelStatus; }
    public void setShowPresentToRoomCancelStatus(boolean value) { showPresentToRoomCancelStatus = value; }
    public boolean isStartVideoCallWithRoomSystemEnabled() { return false; }
    public boolean isShareScreenNeedDisabled() { return false; }
    public boolean isTransferMeetingEnabled() { return false; }
    /** Meetings may be held in China's data centre (the account's policy): never here. */
    public boolean isCNMeetingON() { return false; }
    public MeetingInfoProtos.arrTransferMeeting getTransferMeeting() { return transferMeeting; }
    public void setTransferMeeting(MeetingInfoProtos.arrTransferMeeting value) { transferMeeting = value; }
}
