// Stand-in for the meeting SDK's contacts module: the signed-in user's contact invite link, from the messenger.
package us.zoom.zcontacts;

import us.zoom.proguard.MessengerHolder;

public class ZmContactApp {
    private static final ZmContactApp INSTANCE = new ZmContactApp();

    public static ZmContactApp getInstance() { return INSTANCE; }

    public String getInviteUrl() { return MessengerHolder.getMessengerInst().getZoomMessenger().getMyContactLink(); }
}
