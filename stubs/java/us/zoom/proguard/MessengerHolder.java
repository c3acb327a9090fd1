// Stand-in for the meeting SDK's holder of the messenger engine: the messenger the host sets and the buddy-list sync.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MessengerHolder {
    private static final MessengerHolder INSTANCE = new MessengerHolder();
    private final ZMBuddySyncInstance buddySync = new ZMBuddySyncInstance();
    private ZoomMessenger zoomMessenger;

    public static MessengerHolder getInstance() { return INSTANCE; }

    public ZoomMessenger getZoomMessenger() { return zoomMessenger; }
    public void setZoomMessenger(ZoomMessenger messenger) { zoomMessenger = messenger; }

    public ZMBuddySyncInstance getBuddySyncInstance() { return buddySync; }
}
