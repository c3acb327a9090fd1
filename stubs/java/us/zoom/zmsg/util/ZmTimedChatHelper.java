// Stand-in for the meeting SDK's timed-chat helper: the notice of how long a session keeps its messages (none are
// removed here, so there is no notice).
package us.zoom.zmsg.util;

import android.content.Context;

import us.zoom.proguard.MMSessionContext;

public final class ZmTimedChatHelper {
    private ZmTimedChatHelper() {
    }

    public static CharSequence getTimedChatDescription(Context context, String sessionId, MMSessionContext inst) {
        return null;
    }
}
