// Stand-in for the meeting SDK's session-info repository: a session is valid while the messenger holds it.
package us.zoom.proguard;

public class SessionInfoRepository {
    private static final SessionInfoRepository INSTANCE = new SessionInfoRepository();

    public static SessionInfoRepository getInstance() {
        return INSTANCE;
    }

    public SessionInfo getSessionInfo(String sessionId, boolean isGroup) {
        return new SessionInfo(MessengerHolder.getInstance().getZoomMessenger().getSessionById(sessionId) != null);
    }

    public static class SessionInfo {
        private final boolean valid;

        SessionInfo(boolean valid) {
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
