// Stand-in for the meeting SDK's messenger holder: hands out the buddy-list sync.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance;

public class MessengerHolder {
    private static final MessengerHolder instance = new MessengerHolder();
    private final ZMBuddySyncInstance buddySync = new ZMBuddySyncInstance();

    public static MessengerHolder getInstance() {
        return instance;
    }

    public ZMBuddySyncInstance getBuddySyncInstance() {
        return buddySync;
    }
}
