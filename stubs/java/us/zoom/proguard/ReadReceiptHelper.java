// Stand-in for the meeting SDK's read-receipt helper: whether a message shows read receipts (off here).
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

public class ReadReceiptHelper {
    public boolean isReadReceiptEnabled(ZoomMessage message) {
        return false;
    }
}
