// Stand-in for the meeting SDK's main-process UI state: the GDPR and login-disclaimer confirmation flags and the
// meeting-list listeners; app-event, whiteboard and lobby listeners are accepted but never told anything.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTUI {
    public interface IWhiteboardListener {
        void onWBJsDownloadFileFinished(String name, byte[] data);
    }

    private static final PTUI INSTANCE = new PTUI();
    private boolean gdprConfirmed;
    private boolean loginDisclaimerConfirmed;

    public static PTUI getInstance() { return INSTANCE; }
    public void setGDPRConfirmed(boolean value) { gdprConfirmed = value; }
    public boolean isGDPRConfirmed() { return gdprConfirmed; }
    public void setLoginDisclaimerConfirmed(boolean value) { loginDisclaimerConfirmed = value; }
    public boolean isLoginDisclaimerConfirmed() { return loginDisclaimerConfirmed; }
    public void ClearGDPRConfirmFlag() { gdprConfirmed = false; }
    public void ClearLoginDisclaimerConfirmFlag() { loginDisclaimerConfirmed = false; }

    /** App events and whiteboard file exports never come here, so these listeners are not kept. */
    public void addPTUIListener(us.zoom.proguard.PtAppEventListener l) { }
    public void removePTUIListener(us.zoom.proguard.PtAppEventListener l) { }
    public void addWhiteboardListener(IWhiteboardListener l) { }
    public void removeWhiteboardListener(IWhiteboardListener l) { }

    private final List<IMeetingMgrListener> meetingMgrListeners = new ArrayList<>();

    public void addMeetingMgrListener(IMeetingMgrListener l) { if (!meetingMgrListeners.contains(l)) meetingMgrListeners.add(l); }
    public void removeMeetingMgrListener(IMeetingMgrListener l) { meetingMgrListeners.remove(l); }
    /** No lobby refresh comes here, so these callbacks are not kept. */
    public void addOnZoomAllCallback(IOnZoomAllCallback c) { }
    public void removeOnZoomAllCallback(IOnZoomAllCallback c) { }

    /** the engine's answer to a meeting-list pull */
    public void dispatchListMeetingResult(int result) {
        for (IMeetingMgrListener l : new ArrayList<>(meetingMgrListeners)) l.onListMeetingResult(result);
    }

    public interface IMeetingMgrListener {
        void onListMeetingResult(int result);
        void onListCalendarEventsResult(int result);
        void onDeleteMeetingResult(int result);
        void onGetMeetingDetailResult(String id, int result);
        void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo, String errorMsg);
        void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo, String fromURLScheme);
        void onPMIEvent(int result, int event, MeetingInfoProtos.MeetingInfoProto meetingInfo, String from);
    }

    public interface ICalendarAuthListener {
        void onCalendarEventResult(int resultEvent, int successState);
    }

    public interface IPTMeetingListener {
        void onPTMeetingEvent(int meetEvent, long meetNo);
        void onStartFailBeforeLaunch(int failedReason);
    }

    public interface IOnZoomAllCallback {
        boolean onDismissOtherPage();
        void onRefreshByLobbyContext();
    }
}
