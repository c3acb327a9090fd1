// Stand-in for the meeting SDK's messenger instance as the sticker and message-list code names it.
package us.zoom.proguard;

public class CustomEmojiContext extends MMSessionContext {
    public MessageDetailInfo.Provider getMessageDetailProvider() {
        return MessageDetailInfo::new;
    }

    public ChatOption getChatOptions() {
        return IMChatOption.getInstance();
    }

    public AvatarLoader getAvatarLoader() {
        return new AvatarLoader(this);
    }
}
