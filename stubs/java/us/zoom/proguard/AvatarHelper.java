// Stand-in for the meeting SDK's avatar helper: the avatar parameters of a contact (name) or of an e-mail contact.
package us.zoom.proguard;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public final class AvatarHelper {
    private AvatarHelper() {
    }

    public static AvatarView.AvatarParams createParams(ZmBuddyMetaInfo info) {
        return new AvatarView.AvatarParams().setName(info.getScreenName(), info.getJid());
    }

    public static AvatarView.AvatarParams createEmailContactParams(ZmBuddyMetaInfo info) {
        return new AvatarView.AvatarParams().setName(info.getEmail(), info.getEmail());
    }

    /** the picture URL of a chat-app shortcut item (none here) */
    public static String getShortcutPicture(MMSessionContext inst, Object itemData) {
        return "";
    }
}
