// Stand-in for the meeting SDK's shortcut-preview helper: fills a row's preview of a linked message (none here).
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItem;

public final class ShortcutUnfurlingHelper {
    private ShortcutUnfurlingHelper() {
    }

    public static void update(MMSessionContext inst, MessageItem item, ZoomMessage message, String sessionId,
            boolean readReceipt) {
    }
}
