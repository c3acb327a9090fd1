// Stand-in for the meeting SDK's avatar loader: labels the avatar view with the sender's name from the messenger (no image).
package us.zoom.proguard;

import android.widget.ImageView;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public class AvatarLoader {
    private final MMSessionContext context;

    public AvatarLoader(MMSessionContext context) { this.context = context; }

    public void loadAvatar(String jid, ImageView view) {
        ZoomBuddy buddy = context.getZoomMessenger().getBuddyWithJID(jid);
        view.setContentDescription(buddy != null ? buddy.getScreenName() : jid);
    }
}
