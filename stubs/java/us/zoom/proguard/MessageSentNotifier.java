// Stand-in for the meeting SDK's notice about shared messages still pending: a toast naming how many chats.
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

public final class MessageSentNotifier {
    private MessageSentNotifier() {
    }

    public static void notifySent(Context context, MMSessionContext inst, List<String> sessionIds) {
        Toast.makeText(context, String.valueOf(sessionIds.size()), Toast.LENGTH_SHORT).show();
    }
}
