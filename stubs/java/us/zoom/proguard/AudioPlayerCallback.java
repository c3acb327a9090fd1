// Stand-in for the meeting SDK's file-download callback of the audio player.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public interface AudioPlayerCallback {
    void onFileDownloaded(MessageItem message, String iid, String messageId, long xmppMessageId, int result);
}
