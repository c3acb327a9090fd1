/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries. The stand-in meeting: joinMeetingWithParams records the meeting number,
 * password, display name and options, answers MEETING_ERROR_SUCCESS and moves the status connecting ->
 * in meeting; a number that is not all digits moves it connecting -> failed
 * (MEETING_ERROR_INCORRECT_MEETING_NUMBER) -> idle; a missing number is MEETING_ERROR_INVALID_ARGUMENTS
 * and a join while a meeting runs MEETING_ERROR_INVALID_STATUS, with no status change.
 * leaveCurrentMeeting(end) moves it disconnecting -> idle and tells the in-meeting listeners
 * onMeetingLeaveComplete: reason 0 (left by self), or 2 (meeting ended) when end is true. Every status
 * change reaches the MeetingServiceListeners on the main thread, posted, so a listener added right
 * after the join call hears all of them.
 */
package us.zoom.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeetingService {

    private static final long END_BY_SELF = 0;
    private static final long END_BY_HOST = 2;

    private final ZoomSDK sdk;
    private final List<MeetingServiceListener> listeners = new CopyOnWriteArrayList<>();

    private volatile MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    private int session;
    private long meetingNumber;
    private String password;
    private String displayName;
    private JoinMeetingOptions options;

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public synchronized int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (context == null || params == null) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        if (status != MeetingStatus.MEETING_STATUS_IDLE && status != MeetingStatus.MEETING_STATUS_FAILED) {
            return MeetingError.MEETING_ERROR_INVALID_STATUS;
        }
        String number = params.meetingNo == null ? "" : params.meetingNo.replaceAll("[\\s-]", "");
        if (number.isEmpty()) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        final int joinSession = ++session;
        this.password = params.password;
        this.displayName = params.displayName;
        this.options = options;
        long parsed = 0;
        boolean valid = number.matches("\\d{1,18}");
        if (valid) {
            parsed = Long.parseLong(number);
        }
        this.meetingNumber = valid ? parsed : 0;
        sdk.log("join " + number + " as \"" + displayName + "\""
                + (password != null && !password.isEmpty() ? " with password" : "")
                + ", " + sdk.getMeetingSettingsHelper());

        status = MeetingStatus.MEETING_STATUS_CONNECTING;
        notifyStatus(joinSession, MeetingStatus.MEETING_STATUS_CONNECTING, MeetingError.MEETING_ERROR_SUCCESS);
        if (!valid) {
            moveTo(joinSession, MeetingStatus.MEETING_STATUS_FAILED, MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER);
            moveTo(joinSession, MeetingStatus.MEETING_STATUS_IDLE, MeetingError.MEETING_ERROR_SUCCESS);
        } else {
            final MeetingParameter parameter = new MeetingParameter();
            parameter.meeting_number = parsed;
            ZoomSDK.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (isSession(joinSession)) {
                        for (MeetingServiceListener listener : listeners) {
                            listener.onMeetingParameterNotification(parameter);
                        }
                    }
                }
            });
            moveTo(joinSession, MeetingStatus.MEETING_STATUS_INMEETING, MeetingError.MEETING_ERROR_SUCCESS);
        }
        return MeetingError.MEETING_ERROR_SUCCESS;
    }

    public void addListener(MeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    public synchronized void leaveCurrentMeeting(boolean endMeeting) {
        if (status != MeetingStatus.MEETING_STATUS_CONNECTING && status != MeetingStatus.MEETING_STATUS_INMEETING) {
            return;
        }
        final int leaveSession = ++session;
        final long reason = endMeeting ? END_BY_HOST : END_BY_SELF;
        sdk.log("leave " + meetingNumber + (endMeeting ? " (end meeting)" : ""));
        status = MeetingStatus.MEETING_STATUS_DISCONNECTING;
        notifyStatus(leaveSession, MeetingStatus.MEETING_STATUS_DISCONNECTING, MeetingError.MEETING_ERROR_SUCCESS);
        ZoomSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isSession(leaveSession)) {
                    sdk.inMeetingService().notifyLeaveComplete(reason);
                }
            }
        });
        ZoomSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (MeetingService.this) {
                    if (!isSession(leaveSession)) {
                        return;
                    }
                    meetingNumber = 0;
                    password = null;
                    displayName = null;
                    options = null;
                }
                moveNow(leaveSession, MeetingStatus.MEETING_STATUS_IDLE, MeetingError.MEETING_ERROR_SUCCESS);
            }
        });
    }

    synchronized long currentMeetingNumber() {
        return status == MeetingStatus.MEETING_STATUS_IDLE || status == MeetingStatus.MEETING_STATUS_FAILED
                ? 0 : meetingNumber;
    }

    private synchronized boolean isSession(int s) {
        return session == s;
    }

    /** Posts: set the status (if this join/leave is still the current one) and tell the listeners. */
    private void moveTo(final int s, final MeetingStatus newStatus, final int errorCode) {
        ZoomSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                moveNow(s, newStatus, errorCode);
            }
        });
    }

    private void moveNow(int s, MeetingStatus newStatus, int errorCode) {
        synchronized (this) {
            if (session != s) {
                return;
            }
            status = newStatus;
        }
        sdk.log("status " + newStatus + (errorCode != 0 ? " error " + errorCode : ""));
        for (MeetingServiceListener listener : listeners) {
            listener.onMeetingStatusChanged(newStatus, errorCode, 0);
        }
    }

    /** Posts the news of a status already set. */
    private void notifyStatus(final int s, final MeetingStatus reported, final int errorCode) {
        ZoomSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                if (isSession(s)) {
                    for (MeetingServiceListener listener : listeners) {
                        listener.onMeetingStatusChanged(reported, errorCode, 0);
                    }
                }
            }
        });
    }
}
