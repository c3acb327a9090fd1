// Stand-in for the meeting SDK's main-process UI state: the GDPR and login-disclaimer confirmation flags, the
// app-event and whiteboard listeners, the meeting-list listeners and the lobby callbacks.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class PTUI {
    public interface IWhiteboardListener {
        void onWBJsDownloadFileFinished(String name, byte[] data);
    }

    private final java.util.List<us.zoom.proguard.PtAppEventListener> ptUIListeners = new java.util.ArrayList<>();
    private final java.util.List<IWhiteboardListener> whiteboardListeners = new java.util.ArrayList<>();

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

    public void addPTUIListener(us.zoom.proguard.PtAppEventListener l) { if (!ptUIListeners.contains(l)) ptUIListeners.add(l); }
    public void removePTUIListener(us.zoom.proguard.PtAppEventListener l) { ptUIListeners.remove(l); }
    public void addWhiteboardListener(IWhiteboardListener l) { if (!whiteboardListeners.contains(l)) whiteboardListeners.add(l); }
    public void removeWhiteboardListener(IWhiteboardListener l) { whiteboardListeners.remove(l); }

    /** The whiteboard page's file export finished: each whiteboard listener gets the file. */
    public void onWBJsDownloadFileFinished(String name, byte[] data) {
        for (IWhiteboardListener l : new java.util.ArrayList<>(whiteboardListeners)) l.onWBJsDownloadFileFinished(name, data);
    }

    private final List<IMeetingMgrListener> meetingMgrListeners = new ArrayList<>();
    private final List<IOnZoomAllCallback> zoomAllCallbacks = new ArrayList<>();

    public void addMeetingMgrListener(IMeetingMgrListener l) { if (!meetingMgrListeners.contains(l)) meetingMgrListeners.add(l); }
    public void removeMeetingMgrListener(IMeetingMgrListener l) { meetingMgrListeners.remove(l); }
    public void addOnZoomAllCallback(IOnZoomAllCallback c) { if (!zoomAllCallbacks.contains(c)) zoomAllCallbacks.add(c); }
    public void removeOnZoomAllCallback(IOnZoomAllCallback c) { zoomAllCallbacks.remove(c); }

    /** the engine's answer to a meeting-list pull */
    public void dispatchListMeetingResult(int result) {
        for (IMeetingMgrListener l : new ArrayList<>(meetingMgrListeners)) l.onListMeetingResult(result);
    }

    public void dispatchRefreshByLobbyContext() {
        for (IOnZoomAllCallback c : new ArrayList<>(zoomAllCallbacks)) c.onRefreshByLobbyContext();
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
