/*
 * Process-wide registry of WebViewSession objects keyed by session id. Sessions can only be
 * created through getInstance, which triggers the static block, so the native "hybrid" library is
 * loaded before any session exists. The map is a plain HashMap, which is why every method is
 * marked for main-thread use.
 */
package us.zoom.unite.jni;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class WebViewSessionManager {
    /**
     * In the holder idiom, INSTANCE is built on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final WebViewSessionManager INSTANCE = new WebViewSessionManager();
    }

    static {
        System.loadLibrary("hybrid");
    }

    @MainThread
    public static WebViewSessionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @NonNull private final Map<String, WebViewSession> sessions = new HashMap<>();

    @MainThread
    @NonNull
    public WebViewSession createSession() {
        final WebViewSession session = new WebViewSession();
        sessions.put(session.getSessionId(), session);
        return session;
    }

    @MainThread
    private WebViewSessionManager() {}

    @MainThread
    @Nullable
    public WebViewSession getSession(@NonNull String id) {
        return sessions.get(id);
    }

    @MainThread
    public boolean hasSession(@NonNull WebViewSession session) {
        // The session is matched by its id only, not by object identity.
        return sessions.get(session.getSessionId()) != null;
    }

    @MainThread
    @Nullable
    public WebViewSession removeSession(@NonNull String id) {
        // Returns null when no session has that id.
        return sessions.remove(id);
    }

    @MainThread
    @Nullable
    public WebViewSession removeSession(@NonNull WebViewSession session) {
        return sessions.remove(session.getSessionId());
    }
}
