// Stand-in for the meeting SDK's out-of-meeting whiteboard manager's sink: passes the manager's messages for the page
// to the registered listeners while initialised.
package com.belrozo.videobox.fragment.whiteboard.jni;

import java.util.ArrayList;
import java.util.List;

public class OutWBMgrSink {
    public interface IWhiteboardListener {
        void postJSMessage(String msg);
    }

    private static final OutWBMgrSink instance = new OutWBMgrSink();
    private final List<IWhiteboardListener> listeners = new ArrayList<>();
    private boolean initialized;

    public static OutWBMgrSink getInstance() { return instance; }

    public void initialize() { initialized = true; }
    public void uninit() { initialized = false; }
    public boolean isInitialized() { return initialized; }

    public void addWhiteboardListener(IWhiteboardListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeWhiteboardListener(IWhiteboardListener l) { listeners.remove(l); }

    public void postJSMessage(String msg) {
        if (!initialized) return;
        for (IWhiteboardListener l : new ArrayList<>(listeners)) l.postJSMessage(msg);
    }
}
