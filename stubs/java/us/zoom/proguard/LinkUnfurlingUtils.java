// Stand-in for the meeting SDK's link-preview helper: the preview requests of a message's links (none are made here).
package us.zoom.proguard;

import java.util.Collections;
import java.util.List;

import us.zoom.zmsg.view.mm.MessageItem;

public final class LinkUnfurlingUtils {
    private LinkUnfurlingUtils() {
    }

    public static List<String> getRequestIds(MessageItem item, MMSessionContext inst) {
        return Collections.emptyList();
    }

    public static void onMessageDeleted(String messageId) {
    }
}
