// Stand-in for the meeting SDK's chat-app helper: no chat app has a shortcut picture here.
package us.zoom.proguard;

public final class ChatAppUtils {
    private ChatAppUtils() {
    }

    public static String getChatAppShortCutPicture(MessengerInstance messenger, Object chatAppInfo) {
        return "";
    }

    public static String getChatAppShortCutPicture(MMSessionContext messenger, Object chatAppInfo) {
        return "";
    }
}
