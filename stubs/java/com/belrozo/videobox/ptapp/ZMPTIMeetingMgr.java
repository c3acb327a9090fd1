// Stand-in for the meeting SDK's meeting manager of the main-app engine: the status listeners (told the calendar
// config is ready) and the pulls of the meeting list and calendar config, answered from the meeting helper's list on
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

    public static ZMPTIMeetingMgr getInstance() { return INSTANCE; }

    public void addIPTUIStatusListener(PTUIListener listener) { if (!statusListeners.contains(listener)) statusListeners.add(listener); }
    public void removeIPTUIStatusListener(PTUIListener listener) { statusListeners.remove(listener); }

    public void clearPullingFlags() { }
    public void addMySelfToPTUIListener() { }
    public void removeMySelfFromPTUIListener() { }
    public void addMySelfToMeetingMgrListener() { }
    public void removeMySelfFromMeetingMgrListener() { }

    /** fetches the meeting list (the next page when nextPage) and reports it to the meeting-list listeners */
    public void pullCloudMeetings(boolean nextPage) {
        new Handler(Looper.getMainLooper()).post(() -> PTUI.getInstance().dispatchListMeetingResult(0));
    }

    public void pullCalendarIntegrationConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PTUIListener listener : new ArrayList<>(statusListeners)) listener.onCalendarConfigReady(0);
        });
    }
}
