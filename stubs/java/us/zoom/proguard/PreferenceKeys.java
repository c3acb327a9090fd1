// Stand-in for the meeting SDK's per-user preference key: the key under the signed-in user's jid.
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public final class PreferenceKeys {
    private PreferenceKeys() { }

    public static String getUserKey(String key, MMSessionContext inst) {
        ZoomBuddy me = inst.getZoomMessenger().getMyself();
        return key + "." + (me == null ? "" : me.getJid());
    }

    /** a flag of the signed-in user, kept in the preference store under the user's key */
    public static boolean readBooleanValue(MMSessionContext inst, String key, boolean defaultValue) {
        return us.zoom.libtools.storage.PreferenceUtil.readBooleanValue(getUserKey(key, inst), defaultValue);
    }

    public static void saveBooleanValue(MMSessionContext inst, String key, boolean value) {
        us.zoom.libtools.storage.PreferenceUtil.saveBooleanValue(getUserKey(key, inst), value);
    }
}
