// Stand-in for the meeting SDK's context-session manager: the sessions attached to in-meeting activities, each with
// its group type and the last lifecycle step it was told of.
package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import java.util.HashMap;
import java.util.Map;

public class ContextSessionManager {
    private static final ContextSessionManager INSTANCE = new ContextSessionManager();
    private final Map<Activity, Session> sessions = new HashMap<>();

    public static ContextSessionManager getInstance() { return INSTANCE; }

    public static class Session {
        public final ZmContextGroupSessionType type;
        public String state = "attached";

        Session(ZmContextGroupSessionType type) { this.type = type; }
    }

    /** the session attached to the activity, or null */
    public Session getSession(Activity activity) { return sessions.get(activity); }

    public void attach(Activity activity, ZmContextGroupSessionType type, ContextSessionProvider provider) {
        sessions.put(activity, new Session(type));
    }

    private void step(Activity activity, String state) {
        Session session = sessions.get(activity);
        if (session != null) session.state = state;
    }

    public void onStart(Activity activity) { step(activity, "started"); }
    public void onResume(Activity activity) { step(activity, "resumed"); }
    public void onPause(Activity activity) { step(activity, "paused"); }
    public void onStop(Activity activity) { step(activity, "stopped"); }
    public void onDestroy(Activity activity) { sessions.remove(activity); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }

    public void onSaveInstanceState(Activity activity, Bundle outState) { }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) { }
}
