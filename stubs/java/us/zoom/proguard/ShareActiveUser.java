// Stand-in for the meeting SDK's active sharer: its share session id and user id.
package us.zoom.proguard;

public class ShareActiveUser {
    private final long sessionId;
    private final long userId;

    public ShareActiveUser(long sessionId, long userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public long getSessionId() { return sessionId; }
    public long getUserId() { return userId; }
}
