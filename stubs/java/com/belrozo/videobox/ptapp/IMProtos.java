// Stand-in for the meeting SDK's chat protobuf messages: the basic group info the launcher provider builds.
package com.belrozo.videobox.ptapp;

public final class IMProtos {
    private IMProtos() {}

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
}
