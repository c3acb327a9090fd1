// Stand-in for the meeting SDK's chat protocol messages (protobuf-lite classes): plain value classes with the builders and getters the chat code and the launcher provider call.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IMProtos {
    private IMProtos() {
    }

    public static final class BasicGroupInfo {
        private String groupId = "";
        private String groupName = "";
        private long roomFlag;

        public String getGroupId() { return groupId; }
        public String getGroupName() { return groupName; }
        public long getRoomFlag() { return roomFlag; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final BasicGroupInfo msg = new BasicGroupInfo();
            /**
             * A null value is stored as it is, so getGroupId can then return null; protobuf-lite's
             * string setters throw NullPointerException on null, and its string getters never
             * return null.
             */
            public Builder setGroupId(String value) { msg.groupId = value; return this; }
            public Builder setGroupName(String value) { msg.groupName = value; return this; }
            public Builder setRoomFlag(long value) { msg.roomFlag = value; return this; }
            /**
             * Hands back the builder's own message, so every build() of one builder gives the same
             * object and a setter called afterwards changes messages already built;
             * protobuf-lite's build() leaves a built message unchanged by later builder calls.
             */
            public BasicGroupInfo build() { return msg; }
        }
    }

    public static final class CustomEmojiSearchAttribute {
        private int type;
        private String value = "";

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final CustomEmojiSearchAttribute m = new CustomEmojiSearchAttribute();

            public Builder setType(int type) {
                m.type = type;
                return this;
            }

            public Builder setValue(String value) {
                m.value = value;
                return this;
            }

            public CustomEmojiSearchAttribute build() {
                return m;
            }
        }
    }

    public static final class CustomEmojiSearchFilter {
        private final List<CustomEmojiSearchAttribute> searchAtrributes = new ArrayList<>();
        private int pageSize;
        private String searchAfter = "";

        public List<CustomEmojiSearchAttribute> getSearchAtrributesList() {
            return Collections.unmodifiableList(searchAtrributes);
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getSearchAfter() {
            return searchAfter;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final CustomEmojiSearchFilter m = new CustomEmojiSearchFilter();

            /**
             * A null attribute is simply added to the list here, whereas protobuf-lite's
             * repeated-field adders throw NullPointerException on null.
             */
            public Builder addSearchAtrributes(CustomEmojiSearchAttribute attribute) {
                m.searchAtrributes.add(attribute);
                return this;
            }

            public Builder setPageSize(int pageSize) {
                m.pageSize = pageSize;
                return this;
            }

            public Builder setSearchAfter(String searchAfter) {
                m.searchAfter = searchAfter;
                return this;
            }

            public CustomEmojiSearchFilter build() {
                return m;
            }
        }
    }

    public static final class StickerInfo {
        private final String fileId;
        private final String emojiName;

        public StickerInfo(String fileId, String emojiName) {
            this.fileId = fileId;
            this.emojiName = emojiName;
        }

        public String getFileId() {
            return fileId;
        }

        public String getEmojiName() {
            return emojiName;
        }
    }

    public static final class StickerInfoList {
        private final List<StickerInfo> stickers;

        public StickerInfoList(List<StickerInfo> stickers) {
            this.stickers = stickers;
        }

        /**
         * Returns the very list given to the constructor, so changes to it show through, and null
         * if null was passed; a protobuf-lite repeated-field getter returns a list that cannot be
         * changed and is never null.
         */
        public List<StickerInfo> getStickersList() {
            return stickers;
        }
    }

    public static final class SentInvitation {
        private final String channelId;
        private final String channelName;
        private final String userJidOrEmail;
        private final String userName;
        private final boolean onlyEmail;
        private final int status;
        private final long updateTime;
        private final int joinGroupNotAllowedReason;

        public SentInvitation(String channelId, String channelName, String userJidOrEmail, String userName,
                boolean onlyEmail, int status, long updateTime, int joinGroupNotAllowedReason) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.userJidOrEmail = userJidOrEmail;
            this.userName = userName;
            this.onlyEmail = onlyEmail;
            this.status = status;
            this.updateTime = updateTime;
            this.joinGroupNotAllowedReason = joinGroupNotAllowedReason;
        }

        public String getChannelId() { return channelId; }
        public String getChannelName() { return channelName; }
        public String getUserJidOrEmail() { return userJidOrEmail; }
        public String getUserName() { return userName; }
        public boolean getOnlyEmail() { return onlyEmail; }
        public int getStatus() { return status; }
        public long getUpdateTime() { return updateTime; }
        public int getJoinGroupNotAllowedReason() { return joinGroupNotAllowedReason; }
    }

    public static final class SentInvitationList {
        private final List<SentInvitation> sentInvitations;

        public SentInvitationList(List<SentInvitation> sentInvitations) {
            this.sentInvitations = sentInvitations;
        }

        public List<SentInvitation> getSentInvitationListList() {
            return sentInvitations;
        }
    }

    public static final class GroupCallBackInfo {
        private final int result;
        private final String groupID;

        public GroupCallBackInfo(int result, String groupID) {
            this.result = result;
            this.groupID = groupID;
        }

        public int getResult() { return result; }

        public String getGroupID() { return groupID; }
    }

    /** a page of a session's threads (ids oldest first) with the comment ids of each, as the thread loader answers it */
    public static final class ThreadDataResult {
        private final long currState;
        private final int dir;
        private final List<String> threadIds;
        private final List<ThreadComments> threadComments;
        private final String dbReqId;

        public ThreadDataResult(long currState, int dir, List<String> threadIds, List<ThreadComments> threadComments,
                String dbReqId) {
            this.currState = currState;
            this.dir = dir;
            this.threadIds = threadIds;
            this.threadComments = threadComments;
            this.dbReqId = dbReqId;
        }

        public long getCurrState() { return currState; }

        public int getDir() { return dir; }

        public List<String> getThreadIdsList() { return threadIds; }

        public int getThreadIdsCount() { return threadIds.size(); }

        public ThreadComments getThreadComments(int index) { return threadComments.get(index); }

        public String getDbReqId() { return dbReqId; }
    }

    public static final class ThreadComments {
        private final List<String> commonIds;

        public ThreadComments(List<String> commonIds) {
            this.commonIds = commonIds;
        }

        public List<String> getCommonIdList() { return commonIds; }
    }

    public static final class EmojiCountMap {
    }

    public static final class TranslationInfo {
        private final String translationText;

        public TranslationInfo(String translationText) {
            this.translationText = translationText;
        }

        public String getTranslationText() { return translationText; }
    }

    public static final class PinMessageInfo {
    }

    public static final class CrawlLinkResponse {
        private final String msgGuid;

        public CrawlLinkResponse(String msgGuid) {
            this.msgGuid = msgGuid;
        }

        public String getMsgGuid() { return msgGuid; }
    }

    public static final class CommentDataResult {
        private final String threadId;
        private final long threadSvrT;
        private final String dbReqId;
        private final String xmsReqId;

        public CommentDataResult(String threadId, long threadSvrT, String dbReqId, String xmsReqId) {
            this.threadId = threadId;
            this.threadSvrT = threadSvrT;
            this.dbReqId = dbReqId;
            this.xmsReqId = xmsReqId;
        }

        public String getThreadId() { return threadId; }

        public long getThreadSvrT() { return threadSvrT; }

        public String getDbReqId() { return dbReqId; }

        public String getXmsReqId() { return xmsReqId; }
    }
}
