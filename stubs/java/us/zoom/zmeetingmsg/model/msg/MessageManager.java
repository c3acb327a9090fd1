// Stand-in for the meeting SDK's in-meeting chat messenger instance: one per process.
package us.zoom.zmeetingmsg.model.msg;

import us.zoom.proguard.CustomEmojiContext;

public class MessageManager extends CustomEmojiContext {
    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }
}
