// Stand-in for the meeting SDK's messenger UI listener list: the messenger stand-in reports its events to each listener.
package us.zoom.zmsg.ptapp;

import java.util.ArrayList;
import java.util.List;

public class MessengerUIListenerMgr {
    private final List<SimpleZoomMessengerUIListener> listeners = new ArrayList<>();

    public void addListener(SimpleZoomMessengerUIListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(SimpleZoomMessengerUIListener listener) { listeners.remove(listener); }

    public List<SimpleZoomMessengerUIListener> getListeners() { return new ArrayList<>(listeners); }
}
