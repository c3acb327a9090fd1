// Stand-in for the meeting SDK's chat-app helper: no chat app has a shortcut picture here.
package us.zoom.proguard;

public final class ChatAppUtils {
    private ChatAppUtils() {
    }

    /** messenger: the messenger instance or session context asking */
    public static String getChatAppShortCutPicture(Object messenger, Object chatAppInfo) {
        return "";
    }
}
