// Stand-in for the meeting SDK's registry of messenger UI listeners: reports one's devices list changing to them.
package us.zoom.zmsg.ptapp;

import java.util.ArrayList;
import java.util.List;

public class ZoomMessengerUIListenerMgr {
    private final List<IZoomMessengerUIListener> listeners = new ArrayList<>();

    public void addListener(IZoomMessengerUIListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeListener(IZoomMessengerUIListener l) { listeners.remove(l); }

    public void notifyMyDeviceListPresenceChange() {
        for (IZoomMessengerUIListener l : new ArrayList<>(listeners)) l.Notify_MyDeviceListPresenceChange();
    }
}
