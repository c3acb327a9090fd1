// Stand-in for the meeting SDK's avatar tap: opens the sender's profile through the message navigator (recorded).
package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import us.zoom.zmsg.view.mm.MessageItem;

public final class AvatarClickHelper {
    private AvatarClickHelper() { }

    public static void onAvatarClick(Fragment fragment, MessageItem item, String from, boolean fromChat, MMSessionContext inst) {
        if (item == null) return;
        IMNavContext.getInstance().getMessageNavigator().openChat("profile:" + item.senderId);
    }
}
