// Stand-in for the meeting SDK's holder of the team-chat messenger instance: one per process.
package us.zoom.proguard;

import java.util.HashSet;
import java.util.Set;

public class MessengerHolder extends CustomEmojiContext {
    private static final MessengerHolder INSTANCE = new MessengerHolder();
    private final Set<String> e2eChats = new HashSet<>();

    public static MessengerHolder getInstance() {
        return INSTANCE;
    }

    public static MessengerHolder getMessengerInst() {
        return INSTANCE;
    }

    public boolean isE2EChat(String sessionId) {
        return e2eChats.contains(sessionId);
    }

    public void setE2EChat(String sessionId, boolean e2e) {
        if (e2e) e2eChats.add(sessionId); else e2eChats.remove(sessionId);
    }
}
