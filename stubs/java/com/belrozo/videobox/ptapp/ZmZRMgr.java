// Stand-in for the meeting SDK's room-pairing manager: the paired room, the whiteboard to open on it, detection
// requests and the listeners told of changes; no room is detected over audio.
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
    private PairedRoomInfo pairedZRInfo;
    private String pairedWhiteboardDocId;
    private String whiteboardOpenedOnZR;
    private final List<ZmZREventModel> detectRequests = new ArrayList<>();
    private boolean canPair = true;

    public static ZmZRMgr getInstance() { return instance; }

    public static boolean isWebAllowToShowPairZRButton() { return instance.canPair; }

    public boolean canPair() { return canPair; }
    public void setCanPair(boolean canPair) { this.canPair = canPair; }

    public void addZRDetectListener(SimpleZRMgrListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeZRDetectListener(SimpleZRMgrListener l) { listeners.remove(l); }

    public void setPairedZRInfo(@Nullable PairedRoomInfo info) {
        pairedZRInfo = info;
        for (SimpleZRMgrListener l : new ArrayList<>(listeners)) {
            if (info == null) l.onPairedZRInfoCleared(); else l.onDetectZoomRoomStateChange();
        }
    }

    @Nullable
    public PairedRoomInfo getPairedZRInfo() { return pairedZRInfo; }
    public boolean hasPairedZRInfo() { return pairedZRInfo != null; }
    public String getZRName() { return pairedZRInfo == null ? "" : pairedZRInfo.getName(); }

    public void onLogout() {
        pairedWhiteboardDocId = null;
        whiteboardOpenedOnZR = null;
        setPairedZRInfo(null);
    }

    public void setPairedWhiteBoardInfo(String docId, @Nullable String zrId, boolean opened) {
        pairedWhiteboardDocId = docId;
        if (opened) whiteboardOpenedOnZR = docId;
    }

    public String getPairedWhiteboardDocId() { return pairedWhiteboardDocId; }

    /** Whether the whiteboard waiting for a room can now be opened on the paired room. */
    public boolean checkPairedWhiteBoardInfo() {
        if (pairedZRInfo == null || pairedWhiteboardDocId == null) return false;
        beforeOpenWhiteBoardOnZR(pairedWhiteboardDocId);
        return true;
    }

    public void beforeOpenWhiteBoardOnZR(String docId) {
        whiteboardOpenedOnZR = docId;
        pairedWhiteboardDocId = null;
    }

    public String getWhiteboardOpenedOnZR() { return whiteboardOpenedOnZR; }

    public void detectZoomRoomForZRC(String zrId, String shareCode, ZmZREventModel model) { detectRequests.add(model); }

    public List<ZmZREventModel> getDetectRequests() { return detectRequests; }

    public void reset() {
        listeners.clear();
        pairedZRInfo = null;
        pairedWhiteboardDocId = null;
        whiteboardOpenedOnZR = null;
        detectRequests.clear();
        canPair = true;
    }
}
