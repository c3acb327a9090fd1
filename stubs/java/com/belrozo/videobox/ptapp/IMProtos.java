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
            public Builder setGroupId(String value) { msg.groupId = value; return this; }
            public Builder setGroupName(String value) { msg.groupName = value; return this; }
            public Builder setRoomFlag(long value) { msg.roomFlag = value; return this; }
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
}
