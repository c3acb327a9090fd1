// Stand-in for the meeting SDK's contact cache: the summary of a messenger contact, made from the messenger engine's contact.
package us.zoom.proguard;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class BuddyCache {
    private final MMSessionContext inst;

    public BuddyCache(MMSessionContext inst) {
        this.inst = inst;
    }

    public ZmBuddyMetaInfo getBuddyByJid(String jid, boolean loadIfMissing) {
        return ZmBuddyMetaInfo.fromZoomBuddy(inst.getZoomMessenger().getBuddyWithJID(jid), inst);
    }
}
