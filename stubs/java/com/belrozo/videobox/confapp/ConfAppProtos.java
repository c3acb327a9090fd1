// Stand-in for the meeting SDK's conference protobuf messages (sub-chat groups and their members, gallery wallpapers, proctoring screens, a user's video status), with the
// getters, toByteArray and parseFrom the fragments use; encoded with Data streams.
package com.belrozo.videobox.confapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public final class ConfAppProtos {
    private ConfAppProtos() {
    }

    /**
     * Generated protobuf parseFrom reads an empty byte array as a message with every field at its
     * default value, but this stub throws InvalidProtocolBufferException for empty or null input
     * instead, so an empty list or group cannot be parsed from zero bytes here.
     */
    private static DataInputStream in(byte[] data) throws InvalidProtocolBufferException {
        if (data == null || data.length == 0) throw new InvalidProtocolBufferException("empty message");
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    private static InvalidProtocolBufferException bad(IOException e) {
        return new InvalidProtocolBufferException(String.valueOf(e.getMessage()));
    }

    public static final class CmmSubChatGroupMemberInfo {
        private final long nodeId;
        private final long joinIndex;
        private final String userName;

        public CmmSubChatGroupMemberInfo(long nodeId, long joinIndex, String userName) {
            this.nodeId = nodeId;
            this.joinIndex = joinIndex;
            this.userName = userName == null ? "" : userName;
        }

        public long getNodeId() { return nodeId; }
        public long getJoinIndex() { return joinIndex; }
        public String getUserName() { return userName; }

        /**
         * The bytes come from Java Data streams (fixed eight-byte longs, four-byte counts and
         * length-prefixed modified UTF-8), not the protobuf wire format, so they round-trip only
         * through these stubs and generated protobuf classes could not read them.
         */
        void write(DataOutputStream out) throws IOException {
            out.writeLong(nodeId);
            out.writeLong(joinIndex);
            out.writeUTF(userName);
        }

        static CmmSubChatGroupMemberInfo read(DataInputStream in) throws IOException {
            return new CmmSubChatGroupMemberInfo(in.readLong(), in.readLong(), in.readUTF());
        }
    }

    public static final class CmmSubChatGroupInfo {
        private final String groupId;
        private final String groupName;
        private final long createrJoinIndex;
        private final List<CmmSubChatGroupMemberInfo> groupMembers;

        public CmmSubChatGroupInfo(String groupId, String groupName, long createrJoinIndex,
                                   List<CmmSubChatGroupMemberInfo> groupMembers) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.createrJoinIndex = createrJoinIndex;
            this.groupMembers = Collections.unmodifiableList(new ArrayList<>(groupMembers));
        }

        public String getGroupId() { return groupId; }
        public String getGroupName() { return groupName; }
        public long getCreaterJoinIndex() { return createrJoinIndex; }
        public List<CmmSubChatGroupMemberInfo> getGroupMembersList() { return groupMembers; }
        public int getGroupMembersCount() { return groupMembers.size(); }

        /**
         * Generated protobuf messages never hold null strings and serialize strings of any length,
         * but here a null groupId or groupName, or any string over 65535 encoded bytes, makes
         * writeUTF throw, and toByteArray rethrows that as IllegalStateException.
         */
        void write(DataOutputStream out) throws IOException {
            out.writeUTF(groupId);
            out.writeUTF(groupName);
            out.writeLong(createrJoinIndex);
            out.writeInt(groupMembers.size());
            for (CmmSubChatGroupMemberInfo m : groupMembers) m.write(out);
        }

        static CmmSubChatGroupInfo read(DataInputStream in) throws IOException {
            String id = in.readUTF();
            String name = in.readUTF();
            long creator = in.readLong();
            int n = in.readInt();
            List<CmmSubChatGroupMemberInfo> members = new ArrayList<>();
            for (int i = 0; i < n; i++) members.add(CmmSubChatGroupMemberInfo.read(in));
            return new CmmSubChatGroupInfo(id, name, creator, members);
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                write(new DataOutputStream(bytes));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static CmmSubChatGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                return read(in(data));
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw bad(e);
            }
        }
    }

    public static final class SubChatGroupList {
        private final List<CmmSubChatGroupInfo> groups;

        public SubChatGroupList(List<CmmSubChatGroupInfo> groups) {
            this.groups = Collections.unmodifiableList(new ArrayList<>(groups));
        }

        public List<CmmSubChatGroupInfo> getGroupsList() { return groups; }
        public int getGroupsCount() { return groups.size(); }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(groups.size());
                for (CmmSubChatGroupInfo g : groups) g.write(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static SubChatGroupList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                DataInputStream in = in(data);
                int n = in.readInt();
                List<CmmSubChatGroupInfo> groups = new ArrayList<>();
                for (int i = 0; i < n; i++) groups.add(CmmSubChatGroupInfo.read(in));
                return new SubChatGroupList(groups);
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw bad(e);
            }
        }
    }

    public static final class SubChatGroupMemberList {
        private final List<CmmSubChatGroupMemberInfo> members;

        public SubChatGroupMemberList(List<CmmSubChatGroupMemberInfo> members) {
            this.members = Collections.unmodifiableList(new ArrayList<>(members));
        }

        public List<CmmSubChatGroupMemberInfo> getMembersList() { return members; }
        public int getMembersCount() { return members.size(); }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeInt(members.size());
                for (CmmSubChatGroupMemberInfo m : members) m.write(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static SubChatGroupMemberList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                DataInputStream in = in(data);
                int n = in.readInt();
                List<CmmSubChatGroupMemberInfo> members = new ArrayList<>();
                for (int i = 0; i < n; i++) members.add(CmmSubChatGroupMemberInfo.read(in));
                return new SubChatGroupMemberList(members);
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw bad(e);
            }
        }
    }

    public static final class MeetingLayoutWallpaperProto {
        private final String id;
        private final String path;

        public MeetingLayoutWallpaperProto(String id, String path) {
            this.id = id;
            this.path = path == null ? "" : path;
        }

        public String getId() { return id; }
        public String getPath() { return path; }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(id);
                out.writeUTF(path);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static MeetingLayoutWallpaperProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                DataInputStream in = in(data);
                return new MeetingLayoutWallpaperProto(in.readUTF(), in.readUTF());
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw bad(e);
            }
        }
    }

    public static final class CmmProctoringModeContext {
        private final boolean isProctoringMode;

        public CmmProctoringModeContext(boolean isProctoringMode) {
            this.isProctoringMode = isProctoringMode;
        }

        public boolean getIsProctoringMode() { return isProctoringMode; }
    }

    public static final class TScreensParam {
        private final int screenCount;
        private final int currentIndex;
        private final boolean fullScreen;

        public TScreensParam(int screenCount, int currentIndex, boolean fullScreen) {
            this.screenCount = screenCount;
            this.currentIndex = currentIndex;
            this.fullScreen = fullScreen;
        }

        public int getScreenCount() { return screenCount; }
        public int getCurrentIndex() { return currentIndex; }
        public boolean isFirst() { return currentIndex <= 0; }
        public boolean isLast() { return currentIndex >= screenCount - 1; }
        public boolean getFullScreen() { return fullScreen; }
    }

    public static final class CmmVideoStatus {
        private final int camFecc;

        public CmmVideoStatus(int camFecc) {
            this.camFecc = camFecc;
        }

        public int getCamFecc() { return camFecc; }
    }
}
