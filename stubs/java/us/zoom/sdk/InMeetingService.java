/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries. The in-meeting side of the stand-in meeting: the number of the meeting joined
 * (0 when none) and the in-meeting listeners, which hear onMeetingLeaveComplete when it ends.
 */
package us.zoom.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InMeetingService {

    private final MeetingService meetingService;
    private final List<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();

    InMeetingService(MeetingService meetingService) {
        this.meetingService = meetingService;
    }

    public long getCurrentMeetingNumber() {
        return meetingService.currentMeetingNumber();
    }

    public void addListener(InMeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    void notifyLeaveComplete(long reason) {
        for (InMeetingServiceListener listener : listeners) {
            listener.onMeetingLeaveComplete(reason);
        }
    }
}
