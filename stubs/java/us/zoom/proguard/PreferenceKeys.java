// Stand-in for the meeting SDK's per-user preference key: the key under the signed-in user's jid.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public final class PreferenceKeys {
    private PreferenceKeys() { }

    public static String getUserKey(String key, MMSessionContext inst) {
        ZoomBuddy me = inst.getZoomMessenger().getMyself();
        return key + "." + (me == null ? "" : me.getJid());
    }
}
