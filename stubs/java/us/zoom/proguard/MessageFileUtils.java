// Stand-in for the meeting SDK's message-file helper: a file's index in a message row, its key-management error.
package us.zoom.proguard;

import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.view.mm.MessageItem;

public final class MessageFileUtils {
    private MessageFileUtils() {
    }

    /** the index of the row's attached file with this web id, -1 when there is none */
    public static long getFileIndex(MessageItem item, String webFileId) {
        for (MMZoomFile file : item.attachedFiles) {
            if (file != null && StringUtils.isSameString(file.getWebID(), webFileId)) return file.getFileIndex();
        }
        return -1L;
    }

    public static int getCmkErrorCode(MMSessionContext inst, String sessionId, String messageId) {
        return 0;
    }

    public static boolean isAutoDownloadSkipped(MessageItem item) {
        return false;
    }
}
