// Stand-in for the meeting SDK's room-pairing manager: the listeners told of changes; no room is ever paired or
// detected over audio, and a whiteboard to open on a room is not kept.
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ZmZRMgr {
    public static class SimpleZRMgrListener {
        public void onDetectZoomRoomStateChange() {
        }

        public void onPairedZRInfoCleared() {
        }

        public void onMyDeviceListUpdate() {
        }
    }

    public static class PairedRoomInfo {
        private final String roomJid;
        private final String name;
        private final boolean pzr;

        public PairedRoomInfo(String roomJid, String name, boolean pzr) {
            this.roomJid = roomJid;
            this.name = name;
            this.pzr = pzr;
        }

        public String getRoomJid() { return roomJid; }
        public String getName() { return name; }
        public boolean isPZR() { return pzr; }
    }

    private static final ZmZRMgr instance = new ZmZRMgr();

    private final List<SimpleZRMgrListener> listeners = new ArrayList<>();

    public static ZmZRMgr getInstance() { return instance; }

    public static boolean isWebAllowToShowPairZRButton() { return true; }

    public boolean canPair() { return true; }

    public void addZRDetectListener(SimpleZRMgrListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeZRDetectListener(SimpleZRMgrListener l) { listeners.remove(l); }

    @Nullable
    public PairedRoomInfo getPairedZRInfo() { return null; }
    public boolean hasPairedZRInfo() { return false; }
    public String getZRName() { return ""; }

    /** Tells the listeners the paired room is cleared. */
    public void onLogout() {
        for (SimpleZRMgrListener l : new ArrayList<>(listeners)) l.onPairedZRInfoCleared();
    }

    public void setPairedWhiteBoardInfo(String docId, @Nullable String zrId, boolean opened) { }

    /** Whether the whiteboard waiting for a room can now be opened on the paired room: never, as none is paired. */
    public boolean checkPairedWhiteBoardInfo() { return false; }

    public void beforeOpenWhiteBoardOnZR(String docId) { }

    public void detectZoomRoomForZRC(String zrId, String shareCode, ZmZREventModel model) { }

    public void reset() { listeners.clear(); }
}
