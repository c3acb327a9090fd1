// Stand-in for the meeting SDK's holder of the team-chat messenger instance (one per process), its messenger engine, buddy-list sync
// and UI listeners.
package us.zoom.proguard;

import java.util.HashSet;
import java.util.Set;

import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class MessengerHolder extends CustomEmojiContext implements BaseMessengerInst {
    private static final MessengerHolder INSTANCE = new MessengerHolder();
    private final Set<String> e2eChats = new HashSet<>();
    private final ZMBuddySyncInstance buddySync = new ZMBuddySyncInstance();
    private ZoomMessenger replacedMessenger;

    public static MessengerHolder getInstance() { return INSTANCE; }
    public static MessengerHolder getMessengerInst() { return INSTANCE; }

    private final us.zoom.zmsg.ptapp.mgr.SearchMgr searchMgr = new us.zoom.zmsg.ptapp.mgr.SearchMgr();

    public us.zoom.zmsg.ptapp.mgr.SearchMgr getSearchMgr() { return searchMgr; }

    /** the engine set with setZoomMessenger, else the instance's own one */
    @Override
    public ZoomMessenger getZoomMessenger() {
        return replacedMessenger != null ? replacedMessenger : super.getZoomMessenger();
    }

    /** replaces the engine; null puts back the instance's own one */
    public void setZoomMessenger(ZoomMessenger messenger) { replacedMessenger = messenger; }

    public boolean isE2EChat(String sessionId) { return e2eChats.contains(sessionId); }

    public void setE2EChat(String sessionId, boolean e2e) {
        if (e2e) e2eChats.add(sessionId); else e2eChats.remove(sessionId);
    }

    public ZMBuddySyncInstance getBuddySyncInstance() { return buddySync; }
}
