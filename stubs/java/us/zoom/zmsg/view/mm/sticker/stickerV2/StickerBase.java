// Stand-in for the meeting SDK's sticker service base: a sticker service names its messenger, navigation context
// and chat options.
package us.zoom.zmsg.view.mm.sticker.stickerV2;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.CustomEmojiContext;
import us.zoom.proguard.NavContext;

public abstract class StickerBase {
    public abstract CustomEmojiContext getMessengerInst();

    public abstract NavContext getNavContext();

    public abstract ChatOption getChatOption();
}
