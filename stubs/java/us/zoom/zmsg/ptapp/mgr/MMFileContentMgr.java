// Stand-in for the meeting SDK's chat file manager: the file objects of messages (none here, files are not transferred).
package us.zoom.zmsg.ptapp.mgr;

import us.zoom.zmsg.ptapp.jnibean.ZoomFile;

public class MMFileContentMgr {
    public ZoomFile getFileWithMsgIDAndFileIndex(String sessionId, String messageId, long fileIndex) {
        return null;
    }

    public ZoomFile getFileWithWebFileID(String webFileId) {
        return null;
    }

    public void destroyFileObject(ZoomFile file) {
    }
}
