// Stand-in for the meeting SDK's tracker of messages still pending on the server: which session, id and text.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public final class PendingMessageTracker {
    private static final List<String[]> PENDING = new ArrayList<>();

    private PendingMessageTracker() {
    }

    public static void track(String sessionId, String pendingId, String text, MMSessionContext inst) {
        PENDING.add(new String[] {sessionId, pendingId, text});
    }

    public static List<String[]> getPending() {
        return PENDING;
    }
}
