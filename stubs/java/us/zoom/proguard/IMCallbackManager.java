// Stand-in for the meeting SDK's chat callback manager: keeps the registered chat listeners.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.callback.IMCallbackUI;

public class IMCallbackManager {
    private static final IMCallbackManager instance = new IMCallbackManager();
    private final ListenerList listeners = new ListenerList();

    public static IMCallbackManager getInstance() {
        return instance;
    }

    public void addListener(IMCallbackUI.IIMCallbackUIListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMCallbackUI.IIMCallbackUIListener listener) {
        listeners.remove(listener);
    }
}
