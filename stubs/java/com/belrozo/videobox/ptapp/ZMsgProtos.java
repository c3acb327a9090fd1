// Stand-in for the meeting SDK's messenger protocol messages (protobuf-lite classes): the whiteboard preview info of a message.
package com.belrozo.videobox.ptapp;

import java.util.List;

public final class ZMsgProtos {
    private ZMsgProtos() {
    }

    public static final class WhiteboardPreviewInfo {
        private final String sessionId;
        private final String messageId;
        private final List<WBPreviewInfo> wbPreviewInfos;

        /**
         * Unlike protobuf-lite builders, which reject null strings, this constructor stores any
         * value, null included.
         */
        public WhiteboardPreviewInfo(String sessionId, String messageId, List<WBPreviewInfo> wbPreviewInfos) {
            this.sessionId = sessionId;
            this.messageId = messageId;
            this.wbPreviewInfos = wbPreviewInfos;
        }

        public String getSessionId() { return sessionId; }

        public String getMessageId() { return messageId; }

        public List<WBPreviewInfo> getWbPreviewInfosList() { return wbPreviewInfos; }
    }

    public static final class WBPreviewInfo {
        private final long fileIndex;

        public WBPreviewInfo(long fileIndex) {
            this.fileIndex = fileIndex;
        }

        public long getFileIndex() { return fileIndex; }
    }
}
