// Stand-in for the meeting SDK's phone protobuf messages: plain value classes that the fax and SIP layers pass as bytes (Java serialisation stands in for the wire format).
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Holds fax and SIP message value classes whose bytes come from Java object serialisation, so
 * bytes in the real protobuf wire format will not parse here. Unlike generated protobuf messages,
 * getters of repeated fields return the live mutable lists. Unset string and message fields read
 * as null rather than a type default.
 */
public final class PhoneProtos {
    private PhoneProtos() {
    }

    public abstract static class Message implements Serializable {
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(this);
                oos.close();
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static <T> T parse(byte[] data, Class<T> type) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
                return type.cast(in.readObject());
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }
    }

    // ---- fax ----

    public static final class PBXFaxContact extends Message {
        private final String name;
        private final String number;
        private final String jid;

        public PBXFaxContact(String name, String number, String jid) {
            this.name = name;
            this.number = number;
            this.jid = jid;
        }

        public String getName() { return name; }
        public String getNumber() { return number; }
        public String getJid() { return jid; }
    }

    public static final class PBXFaxUploadFile extends Message {
        private final List<String> filePaths = new ArrayList<>();

        public List<String> getFilePathsList() { return filePaths; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final PBXFaxUploadFile msg = new PBXFaxUploadFile();

            public Builder addAllFilePaths(Iterable<String> paths) {
                for (String p : paths) msg.filePaths.add(p);
                return this;
            }

            /**
             * Each call returns the builder's one internal message, so later setter calls on the
             * same builder still change a message already built. A protobuf builder's build()
             * gives an independent immutable message instead.
             */
            public PBXFaxUploadFile build() { return msg; }
        }
    }

    public static final class PBXFaxInput extends Message {
        private String coverId;
        private PBXFaxUploadFile uploadFile;
        private final List<PBXFaxContact> contacts = new ArrayList<>();

        public String getCoverId() { return coverId; }
        public PBXFaxUploadFile getUploadFile() { return uploadFile; }
        public List<PBXFaxContact> getContactsList() { return contacts; }

        public static PBXFaxInput parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxInput.class);
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final PBXFaxInput msg = new PBXFaxInput();

            public Builder setCoverId(String coverId) { msg.coverId = coverId; return this; }
            public Builder setUploadFile(PBXFaxUploadFile file) { msg.uploadFile = file; return this; }
            /**
             * Null contacts are added as they are, whereas protobuf builders' addAll methods throw
             * NullPointerException for a null element.
             */
            public Builder addAllContacts(Iterable<PBXFaxContact> contacts) {
                for (PBXFaxContact c : contacts) msg.contacts.add(c);
                return this;
            }
            public PBXFaxInput build() { return msg; }
        }
    }

    public static final class PBXFaxOutput extends Message {
        private final String requestId;
        private final List<String> clientFaxIds;

        public PBXFaxOutput(String requestId, List<String> clientFaxIds) {
            this.requestId = requestId;
            this.clientFaxIds = new ArrayList<>(clientFaxIds);
        }

        public String getRequestId() { return requestId; }
        public List<String> getClientFaxIdsList() { return clientFaxIds; }

        public static PBXFaxOutput parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxOutput.class);
        }
    }

    public static final class PBXFaxDraftInput extends Message {
        private String groupId;
        private final List<String> clientFaxIds = new ArrayList<>();

        public String getGroupId() { return groupId; }
        public List<String> getClientFaxIdsList() { return clientFaxIds; }

        public static PBXFaxDraftInput parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxDraftInput.class);
        }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private final PBXFaxDraftInput msg = new PBXFaxDraftInput();

            public Builder setGroupId(String groupId) { msg.groupId = groupId; return this; }
            public Builder addAllClientFaxIds(Iterable<String> ids) {
                for (String id : ids) msg.clientFaxIds.add(id);
                return this;
            }
            public PBXFaxDraftInput build() { return msg; }
        }
    }

    /** One fax of the history, sent or received. */
    public static final class PBXFaxHistoryProto extends Message {
        private final String id;
        private final String toName;
        private final String toNumber;
        private final String fromName;
        private final String fromNumber;
        private final int direction;
        private final int status;
        private final int readStatus;
        private final long createTime;
        private final int pageCount;
        private final String filePath;
        private final String fileName;
        private final long fileSize;

        public PBXFaxHistoryProto(String id, String toName, String toNumber, String fromName, String fromNumber,
                                  int direction, int status, int readStatus, long createTime, int pageCount,
                                  String filePath, String fileName, long fileSize) {
            this.id = id;
            this.toName = toName;
            this.toNumber = toNumber;
            this.fromName = fromName;
            this.fromNumber = fromNumber;
            this.direction = direction;
            this.status = status;
            this.readStatus = readStatus;
            this.createTime = createTime;
            this.pageCount = pageCount;
            this.filePath = filePath;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }

        public String getId() { return id; }
        public String getToName() { return toName; }
        public String getToNumber() { return toNumber; }
        public String getFromName() { return fromName; }
        public String getFromNumber() { return fromNumber; }
        public int getDirection() { return direction; }
        public int getStatus() { return status; }
        public int getReadStatus() { return readStatus; }
        public long getCreateTime() { return createTime; }
        public int getPageCount() { return pageCount; }
        public String getFilePath() { return filePath; }
        public String getFileName() { return fileName; }
        public long getFileSize() { return fileSize; }
    }

    public static final class PBXFaxHistoryList extends Message {
        private final List<PBXFaxHistoryProto> faxHistorys;

        public PBXFaxHistoryList(List<PBXFaxHistoryProto> faxHistorys) {
            this.faxHistorys = new ArrayList<>(faxHistorys);
        }

        public List<PBXFaxHistoryProto> getFaxHistorysList() { return faxHistorys; }

        public static PBXFaxHistoryList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxHistoryList.class);
        }
    }

    /** A fax not sent yet (or whose sending failed before it reached the history). */
    public static final class PBXFaxDraftProto extends Message {
        private final String id;
        private final String toName;
        private final String toNumber;
        private final String fromNumber;
        private final int status;
        private final long createTime;
        private final List<String> filePaths;

        public PBXFaxDraftProto(String id, String toName, String toNumber, String fromNumber, int status,
                                long createTime, List<String> filePaths) {
            this.id = id;
            this.toName = toName;
            this.toNumber = toNumber;
            this.fromNumber = fromNumber;
            this.status = status;
            this.createTime = createTime;
            this.filePaths = new ArrayList<>(filePaths);
        }

        public String getId() { return id; }
        public String getToName() { return toName; }
        public String getToNumber() { return toNumber; }
        public String getFromNumber() { return fromNumber; }
        public int getStatus() { return status; }
        public long getCreateTime() { return createTime; }
        public List<String> getFilePathsList() { return filePaths; }
    }

    public static final class PBXFaxDraftList extends Message {
        private final List<PBXFaxDraftProto> faxDrafts;

        public PBXFaxDraftList(List<PBXFaxDraftProto> faxDrafts) {
            this.faxDrafts = new ArrayList<>(faxDrafts);
        }

        public List<PBXFaxDraftProto> getFaxDraftsList() { return faxDrafts; }

        public static PBXFaxDraftList parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxDraftList.class);
        }
    }

    /** A page of fax ids, newest first, and whether older ones remain. */
    public static final class PBXFaxGetFaxOutput extends Message {
        private final List<String> faxIds;
        private final boolean hasMore;

        public PBXFaxGetFaxOutput(List<String> faxIds, boolean hasMore) {
            this.faxIds = new ArrayList<>(faxIds);
            this.hasMore = hasMore;
        }

        public List<String> getFaxIdsList() { return faxIds; }
        public boolean getHasMore() { return hasMore; }

        public static PBXFaxGetFaxOutput parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, PBXFaxGetFaxOutput.class);
        }
    }

    // ---- SIP ----

    public static final class CmmPBXWebResponseProto extends Message {
        private final int code;

        public CmmPBXWebResponseProto(int code) { this.code = code; }

        public int getCode() { return code; }
    }

    public static final class CmmPBXFeatureOptionBit extends Message {
        private final int bit;
        private final int action;

        public CmmPBXFeatureOptionBit(int bit, int action) {
            this.bit = bit;
            this.action = action;
        }

        public int getBit() { return bit; }
        public int getAction() { return action; }
    }

    public static final class CmmSIPCallRegResultProto extends Message {
        private final int regStatus;
        private final int respCode;
        private final String respCodeDetail;
        private final String extraInfo;

        public CmmSIPCallRegResultProto(int regStatus, int respCode, String respCodeDetail, String extraInfo) {
            this.regStatus = regStatus;
            this.respCode = respCode;
            this.respCodeDetail = respCodeDetail;
            this.extraInfo = extraInfo;
        }

        public int getRegStatus() { return regStatus; }
        public int getRespCode() { return respCode; }
        public String getRespCodeDetail() { return respCodeDetail; }
        public String getExtraInfo() { return extraInfo; }

        public static CmmSIPCallRegResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, CmmSIPCallRegResultProto.class);
        }
    }

    public static final class CmmIndicatorStatus extends Message {
        private final float callQuality;
        private final boolean hasHdFlag;
        private final boolean hasEncryptFlag;
        private final int callMode;

        public CmmIndicatorStatus(float callQuality, boolean hasHdFlag, boolean hasEncryptFlag, int callMode) {
            this.callQuality = callQuality;
            this.hasHdFlag = hasHdFlag;
            this.hasEncryptFlag = hasEncryptFlag;
            this.callMode = callMode;
        }

        public float getCallQuality() { return callQuality; }
        public boolean getHasHdFlag() { return hasHdFlag; }
        public boolean getHasEncryptFlag() { return hasEncryptFlag; }
        public int getCallMode() { return callMode; }

        public static CmmIndicatorStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parse(data, CmmIndicatorStatus.class);
        }
    }
}
