// Stand-in for the meeting SDK's chat navigation context: where chat screens are opened from.
package us.zoom.proguard;

public class NavContext {
    private final FileNavigator fileNavigator = new FileNavigator();
    private final MessageNavigator messageNavigator = new MessageNavigator();

    public FileNavigator getFileNavigator() {
        return fileNavigator;
    }

    public MessageNavigator getMessageNavigator() {
        return messageNavigator;
    }

    private final EmojiHelper emojiHelper = new EmojiHelper();
    private final us.zoom.zmsg.ptapp.mm.NotificationSettingMgr notificationSettingMgr = new us.zoom.zmsg.ptapp.mm.NotificationSettingMgr();

    public EmojiHelper getEmojiHelper() {
        return emojiHelper;
    }

    public us.zoom.zmsg.ptapp.mm.NotificationSettingMgr getNotificationSettingMgr() {
        return notificationSettingMgr;
    }
}
