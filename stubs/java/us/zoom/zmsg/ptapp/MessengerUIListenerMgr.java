// Stand-in for the meeting SDK's messenger UI listener list: the messenger stand-in reports its events to each listener.
package us.zoom.zmsg.ptapp;

import java.util.ArrayList;
import java.util.List;

public class MessengerUIListenerMgr {
    private final List<IZoomMessengerUIListener> listeners = new ArrayList<>();

    public void addListener(IZoomMessengerUIListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(IZoomMessengerUIListener listener) { listeners.remove(listener); }

    public List<SimpleZoomMessengerUIListener> getListeners() {
        List<SimpleZoomMessengerUIListener> simple = new ArrayList<>();
        for (IZoomMessengerUIListener l : listeners) {
            if (l instanceof SimpleZoomMessengerUIListener) simple.add((SimpleZoomMessengerUIListener) l);
        }
        return simple;
    }
}
