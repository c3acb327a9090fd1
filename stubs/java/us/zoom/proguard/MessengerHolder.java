// Stand-in for the meeting SDK's holder of the messenger engine.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MessengerHolder {
    private static final MessengerHolder INSTANCE = new MessengerHolder();
    private ZoomMessenger zoomMessenger;

    public static MessengerHolder getInstance() { return INSTANCE; }
    public ZoomMessenger getZoomMessenger() { return zoomMessenger; }
    public void setZoomMessenger(ZoomMessenger messenger) { zoomMessenger = messenger; }
}
