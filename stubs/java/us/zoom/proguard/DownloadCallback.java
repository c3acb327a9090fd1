// Stand-in for the meeting SDK's download callback: the message's file arrived or failed.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public interface DownloadCallback {
    void onSuccess(MessageItem message);

    void onFailure(int code, String reason, MessageItem message);
}
