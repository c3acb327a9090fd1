// Stand-in for the meeting SDK's meeting manager of the main-app engine: the status listeners (call status, web login,
// calendar config) and the pulls of the meeting list and calendar config, answered from the meeting helper's list on
// the main looper; no server.
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PTUIListener;

public class ZMPTIMeetingMgr {
    private static final ZMPTIMeetingMgr INSTANCE = new ZMPTIMeetingMgr();
    private final List<PTUIListener> statusListeners = new ArrayList<>();
    private boolean pullingCloudMeetings;

    public static ZMPTIMeetingMgr getInstance() { return INSTANCE; }

    public void addIPTUIStatusListener(PTUIListener listener) { if (!statusListeners.contains(listener)) statusListeners.add(listener); }
    public void removeIPTUIStatusListener(PTUIListener listener) { statusListeners.remove(listener); }
    public List<PTUIListener> getStatusListeners() { return statusListeners; }

    public void clearPullingFlags() { pullingCloudMeetings = false; }
    public boolean isPullingCloudMeetings() { return pullingCloudMeetings; }
    public void addMySelfToPTUIListener() { }
    public void removeMySelfFromPTUIListener() { }
    public void addMySelfToMeetingMgrListener() { }
    public void removeMySelfFromMeetingMgrListener() { }

    /** fetches the meeting list (the next page when nextPage) and reports it to the meeting-list listeners */
    public void pullCloudMeetings(boolean nextPage) {
        pullingCloudMeetings = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            pullingCloudMeetings = false;
            PTUI.getInstance().dispatchListMeetingResult(0);
        });
    }

    public void pullCalendarIntegrationConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PTUIListener listener : new ArrayList<>(statusListeners)) listener.onCalendarConfigReady(0);
        });
    }

    public void notifyWebLogin(long result) {
        for (PTUIListener listener : new ArrayList<>(statusListeners)) listener.onWebLogin(result);
    }

    public void notifyCallStatusChanged(long status) {
        for (PTUIListener listener : new ArrayList<>(statusListeners)) listener.onCallStatusChanged(status);
    }
}
