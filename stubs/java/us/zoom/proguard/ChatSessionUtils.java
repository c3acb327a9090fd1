// Stand-in for the meeting SDK's chat-session helper: whether the account restricts a session.
package us.zoom.proguard;

public final class ChatSessionUtils {
    private ChatSessionUtils() {
    }

    public static boolean isRestrictedSession(String sessionId, MMSessionContext inst) {
        return inst.isRestrictedSession(sessionId);
    }
}
